package com.fenratix.storage;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Persistent storage of bounties and reputation.
 * Every call runs off the server thread.
 */
public interface Storage {

    void init();

    void close();

    CompletableFuture<Double> getBounty(UUID uuid);

    CompletableFuture<Void> setBounty(UUID uuid, double amount);

    CompletableFuture<Integer> getReputation(UUID uuid);

    CompletableFuture<Void> addReputation(UUID uuid, int amount);
}
