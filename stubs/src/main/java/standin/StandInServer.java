// Stand-in for a Minecraft server, which cannot be had here: it does the host's part for plugins and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Started in a server folder, it loads the plugins of plugins/ and of its own class path, and runs
 * console lines: join, op, perm, damage, die, who, tab, "name: /command" and "/command".
 * Every plugin call runs on one server thread, whose tick clock runs 20 ticks a second.
 */
public final class StandInServer implements Server, PluginManager {
    private final File folder;
    private final PrintStream out;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = message -> print("CONSOLE", message);

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        worlds.put("world", new StandInWorld("world", World.Environment.NORMAL));
        worlds.put("world_nether", new StandInWorld("world_nether", World.Environment.NETHER));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try { server.console(line); } catch (ExecutionException e) { e.getCause().printStackTrace(server.out); }
        }
        server.stop();
    }

    /** Writes server.properties when missing, then loads and enables every plugin. */
    public void start() throws Exception {
        Bukkit.setServer(this);
        File properties = new File(folder, "server.properties");
        if (!properties.exists()) { Files.write(properties.toPath(), "online-mode=true\n".getBytes(StandardCharsets.UTF_8)); }
        onThread(() -> {
            File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
            for (File jar : jars == null ? new File[0] : jars) {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                load(loader.findResource("plugin.yml"), loader);
            }
            for (URL descriptor : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
                load(descriptor, getClass().getClassLoader());
            }
        });
    }

    public void stop() throws Exception {
        onThread(() -> { for (JavaPlugin plugin : plugins) { plugin.onDisable(); } });
        thread.shutdownNow();
    }

    /** Runs one console line on the server thread and waits for it. */
    public void console(String line) throws Exception { onThread(() -> run(line)); }

    private interface Task { void run() throws Exception; }

    private void onThread(Task task) throws Exception { thread.submit(() -> { task.run(); return null; }).get(); }

    @SuppressWarnings("unchecked")
    private void load(URL descriptor, ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = descriptor.openStream()) { description = new Yaml().load(in); }
        String name = (String) description.get("name");
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (String command : ((Map<String, Object>) declared).keySet()) { commands.put(command.toLowerCase(), new PluginCommand(command)); }
        }
        JavaPlugin.nextDataFolder = new File(folder, "plugins/" + name);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        Logger logger = plugin.getLogger();
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers()) { logger.removeHandler(handler); }
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) { out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage()); }

            @Override
            public void flush() { }

            @Override
            public void close() { }
        });
        plugins.add(plugin);
        plugin.onEnable();
    }

    private void run(String typed) throws Exception {
        String line = typed.trim();
        String[] words = line.split(" +");
        switch (words[0]) {
            case "":
                return;
            case "join":
                StandInPlayer player = new StandInPlayer(words[1], this, new Location(worlds.get(words.length > 2 ? words[2] : "world"), 0.5, 64, 0.5));
                players.put(words[1].toLowerCase(), player);
                fire(new PlayerJoinEvent(player));
                return;
            case "op":
                // This only sets the flag, and the player's hasPermission here checks granted
                // nodes alone; in Bukkit, by contrast, an op also holds any node that is neither
                // set nor declared with another default.
                player(words[1]).op = true;
                return;
            case "perm":
                player(words[1]).permissions.add(words[2]);
                return;
            case "damage":
                fire(new EntityDamageEvent(player(words[1])));
                return;
            case "die":
                fire(new PlayerDeathEvent(player(words[1])));
                return;
            case "who":
                out.println(player(words[1]));
                return;
            case "tab":
                tab(words[1].equals("console") ? console : player(words[1]), typed.substring(typed.indexOf('/') + 1).split(" ", -1));
                return;
            default:
        }
        // "name: /command args" is typed by that player, "/command args" by the console.
        int slash = line.indexOf('/');
        CommandSender sender = slash == 0 ? console : line.startsWith(": /", slash - 2) ? player(line.substring(0, slash - 2)) : null;
        if (sender == null) {
            out.println("Unknown console line: " + line);
            return;
        }
        String[] parts = line.substring(slash + 1).trim().split(" +");
        PluginCommand command = command(sender, parts[0]);
        if (command != null) { command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length)); }
    }

    /** The command of that label, or null after telling the sender that there is none. */
    private PluginCommand command(CommandSender sender, String label) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) { sender.sendMessage("Unknown command: " + label); }
        return command;
    }

    /** Prints what the completer offers for the last argument; null offers the online players' names. */
    private void tab(CommandSender sender, String[] parts) {
        PluginCommand command = command(sender, parts[0]);
        if (command == null) { return; }
        List<String> offered = command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        if (offered == null) { offered = players.values().stream().map(Player::getName).collect(Collectors.toList()); }
        out.println("tab " + offered);
    }

    /** Calls every registered @EventHandler method whose parameter takes the event. */
    private void fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Any handler whose parameter type accepts the event is called, including handlers
                // declared for a supertype; Bukkit dispatches through per-event handler lists
                // instead.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                }
            }
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) { throw new IllegalArgumentException("No such player: " + name); }
        return player;
    }

    void print(String receiver, String message) { out.println("to " + receiver + ": " + message); }

    @Override
    public File getWorldContainer() { return folder; }

    @Override
    public PluginManager getPluginManager() { return this; }

    /**
     * Only an exact name, ignoring case, is found here, whereas Bukkit's getPlayer also matches an
     * online player whose name starts with the given text.
     */
    @Override
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    @Override
    public void runTaskLater(Runnable task, long delay) { thread.schedule(task, delay * 50, TimeUnit.MILLISECONDS); }

    /**
     * The plugin argument is ignored here, whereas Bukkit ties the registered handlers to that
     * plugin.
     */
    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
}
