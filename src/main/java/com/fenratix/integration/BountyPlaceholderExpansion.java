/*
 * A PlaceholderAPI expansion under the "fenratix" identifier. It answers the bounty, reputation
 * and rank parameters case-insensitively for the requested player. A null player yields an empty
 * string, and an unknown parameter yields null.
 */
package com.fenratix.integration;

import com.fenratix.FenraTix;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class BountyPlaceholderExpansion extends PlaceholderExpansion {

    private final FenraTix plugin;

    public BountyPlaceholderExpansion(FenraTix plugin) {
        this.plugin = plugin;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return "fenratix";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "GeminiCLI";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        if (player == null) return "";

        if (params.equalsIgnoreCase("bounty")) {
            // Read synchronously from the bounty manager.
            return String.valueOf(plugin.getBountyManager().getBounty(player.getUniqueId()));
        }
        
        if (params.equalsIgnoreCase("reputation")) {
             // Blocks until the stored reputation is loaded
             return String.valueOf(plugin.getStorage().getReputation(player.getUniqueId()).join());
        }

        if (params.equalsIgnoreCase("rank")) {
            // join waits for the rank display to finish, on whichever thread requested the
            // placeholder.
            return plugin.getReputationManager().getRankDisplay(player.getUniqueId()).join();
        }

        // PlaceholderAPI treats null as an unrecognised placeholder.
        return null;
    }
}
