/*
 * On a repeating timer, while escalation is enabled, multiplies each cached bounty below the
 * configured maximum, capping the result at that maximum.
 */
package com.fenratix.manager;

import com.fenratix.FenraTix;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Manages bounty escalation logic.
 */
public class EscalationManager extends BukkitRunnable {

    private final FenraTix plugin;
    private final BountyManager bountyManager;

    public EscalationManager(FenraTix plugin, BountyManager bountyManager) {
        this.plugin = plugin;
        this.bountyManager = bountyManager;
    }

    @Override
    public void run() {
        if (!plugin.getConfig().getBoolean("settings.escalation.enabled")) return;

        double multiplier = plugin.getConfig().getDouble("settings.escalation.multiplier");
        double max = plugin.getConfig().getDouble("settings.escalation.max-multiplier");

        bountyManager.getBountyCache().forEach((uuid, amount) -> {
            if (amount < max) {
                // With multiplier 1.5 and max 1000, 100 becomes 150, 800 becomes 1000, and 1000 is
                // left alone.
                double newAmount = Math.min(amount * multiplier, max);
                bountyManager.setBountyDirectly(uuid, newAmount);
            }
        });
    }

    public void start() {
        // Minutes become ticks at 20 per second, so 5 minutes is 6000 ticks, used as both the
        // first delay and the period.
        long interval = plugin.getConfig().getLong("settings.escalation.interval-minutes") * 20L * 60L;
        this.runTaskTimer(plugin, interval, interval);
    }
}
