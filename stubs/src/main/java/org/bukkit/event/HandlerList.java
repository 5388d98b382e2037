// Stand-in for Bukkit's HandlerList; the server keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
