// Stand-in for Bukkit's CommandSender: reads answers as plain text.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.Server;

public interface CommandSender extends Audience {

    void sendMessage(String message);

    @Override
    default void sendMessage(Component message) {
        sendMessage(Server.text(message));
    }
}
