/*
 * Passes bounty reads, placement and cache loading straight to BountyManager. A claim adds one
 * step: the victim's bounty is read and fired as a BountyClaimEvent before the manager's claim
 * runs, so listeners see the amount as it stood beforehand.
 */
package com.fenratix.service.impl;

import com.fenratix.FenraTix;
import com.fenratix.api.event.BountyClaimEvent;
import com.fenratix.manager.BountyManager;
import com.fenratix.service.BountyService;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.Player;

public class BountyServiceImpl implements BountyService {

    private final FenraTix plugin;
    private final BountyManager bountyManager;

    public BountyServiceImpl(FenraTix plugin, BountyManager bountyManager) {
        this.plugin = plugin;
        this.bountyManager = bountyManager;
    }

    @Override
    public double getActiveBounty(UUID uuid) {
        return bountyManager.getBounty(uuid);
    }

    @Override
    public CompletableFuture<Boolean> setBounty(Player issuer, Player target, double amount) {
        return bountyManager.setBounty(issuer, target, amount);
    }

    @Override
    public void claimBounty(Player hunter, Player victim) {
        double amount = bountyManager.getBounty(victim.getUniqueId());
        // Bukkit's callEvent runs every listener on this thread before returning, so they all
        // finish before the claim.
        plugin.getServer().getPluginManager().callEvent(new BountyClaimEvent(hunter, victim, amount));
        bountyManager.claimBounty(hunter, victim);
    }

    @Override
    public void loadBountiesToCache() {
        bountyManager.loadBounties();
    }
}
