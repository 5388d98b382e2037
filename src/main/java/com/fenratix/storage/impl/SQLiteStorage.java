/*
 * Keeps bounties and reputation in two SQLite tables keyed by the player's UUID text, in
 * database.db in the plugin's data folder. init must run first, since it sets the data source URL
 * and creates the tables. Each public read or write runs on the cached thread pool through the
 * query helper, which opens its own connection per call, so SQL errors reach callers as an
 * exceptionally completed future. close stops new work and waits up to ten seconds for queued
 * calls.
 */
package com.fenratix.storage.impl;

import com.fenratix.FenraTix;
import com.fenratix.storage.Storage;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.sqlite.SQLiteDataSource;

/**
 * Storage in a SQLite file in the plugin's data folder.
 */
public class SQLiteStorage implements Storage {

    private final FenraTix plugin;
    private final SQLiteDataSource dataSource = new SQLiteDataSource();
    // More than one thread: a callback on one query may wait for another
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SQLiteStorage(FenraTix plugin) {
        this.plugin = plugin;
    }

    @Override
    public void init() {
        plugin.getDataFolder().mkdirs();
        dataSource.setUrl("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db").getPath());
        try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement()) {
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS bh_bounties (uuid TEXT PRIMARY KEY, amount REAL NOT NULL)");
            stmt.executeUpdate("CREATE TABLE IF NOT EXISTS bh_reputation (uuid TEXT PRIMARY KEY, score INTEGER NOT NULL)");
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the database", e);
        }
    }

    @Override
    public void close() {
        // Let the queries already asked for finish before the plugin goes
        executor.shutdown();
        try {
            // Returns after ten seconds even if work remains; nothing is cancelled, since
            // shutdownNow is not called.
            executor.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public CompletableFuture<Double> getBounty(UUID uuid) {
        // A UUID with no row reads as 0.0, the same as a stored zero.
        return CompletableFuture.supplyAsync(() -> query("SELECT amount FROM bh_bounties WHERE uuid = ?", uuid, null).doubleValue(), executor);
    }

    @Override
    public CompletableFuture<Void> setBounty(UUID uuid, double amount) {
        // INSERT OR REPLACE overwrites the earlier amount, so this sets rather than adds; the
        // update count is discarded.
        return CompletableFuture.runAsync(() -> query("INSERT OR REPLACE INTO bh_bounties (uuid, amount) VALUES (?, ?)", uuid, amount), executor);
    }

    @Override
    public CompletableFuture<Integer> getReputation(UUID uuid) {
        return CompletableFuture.supplyAsync(() -> query("SELECT score FROM bh_reputation WHERE uuid = ?", uuid, null).intValue(), executor);
    }

    @Override
    public CompletableFuture<Void> addReputation(UUID uuid, int amount) {
        // Adds to the score: with 5 stored, adding 3 leaves 8, and a missing row starts at the
        // amount given; excluded.score is the value the insert tried to write.
        return CompletableFuture.runAsync(() -> query("INSERT INTO bh_reputation (uuid, score) VALUES (?, ?) "
                + "ON CONFLICT(uuid) DO UPDATE SET score = score + excluded.score", uuid, amount), executor);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    // Runs a query, or an update when a value is given; a query without a row gives 0
    private Number query(String sql, UUID uuid, Number value) {
        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, uuid.toString());
            if (value != null) {
                // setObject takes the SQL type from the boxed value: Double for bounties, Integer
                // for reputation.
                stmt.setObject(2, value);
                return stmt.executeUpdate();
            }
            try (ResultSet rs = stmt.executeQuery()) {
                return rs.next() ? (Number) rs.getObject(1) : 0;
            }
        } catch (SQLException e) {
            throw new CompletionException(e);
        }
    }
}
