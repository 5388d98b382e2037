// Stand-in for Bukkit's JavaPlugin: what the server gives the plug-in that plugin.yml names.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Builds the plug-in that plugin.yml names, with its commands, data folder and a logger that
 * prints through the server, and runs onEnable or onDisable when the enabled flag changes.
 */
public class JavaPlugin {

    private Logger logger;
    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private YamlConfiguration config;
    private boolean enabled;

    /** Creates the plug-in that plugin.yml names, with its commands and a logger that prints to the server. */
    public static JavaPlugin load(Server server, File dataFolder) throws ReflectiveOperationException {
        ConfigurationSection description = new ConfigurationSection(new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.dataFolder = dataFolder;
        description.getConfigurationSection("commands").getKeys(false).forEach(name -> plugin.commands.put(name, new Command()));
        String prefix = "[" + description.getString("name") + "] ";
        plugin.logger = new Logger(null, null) {
            @Override
            public void log(LogRecord record) {
                server.print(prefix + record.getLevel() + ": " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }
        };
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public YamlConfiguration getConfig() {
        // In this stub this is null until reloadConfig runs, unlike Bukkit, which loads the file
        // on the first call.
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /** Copies a file of the jar into the data folder, unless it is there and replace is false. */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        // This stub returns silently here, whereas Bukkit logs a warning.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
