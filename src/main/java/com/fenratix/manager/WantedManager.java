/*
 * Drives the wanted indicators from a timer, started in the constructor, that runs every second on
 * the main thread. Each online player with a cached bounty above zero gets a boss bar, shown only
 * to players in range in the same world, and a particle halo. Players without a bounty have their
 * bar removed and hidden from everyone. Bars are kept per player UUID in a plain map that only
 * this task's methods touch.
 */
package com.fenratix.manager;

import com.fenratix.FenraTix;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles the "Wanted" indicator system.
 * Shows an orbiting red halo, fire particles, and boss bars for players with a bounty.
 */
public class WantedManager {

    private final FenraTix plugin;
    private final BountyManager bountyManager;
    private final Map<UUID, BossBar> activeBossBars = new HashMap<>();
    private final MiniMessage mm = MiniMessage.miniMessage();

    public WantedManager(FenraTix plugin, BountyManager bountyManager) {
        this.plugin = plugin;
        this.bountyManager = bountyManager;
        
        startUpdateTask();
    }

    private void startUpdateTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The flag is read on each run, so turning it off stops updates at once but leaves
                // bars already shown in place.
                if (!plugin.getConfig().getBoolean("settings.wanted-status.enabled")) return;

                for (Player player : Bukkit.getOnlinePlayers()) {
                    double bounty = bountyManager.getBounty(player.getUniqueId());
                    
                    if (bounty > 0) {
                        updateBossBar(player, bounty);
                        showParticles(player);
                    } else {
                        removeBossBar(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    private void updateBossBar(Player player, double bounty) {
        if (!plugin.getConfig().getBoolean("settings.wanted-status.bossbar.enabled")) return;

        String text = plugin.getConfig().getString("settings.wanted-status.bossbar.text");
        String colorStr = plugin.getConfig().getString("settings.wanted-status.bossbar.color", "RED");
        String styleStr = plugin.getConfig().getString("settings.wanted-status.bossbar.style", "PROGRESS");

        Component title = mm.deserialize(text,
                Placeholder.parsed("player", player.getName()),
                Placeholder.parsed("amount", String.valueOf(bounty)));

        // The bar is created once per player, so colour and overlay are read from config only
        // then; names that are not BossBar.Color or BossBar.Overlay constants make valueOf throw.
        // Later runs only update the title.
        BossBar bossBar = activeBossBars.computeIfAbsent(player.getUniqueId(), k -> BossBar.bossBar(title, 
                BossBar.MAX_PROGRESS, 
                BossBar.Color.valueOf(colorStr), 
                BossBar.Overlay.valueOf(styleStr)));

        bossBar.name(title);

        double range = plugin.getConfig().getDouble("settings.wanted-status.visibility-range");
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Comparing squared distances avoids a square root: a range of 32 blocks compares
            // against 1024.
            if (online.getWorld().equals(player.getWorld()) && 
                online.getLocation().distanceSquared(player.getLocation()) <= (range * range)) {
                online.showBossBar(bossBar);
            } else {
                online.hideBossBar(bossBar);
            }
        }
    }

    private void showParticles(Player player) {
        if (!plugin.getConfig().getBoolean("settings.wanted-status.particles.enabled")) return;
        
        // Rotating halo
        // Rotation speed (divisor 150.0)
        double time = System.currentTimeMillis() / 150.0;
        
        for (int i = 0; i < 4; i++) {
            // Four points a quarter turn apart on a circle of radius 0.6, with red dust above the
            // head and flames near the feet.
            double angle = time + (i * (Math.PI / 2));
            double x = Math.cos(angle) * 0.6;
            double z = Math.sin(angle) * 0.6;
            
            // Solid red accents
            player.getWorld().spawnParticle(Particle.DUST, 
                player.getLocation().add(x, 2.5, z), 
                0, 0, 0, 0, 0, 
                new Particle.DustOptions(Color.RED, 1.2f));
            
            // Pulsing Fire
            player.getWorld().spawnParticle(Particle.FLAME, 
                player.getLocation().add(x, 0.2, z), 
                1, 0, 0, 0, 0.02);

            // Add vacuum "Unstable" effect once per tick of the halo
            if (i == 0) {
                // Ten portal particles spread 0.3 blocks around a point 1.2 blocks above the
                // player's location.
                player.getWorld().spawnParticle(Particle.PORTAL, 
                    player.getLocation().add(0, 1.2, 0), 
                    10, 0.3, 0.3, 0.3, 0.1);
            }
        }
    }

    private void removeBossBar(Player player) {
        BossBar bar = activeBossBars.remove(player.getUniqueId());
        if (bar != null) {
            // Hiding the bar from every online player also covers viewers who were in range when
            // it was last shown.
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.hideBossBar(bar);
            }
        }
    }
}
