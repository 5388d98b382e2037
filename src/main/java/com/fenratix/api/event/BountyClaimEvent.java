/*
 * A Bukkit event that carries the hunter, the target and the amount of a claimed bounty.
 */
package com.fenratix.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class BountyClaimEvent extends Event {
    /**
     * Bukkit requires one static handler list per event type, and both getHandlers and
     * getHandlerList must return it so listeners can register for this event.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player hunter;
    private final Player target;
    private final double amount;

    public BountyClaimEvent(Player hunter, Player target, double amount) {
        this.hunter = hunter;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public Player getHunter() {
        return hunter;
    }

    public Player getTarget() {
        return target;
    }

    public double getAmount() {
        return amount;
    }
}
