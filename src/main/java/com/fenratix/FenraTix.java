/*
 * Starts the plugin when the server enables it. It hooks a Vault economy, loads the configuration,
 * opens SQLite storage, builds the managers and services, then registers listeners, the bounty
 * command and, if present, the PlaceholderAPI placeholders. Each component is built after the
 * components passed into its constructor, and other code reaches them through the static instance
 * and the getters. Any exception during startup is logged and the plugin disables itself. On
 * disable, storage is closed if it was created.
 */
package com.fenratix;

import com.fenratix.command.BountyCommand;
import com.fenratix.config.ConfigManager;
import com.fenratix.gui.GuiManager;
import com.fenratix.integration.BountyPlaceholderExpansion;
import com.fenratix.listener.BountyListener;
import com.fenratix.listener.GuiClickListener;
import com.fenratix.manager.BountyManager;
import com.fenratix.manager.EscalationManager;
import com.fenratix.manager.ReputationManager;
import com.fenratix.manager.WantedManager;
import com.fenratix.service.BountyService;
import com.fenratix.service.EconomyProvider;
import com.fenratix.service.InsuranceService;
import com.fenratix.service.ReputationService;
import com.fenratix.service.impl.BountyServiceImpl;
import com.fenratix.service.impl.InsuranceServiceImpl;
import com.fenratix.service.impl.ReputationServiceImpl;
import com.fenratix.service.impl.VaultEconomyProvider;
import com.fenratix.storage.Storage;
import com.fenratix.storage.impl.SQLiteStorage;

import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class FenraTix extends JavaPlugin {

    /**
     * Set at the start of onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static FenraTix instance;
    private ConfigManager configManager;
    private Storage storage;
    private EconomyProvider economyProvider;
    private BountyManager bountyManager;
    private WantedManager wantedManager;
    private GuiManager guiManager;
    private ReputationManager reputationManager;
    private EscalationManager escalationManager;
    
    // Services
    private BountyService bountyService;
    private ReputationService reputationService;
    private InsuranceService insuranceService;

    @Override
    public void onEnable() {
        instance = this;
        getLogger().info("Enabling FenraTix...");

        try {
            // 1. Setup Economy
            setupEconomy();
            // When no economy is found, setupEconomy has already disabled the plugin. Returning
            // here skips every later step, so all the other getters stay null.
            if (economyProvider == null) return;

            // 2. Load Config
            this.configManager = new ConfigManager(this);
            // The configuration is loaded before storage and every manager are constructed.
            configManager.reloadConfigs(); 

            // 3. Setup Database
            this.storage = new SQLiteStorage(this);
            // Storage is initialised before the managers are built and before bounties are loaded.
            storage.init();

            // 4. Initialize Managers
            this.bountyManager = new BountyManager(this);
            // Bounties are loaded before the manager is handed to the wanted and escalation
            // managers, and before escalation starts running.
            this.bountyManager.loadBounties();
            this.wantedManager = new WantedManager(this, bountyManager);
            this.guiManager = new GuiManager(this);
            this.reputationManager = new ReputationManager(this);
            this.escalationManager = new EscalationManager(this, bountyManager);
            this.escalationManager.start();
            
            // 5. Setup Services
            this.bountyService = new BountyServiceImpl(this, bountyManager);
            this.reputationService = new ReputationServiceImpl(this, reputationManager);
            this.insuranceService = new InsuranceServiceImpl(this);
            
            // 6. Register Listeners
            getServer().getPluginManager().registerEvents(new BountyListener(this, bountyService), this);
            getServer().getPluginManager().registerEvents(new GuiClickListener(this), this);

            // 7. Register Commands
            BountyCommand bountyCommand = new BountyCommand(this, bountyService, guiManager);
            // Bukkit's getCommand returns null when the command is missing from the plugin
            // descriptor. The resulting exception is caught below and disables the plugin.
            getCommand("bounty").setExecutor(bountyCommand);
            getCommand("bounty").setTabCompleter(bountyCommand);

            // 8. Integrations
            if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
                new BountyPlaceholderExpansion(this).register();
            }

            getLogger().info("FenraTix v2.0.0 has been successfully enabled!");
            
        } catch (Exception e) {
            // A failure at any step leaves the later components null, and the plugin is disabled
            // rather than left half-started.
            getLogger().log(Level.SEVERE, "CRITICAL ERROR during enable!", e);
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        // Storage is null when enable stopped before the database step, for example when no
        // economy was found.
        if (storage != null) {
            storage.close();
        }
        getLogger().info("FenraTix has been disabled.");
    }

    /**
     * Succeeds only when the Vault plugin is present and an Economy service is registered with it.
     * Otherwise it logs, disables the plugin and leaves economyProvider null, which onEnable
     * checks.
     */
    private void setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> rsp =
                getServer().getServicesManager().getRegistration(Economy.class);
            
            if (rsp != null) {
                this.economyProvider = new VaultEconomyProvider(rsp.getProvider());
                getLogger().info("Hooked into Vault economy.");
                return;
            }
        }
        
        getLogger().severe("No economy provider found! Disabling...");
        getServer().getPluginManager().disablePlugin(this);
    }

    public static FenraTix getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Storage getStorage() {
        return storage;
    }

    public EconomyProvider getEconomyProvider() {
        return economyProvider;
    }

    public BountyManager getBountyManager() {
        return bountyManager;
    }

    public WantedManager getWantedManager() {
        return wantedManager;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public ReputationManager getReputationManager() {
        return reputationManager;
    }

    public EscalationManager getEscalationManager() {
        return escalationManager;
    }

    public BountyService getBountyService() {
        return bountyService;
    }

    public ReputationService getReputationService() {
        return reputationService;
    }

    public InsuranceService getInsuranceService() {
        return insuranceService;
    }
}
