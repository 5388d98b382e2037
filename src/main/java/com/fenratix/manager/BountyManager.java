/*
 * Keeps each player's active bounty in a concurrent map mirroring the bh_bounties table, and all
 * reads come from that map. Loading fills it on an async task. Placing a bounty withdraws from the
 * issuer, then writes the new total to storage before caching it. Claiming removes the cached
 * entry, zeroes the stored amount and, once that write completes, pays the hunter and adds one
 * reputation point.
 */
package com.fenratix.manager;

import com.fenratix.FenraTix;
import com.fenratix.storage.impl.SQLiteStorage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Handles the lifecycle of global bounties.
 * Keeps active bounties in a concurrent cache backed by asynchronous storage.
 */
public class BountyManager {

    private final FenraTix plugin;
    private final Map<UUID, Double> bountyCache = new ConcurrentHashMap<>();

    public BountyManager(FenraTix plugin) {
        this.plugin = plugin;
    }

    public void loadBounties() {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            plugin.getLogger().info("Attempting to load bounties from database...");
            // The cast requires the storage backend to be a SQLiteStorage; otherwise it throws
            // ClassCastException inside the async task.
            try (Connection conn = ((SQLiteStorage) plugin.getStorage()).getDataSource().getConnection();
                 PreparedStatement stmt = conn.prepareStatement("SELECT uuid, amount FROM bh_bounties WHERE amount > 0");
                 ResultSet rs = stmt.executeQuery()) {
                int count = 0;
                while (rs.next()) {
                    // Put overwrites matching entries but keeps cached entries that have no
                    // positive row.
                    bountyCache.put(UUID.fromString(rs.getString("uuid")), rs.getDouble("amount"));
                    count++;
                }
                plugin.getLogger().info("Successfully loaded " + count + " active bounties into cache.");
            } catch (SQLException e) {
                plugin.getLogger().severe("Error loading bounties: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public void setBountyDirectly(UUID uuid, double amount) {
        plugin.getStorage().setBounty(uuid, amount).thenRun(() -> bountyCache.put(uuid, amount));
    }

    public CompletableFuture<Boolean> setBounty(Player issuer, Player target, double amount) {
        // Amounts below the configured minimum, or more than the issuer holds, complete at once
        // with false and withdraw nothing.
        if (amount < plugin.getConfig().getDouble("settings.bounty.min-amount")) return CompletableFuture.completedFuture(false);
        if (!plugin.getEconomyProvider().has(issuer, amount)) return CompletableFuture.completedFuture(false);
        plugin.getEconomyProvider().withdraw(issuer, amount);

        return CompletableFuture.supplyAsync(() -> {
            // Locking the map serialises the read-add-write across concurrent setBounty calls, so
            // placements on one target all add up: 100, then 50 and 25, gives 175.
            synchronized (bountyCache) {
                double currentBounty = bountyCache.getOrDefault(target.getUniqueId(), 0.0);
                double newTotal = currentBounty + amount;
            
                // Execute storage on async thread and wait for it to finish before returning true
                plugin.getStorage().setBounty(target.getUniqueId(), newTotal).join();
            
                // Only update cache after storage is confirmed
                bountyCache.put(target.getUniqueId(), newTotal);
            }
            return true;
        });
    }

    public void claimBounty(Player hunter, Player victim) {
        // Remove from cache immediately
        Double amount = bountyCache.remove(victim.getUniqueId());
        if (amount == null || amount <= 0) return;

        // Update storage asynchronously
        plugin.getStorage().setBounty(victim.getUniqueId(), 0.0).thenRun(() -> {
            // Pay the hunter once storage has been updated
            plugin.getEconomyProvider().deposit(hunter, amount);
            
            // Update reputation
            plugin.getStorage().addReputation(hunter.getUniqueId(), 1).join();
        });
    }

    public double getBounty(UUID uuid) {
        return bountyCache.getOrDefault(uuid, 0.0);
    }

    public Map<UUID, Double> getBountyCache() {
        return bountyCache;
    }
}
