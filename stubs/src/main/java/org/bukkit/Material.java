// Stand-in for Bukkit's Material: the item types FenraTix uses.
package org.bukkit;

public enum Material {
    AIR, RED_BANNER, DIAMOND_SWORD, GRAY_STAINED_GLASS_PANE, PLAYER_HEAD
}
