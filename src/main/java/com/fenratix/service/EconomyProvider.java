package com.fenratix.service;

import org.bukkit.entity.Player;

/**
 * The server's economy, as FenraTix uses it.
 */
public interface EconomyProvider {

    boolean has(Player player, double amount);

    void withdraw(Player player, double amount);

    void deposit(Player player, double amount);
}
