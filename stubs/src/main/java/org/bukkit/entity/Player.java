// Stand-in for Bukkit's Player: prints what the player is shown.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends OfflinePlayer implements CommandSender {

    private final Server server;
    private final World world;
    private final Location location;
    private final Set<BossBar> bossBars = new HashSet<>();
    private Player killer;
    private Inventory openInventory;

    public Player(Server server, String name, World world, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.world = world;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + getName() + "] " + message);
    }

    @Override
    public void showBossBar(BossBar bar) {
        if (bossBars.add(bar)) sendMessage("boss bar shown: " + Server.text(bar.name()));
    }

    @Override
    public void hideBossBar(BossBar bar) {
        if (bossBars.remove(bar)) sendMessage("boss bar hidden: " + Server.text(bar.name()));
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the menu itself, or null after closeInventory; Bukkit returns an InventoryView,
     * which is never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opened " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
    }
}
