/*
 * Handles clicks in inventories held by a BountyGuiHolder: each click is cancelled, then the
 * clicked item's persistent data chooses the action. A menu-action tag opens the bounty list or
 * sends a notice, and a target tag closes the menu and names the tracked player.
 */
package com.fenratix.listener;

import com.fenratix.FenraTix;
import com.fenratix.gui.BountyGuiHolder;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Listener for clicks within Bounty GUIs.
 */
public class GuiClickListener implements Listener {
    private final FenraTix plugin;

    public GuiClickListener(FenraTix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof BountyGuiHolder)) return;

        // Cancelled before any item checks, so even clicks on empty or untagged slots cannot move
        // items into or out of the menu.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR || !clicked.hasItemMeta()) return;

        Player player = (Player) event.getWhoClicked();

        // Handle menu actions
        if (clicked.getItemMeta().getPersistentDataContainer().has(plugin.getGuiManager().getMenuActionKey(), PersistentDataType.STRING)) {
            String action = clicked.getItemMeta().getPersistentDataContainer().get(plugin.getGuiManager().getMenuActionKey(), PersistentDataType.STRING);
            if ("open_list".equals(action)) {
                plugin.getGuiManager().openBountyList(player);
            } else if ("open_top".equals(action)) {
                player.sendMessage("Top hunters coming soon...");
            }
        }
        // Handle bounty target selection
        else if (clicked.getItemMeta().getPersistentDataContainer().has(plugin.getGuiManager().getTargetKey(), PersistentDataType.STRING)) {
            String uuidStr = clicked.getItemMeta().getPersistentDataContainer().get(plugin.getGuiManager().getTargetKey(), PersistentDataType.STRING);
            // A stored value that is not a valid UUID string makes fromString throw
            // IllegalArgumentException.
            UUID targetUuid = UUID.fromString(uuidStr);
            
            // Track target
            player.closeInventory();
            player.sendMessage("Tracking " + Bukkit.getOfflinePlayer(targetUuid).getName() + "...");
        }
    }
}
