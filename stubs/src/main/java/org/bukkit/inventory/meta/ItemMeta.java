// Stand-in for Paper's ItemMeta: an item's name, lore and stored data.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private final PersistentDataContainer container = new PersistentDataContainer();
    private Component displayName = Component.empty();
    private List<Component> lore = List.of();

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public void lore(List<Component> lore) {
        this.lore = lore;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * Unlike Paper, gives the name then each lore line as plain text, joined by " | ".
     */
    @Override
    public String toString() {
        return Stream.concat(Stream.of(displayName), lore.stream()).map(Server::text).collect(Collectors.joining(" | "));
    }
}
