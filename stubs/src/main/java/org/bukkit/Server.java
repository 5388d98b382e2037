// Stand-in for the game server: runs the plug-in that plugin.yml names from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final List<String> records = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World();
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Economy economy = new Economy();
    private final CommandSender console = message -> print("[console] " + message);
    private final JavaPlugin plugin;
    private long currentTick;

    private record Task(Runnable task, long first, long period) {
    }

    public Server(File dataFolder, boolean vault) throws ReflectiveOperationException {
        Bukkit.server = this;
        if (vault) plugins.put("Vault", new JavaPlugin());
        plugins.put("PlaceholderAPI", new JavaPlugin());
        plugin = JavaPlugin.load(this, dataFolder);
        plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins/FenraTix"), !Arrays.asList(args).contains("--no-vault"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    // The console lines of the README
    public void console(String line) {
        String[] words = line.split(" ", -1);
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(this, words[1], world, words.length > 4
                            ? new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))
                            : new Location(0, 64, 0));
                    players.put(words[1], player);
                    callEvent(new PlayerJoinEvent(player));
                }
                case "as" -> command(words[2]).execute(player(words[1]), words[2], rest(words, 3));
                case "tab" -> print("[tab] " + String.join(", ", command(words[2]).tabComplete(player(words[1]), words[2], rest(words, 3))));
                case "kill" -> {
                    player(words[2]).setKiller(player(words[1]));
                    callEvent(new PlayerDeathEvent(player(words[2])));
                }
                case "click" -> {
                    Inventory inventory = Objects.requireNonNull(player(words[1]).getOpenInventory(), "no menu open");
                    InventoryClickEvent event = new InventoryClickEvent(inventory, inventory.getItem(Integer.parseInt(words[2])), player(words[1]));
                    callEvent(event);
                    if (event.isCancelled()) print("(click cancelled)");
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "money" -> {
                    if (words.length > 2) economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                    print(words[1] + " has $" + economy.getBalance(player(words[1])));
                }
                case "papi" -> print(PlaceholderExpansion.setPlaceholders(player(words[1]), String.join(" ", rest(words, 2))));
                default -> command(words[0]).execute(console, words[0], rest(words, 1));
            }
        } catch (RuntimeException e) {
            print("Error: " + e.getMessage());
        }
    }

    public void stop() {
        plugin.setEnabled(false);
    }

    // What a person sees, kept for the tests too
    public void print(String line) {
        records.add(line);
        System.out.println(line);
    }

    public static String text(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : tasks) {
                if (currentTick >= task.first() && (currentTick - task.first()) % task.period() == 0) task.task().run();
            }
        }
        if (!world.spawned.isEmpty()) print("particles spawned: " + world.spawned);
        world.spawned.clear();
    }

    private Player player(String name) {
        return Objects.requireNonNull(players.get(name), "no player " + name);
    }

    private Command command(String label) {
        return Objects.requireNonNull(plugin.isEnabled() ? plugin.getCommand(label) : null, "unknown command " + label);
    }

    private static String[] rest(String[] words, int from) {
        return Arrays.copyOfRange(words, from, words.length);
    }

    // This server is its own plug-in, services and scheduler manager

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Only clears the enabled flag; Bukkit's disablePlugin also unregisters the plugin's listeners
     * and cancels its tasks, while here both keep running.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }

    /**
     * Only public methods are scanned and priority is dropped; Bukkit also finds the listener
     * class's private handlers.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        requireEnabled(plugin);
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) continue;
            method.setAccessible(true);
            handlers.add(Map.entry(listener, method));
        }
    }

    /**
     * Calls matching handlers in registration order, with none of Bukkit's priority ordering or
     * ignoreCancelled skipping.
     */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                print("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return plugins.containsKey("Vault") && service == Economy.class ? new RegisteredServiceProvider<>((T) economy) : null;
    }

    /**
     * Starts a new thread and returns nothing, where Bukkit returns a BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        requireEnabled(plugin);
        new Thread(task).start();
    }

    /**
     * Timers fire only when the console tick command advances the clock, and no BukkitTask is
     * returned; Bukkit runs them every server tick.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        requireEnabled(plugin);
        tasks.add(new Task(task, currentTick + delay, period));
    }

    private static void requireEnabled(JavaPlugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register while disabled");
    }
}
