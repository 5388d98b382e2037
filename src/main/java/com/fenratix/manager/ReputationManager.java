/*
 * Turns a player's stored reputation score into a rank display string from the config's ranks
 * section, and also passes the raw score through unchanged.
 */
package com.fenratix.manager;

import com.fenratix.FenraTix;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Handles player reputation and ranks.
 */
public class ReputationManager {

    private final FenraTix plugin;
    private final MiniMessage mm = MiniMessage.miniMessage();

    public ReputationManager(FenraTix plugin) {
        this.plugin = plugin;
    }

    public CompletableFuture<String> getRankDisplay(UUID uuid) {
        return plugin.getStorage().getReputation(uuid).thenApply(score -> {
            ConfigurationSection ranks = plugin.getConfig().getConfigurationSection("settings.reputation.ranks");
            if (ranks == null) return "Unknown";
            
            String bestRank = "ROOKIE";
            int maxThreshold = -1;
            
            // Selects the rank with the highest threshold not above the score: with thresholds 0
            // and 10, a score of 7 picks the first. A missing threshold reads as 0, and if none
            // qualify, the ROOKIE key's display is used, or "Unknown".
            for (String rank : ranks.getKeys(false)) {
                int threshold = ranks.getInt(rank + ".threshold");
                if (score >= threshold && threshold > maxThreshold) {
                    maxThreshold = threshold;
                    bestRank = rank;
                }
            }
            return ranks.getString(bestRank + ".display", "Unknown");
        });
    }

    public CompletableFuture<Integer> getScore(UUID uuid) {
        return plugin.getStorage().getReputation(uuid);
    }
}
