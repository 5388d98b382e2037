/*
 * Adapts a Vault Economy to EconomyProvider, handing each call straight to Vault with the Player
 * as the account holder; has is the only method that passes Vault's answer back, as withdraw and
 * deposit return nothing.
 */
package com.fenratix.service.impl;

import com.fenratix.service.EconomyProvider;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

/**
 * Economy through Vault.
 */
public class VaultEconomyProvider implements EconomyProvider {

    private final Economy economy;

    public VaultEconomyProvider(Economy economy) {
        this.economy = economy;
    }

    @Override
    public boolean has(Player player, double amount) {
        return economy.has(player, amount);
    }

    @Override
    public void withdraw(Player player, double amount) {
        economy.withdrawPlayer(player, amount);
    }

    @Override
    public void deposit(Player player, double amount) {
        economy.depositPlayer(player, amount);
    }
}
