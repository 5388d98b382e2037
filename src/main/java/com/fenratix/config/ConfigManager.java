/*
 * Makes sure config.yml and messages.yml exist in the data folder, copying the jar's copy only
 * when a file is missing so edits survive, then reloads config.yml and reads messages.yml;
 * getMessages returns null until reloadConfigs has run.
 */
package com.fenratix.config;

import com.fenratix.FenraTix;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads config.yml and messages.yml, writing the defaults from the jar when absent.
 */
public class ConfigManager {

    private final FenraTix plugin;
    private YamlConfiguration messages;

    public ConfigManager(FenraTix plugin) {
        this.plugin = plugin;
    }

    public void reloadConfigs() {
        for (String name : new String[] {"config.yml", "messages.yml"}) {
            if (!new File(plugin.getDataFolder(), name).exists()) plugin.saveResource(name, false);
        }
        plugin.reloadConfig();
        messages = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "messages.yml"));
    }

    public YamlConfiguration getMessages() {
        return messages;
    }
}
