/*
 * Static entry points for other plugins: they read a player's active bounty through the service,
 * or set it directly through the manager.
 */
package com.fenratix.api;

import com.fenratix.FenraTix;

import java.util.UUID;

public class FenraTixAPI {
    public static double getBounty(UUID uuid) {
        return FenraTix.getInstance().getBountyService().getActiveBounty(uuid);
    }

    public static void setBounty(UUID uuid, double amount) {
        FenraTix.getInstance().getBountyManager().setBountyDirectly(uuid, amount);
    }
}
