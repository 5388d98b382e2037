// Stand-in for Bukkit's Event: handed on by the handlers' parameter type.
package org.bukkit.event;

public abstract class Event {

    public HandlerList getHandlers() {
        return new HandlerList();
    }
}
