/*
 * Each bounty menu is created with a new instance of this holder, which marks those inventories
 * apart from others.
 */
package com.fenratix.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class BountyGuiHolder implements InventoryHolder {
    @Override
    public @NotNull Inventory getInventory() {
        return null;
    }
}
