package com.fenratix.service;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.Player;

/**
 * Bounty actions used by commands, listeners and the API.
 */
public interface BountyService {

    double getActiveBounty(UUID uuid);

    CompletableFuture<Boolean> setBounty(Player issuer, Player target, double amount);

    void claimBounty(Player hunter, Player victim);

    void loadBountiesToCache();
}
