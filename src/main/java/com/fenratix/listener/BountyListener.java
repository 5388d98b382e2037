/*
 * Handles two player events with the bounty service and storage. When a joining player has a
 * stored bounty above zero, the service reloads its bounty cache. When a different player kills a
 * victim with an active bounty, the bounty is claimed and a message is broadcast.
 */
package com.fenratix.listener;

import com.fenratix.FenraTix;
import com.fenratix.service.BountyService;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class BountyListener implements Listener {
    private final FenraTix plugin;
    private final BountyService bountyService;
    private final MiniMessage mm = MiniMessage.miniMessage();

    public BountyListener(FenraTix plugin, BountyService bountyService) {
        this.plugin = plugin;
        this.bountyService = bountyService;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The lookup is asynchronous, so the reload starts only when the amount arrives; a zero or
        // negative amount skips it.
        plugin.getStorage().getBounty(player.getUniqueId()).thenAccept(amount -> {
            if (amount > 0) {
                bountyService.loadBountiesToCache();
            }
        });
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();

        // Deaths with no player killer, and self-kills, never claim a bounty.
        if (killer == null || killer.equals(victim)) return;

        double bounty = bountyService.getActiveBounty(victim.getUniqueId());
        if (bounty > 0) {
            bountyService.claimBounty(killer, victim);
            
            String prefix = plugin.getConfigManager().getMessages().getString("general.prefix");
            String claimMsg = plugin.getConfigManager().getMessages().getString("bounty.broadcast-claimed");
            
            // Prefix and claim text are joined before parsing, so tags opened in the prefix can
            // style the claim text; the amount placeholder uses Java's default double form, such
            // as 250.0.
            Component broadcast = mm.deserialize(prefix + claimMsg,
                    Placeholder.parsed("hunter", killer.getName()),
                    Placeholder.parsed("target", victim.getName()),
                    Placeholder.parsed("amount", String.valueOf(bounty)));
            
            Bukkit.broadcast(broadcast);
        }
    }
}
