/*
 * Builds the plugin's chest menus: a 27-slot main menu and a 54-slot grid of active bounties.
 * Clickable items store data in their persistent data container under two plugin-namespaced keys.
 * That data is either a menu action string or a target player's UUID. The keys are exposed through
 * getters so click handling can read the data back. Every inventory gets a fresh BountyGuiHolder
 * as its marker.
 */
package com.fenratix.gui;

import com.fenratix.FenraTix;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public class GuiManager {

    private final FenraTix plugin;
    private final MiniMessage mm = MiniMessage.miniMessage();
    /**
     * Namespaced by this plugin, so the tag cannot collide with data that other plugins store on
     * the same items.
     */
    private final NamespacedKey targetKey;
    private final NamespacedKey menuActionKey;

    public GuiManager(FenraTix plugin) {
        this.plugin = plugin;
        this.targetKey = new NamespacedKey(plugin, "target_uuid");
        this.menuActionKey = new NamespacedKey(plugin, "menu_action");
    }

    public void openMainMenu(Player player) {
        Inventory gui = Bukkit.createInventory(new BountyGuiHolder(), 27, mm.deserialize("<gradient:#ffaa00:#ff5500><bold>FenraTix</bold></gradient>"));
        
        // Active Bounties
        ItemStack activeBounties = new ItemStack(Material.RED_BANNER);
        ItemMeta meta = activeBounties.getItemMeta();
        meta.displayName(mm.deserialize("<red><bold>Active Bounties"));
        meta.lore(List.of(mm.deserialize("<gray>Click to view all current bounties.")));
        // Whatever handles the click must match this exact action string, and "open_top" below
        // likewise.
        meta.getPersistentDataContainer().set(menuActionKey, PersistentDataType.STRING, "open_list");
        activeBounties.setItemMeta(meta);
        // Slots 11 and 15 sit in the middle row of the 3×9 grid, placed symmetrically.
        gui.setItem(11, activeBounties);

        // Top Hunters
        ItemStack topHunters = new ItemStack(Material.DIAMOND_SWORD);
        meta = topHunters.getItemMeta();
        meta.displayName(mm.deserialize("<gold><bold>Top Hunters"));
        meta.lore(List.of(mm.deserialize("<gray>View the top bounty hunters.")));
        meta.getPersistentDataContainer().set(menuActionKey, PersistentDataType.STRING, "open_top");
        topHunters.setItemMeta(meta);
        gui.setItem(15, topHunters);

        player.openInventory(gui);
    }
    
    public NamespacedKey getMenuActionKey() {
        return menuActionKey;
    }

    public void openBountyList(Player player) {
        Inventory gui = Bukkit.createInventory(new BountyGuiHolder(), 54, mm.deserialize("<gradient:#ffaa00:#ff5500><bold>Active Bounties</bold></gradient>"));
        
        ItemStack border = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta borderMeta = border.getItemMeta();
        borderMeta.displayName(Component.empty());
        border.setItemMeta(borderMeta);
        
        // Rows 0–8 and 45–53 form the border, which leaves slots 9–44, or 36 heads, for bounties.
        for(int i=0; i<9; i++) gui.setItem(i, border);
        for(int i=45; i<54; i++) gui.setItem(i, border);

        // Populate from the in-memory bounty cache
        Map<UUID, Double> bounties = plugin.getBountyManager().getBountyCache();
        
        int slot = 9;
        for (Map.Entry<UUID, Double> entry : bounties.entrySet()) {
            // For example, with 40 bounties the first 36 fill slots 9 to 44, then the loop stops,
            // and the rest are not shown.
            if (slot >= 45) break;
            
            UUID targetUuid = entry.getKey();
            double amount = entry.getValue();
            String name = Bukkit.getOfflinePlayer(targetUuid).getName();
            // getName returns null for players the server has no record of.
            if(name == null) name = "Unknown";

            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            meta.setOwningPlayer(Bukkit.getOfflinePlayer(targetUuid));
            meta.displayName(mm.deserialize("<red><bold>" + name));
            // The amount is appended as a raw double, so 1500 displays as "$1500.0".
            meta.lore(List.of(
                mm.deserialize("<gray>Reward: <gold>$" + amount),
                mm.deserialize(""),
                mm.deserialize("<yellow>Click to track this player!")
            ));
            // The UUID is stored as a string so that a click on the head can identify which player
            // to track.
            meta.getPersistentDataContainer().set(targetKey, PersistentDataType.STRING, targetUuid.toString());
            head.setItemMeta(meta);
            gui.setItem(slot++, head);
        }

        player.openInventory(gui);
    }

    public NamespacedKey getTargetKey() {
        return targetKey;
    }
}
