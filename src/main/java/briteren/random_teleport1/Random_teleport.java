/*
 * Bukkit plugin that moves a player to a random standing spot inside a rectangle around a
 * configurable centre, skipping columns whose biome is on a black list. All settings live in one
 * YamlConfiguration backed by data.yml in the plugin folder: the centre offset, the radii, the
 * server language, both biome lists and the per-player language sections. Each command handler
 * changes that shared config and saves it at once. onEnable registers the listener, executors and
 * tab completers, then creates or loads data.yml, syncs the biome lists through Biomes() and
 * restores player languages with readYaml(). The listener keeps lastDamageTime current, and the
 * self-teleport branch reads it together with the cooldowns map. Replies and log lines are in
 * English or Russian, chosen by language() or languageC(); player choices are keyed by UUID or by
 * name depending on online-mode in server.properties.
 */
package briteren.random_teleport1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Plugin main class; every command executor and the listener are inner classes, so they all share
 * its config, maps and biome lists directly rather than through parameters.
 */
public final class Random_teleport extends JavaPlugin {

    /**
     * Points at data.yml in the plugin's data folder; the same path is built again in readYaml(),
     * where the file is parsed with plain SnakeYAML.
     */
    File configFile = new File(getDataFolder(), "data.yml");
    /**
     * Loaded when the plugin object is constructed, before onEnable; a missing data.yml gives an
     * empty configuration, so every getter below falls back to its default until values are set.
     */
    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    /**
     * Maps a sender's UUID to the millisecond time of its last accepted teleport request; it is
     * stamped before the location search, so a search that finds nothing still starts the 5 second
     * wait. It lives only in memory and starts empty after a restart.
     */
    final HashMap<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Millisecond time of each player's last damage, written only by the listener; join and death
     * store 0, which makes the damage wait pass at once.
     */
    final HashMap<UUID, Long> lastDamageTime = new HashMap<>();

    /**
     * Russian display name to upper-case biome name, for biomes currently on the black list;
     * rtpCommandTab empties and rebuilds it on every completion request. displayToCommandMapI
     * below is the same for the include list.
     */
    final Map<String, String> displayToCommandMap = new HashMap<>();
    final Map<String, String> displayToCommandMapI = new HashMap<>();

    /**
     * Per-player languages used when online-mode is "true"; playerLanguageF below holds the same
     * choice keyed by player name when online-mode is "false". Only one of the two is consulted at
     * a time, and readYaml() and saveMap() pick the matching data.yml section the same way.
     */
    Map<UUID, String> playerLanguages = new HashMap<>();
    Map<String, String> playerLanguageF = new HashMap<>();

    /**
     * Both values are milliseconds: 5000 is the pause between accepted teleports, 10000 the
     * required time since the last damage before a self-teleport.
     */
    long cooldowns_time = 5000;
    long cooldowns_timeD = 10000;

    /**
     * Starting black list only; Biomes() clears it and loads the stored list whenever data.yml
     * already holds keyExcludedBiomes, so these five apply just until a list has been saved.
     */
    List<Biome> excludedBiomes = new ArrayList<>(Arrays.asList(Biome.OCEAN, Biome.RIVER, Biome.DEEP_OCEAN, Biome.FROZEN_OCEAN, Biome.FROZEN_RIVER));
    /**
     * Starts empty and is filled by Biomes() with every other biome; the location search never
     * reads it, it only feeds tab completion and the list written under keyIncludeBiomes.
     */
    List<Biome> includeBiomes = new ArrayList<>(Arrays.asList());

    /**
     * Top-level keys in data.yml; they sit beside the playersUUID and playersNick sections that
     * saveMap() writes into the same file.
     */
    String keyOffsetX = "X";
    String keyOffsetZ = "Z";
    String keyRadiusX = "long-X";
    String keyRadiusZ = "long-Z";
    String keyServerLanguage = "server-language";
    String keyExcludedBiomes = "biomes-black-list";
    String keyIncludeBiomes = "biome-list";

    /**
     * The half-width of the search area, read fresh on each call; Math.abs makes a stored -500
     * behave as 500, and the default is 10000 when the key is missing.
     */
    int radiusXI() { return Math.abs(config.getInt(keyRadiusX, 10000)); } // дистанция
    int radiusZI() { return Math.abs(config.getInt(keyRadiusZ, 10000)); }
    /**
     * Centre offset of the search area, default 0 and allowed to be negative; rtp centre and
     * centre clear write it.
     */
    int valueX() { return config.getInt(keyOffsetX, 0); } // смещение
    int valueZ() { return config.getInt(keyOffsetZ, 0); }

    /**
     * Resolution order: the player's own choice, else the server default under keyServerLanguage,
     * else "EN". When online-mode is neither "true" nor "false", players get the server default.
     * The result is always "EN" or "RU".
     */
    String language(CommandSender sender) {
        // A player stays at this "EN" when online-mode is absent or holds any other value, because
        // only the console branch reads the server default.
        String r = "EN";
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // getOnlineModeValue() rereads server.properties from disk on each call, and this
            // method may call it twice, so every language lookup costs file reads.
            if (Objects.equals(getOnlineModeValue(), "true")) {
                UUID playerUUID = player.getUniqueId();
                r = playerLanguages.getOrDefault(playerUUID, config.getString(keyServerLanguage, "EN")); }
            else if (Objects.equals(getOnlineModeValue(), "false")) {
                String playerName = player.getName();
                r = playerLanguageF.getOrDefault(playerName, config.getString(keyServerLanguage, "EN")); }
        } else { r = config.getString(keyServerLanguage, "EN"); }
        // Forces any value other than the exact strings EN and RU, such as "ru" or "DE", to EN, so
        // callers only ever need their two branches.
        if (!Objects.equals(r, "EN") & !r.equals("RU")) { r = "EN"; }
        return r;
    }

    /**
     * Server-wide language, used for log lines and console replies. An absent keyServerLanguage
     * gives null, which is neither EN nor RU, so the result is "EN".
     */
    String languageC() {
        // Only the exact, case-sensitive values EN and RU pass through: a stored "ru" fails both
        // comparisons and yields EN. The config is read up to three times per call, each time
        // giving the same value.
        return !Objects.equals(config.getString(keyServerLanguage), "EN") & !Objects.equals(config.getString(keyServerLanguage), "RU") ? "EN" :
                config.getString(keyServerLanguage, "EN"); }

    /**
     * Returns the raw online-mode text, normally "true" or "false", or null when the file is
     * missing, cannot be read or lacks the key; callers compare with Objects.equals, so null
     * selects neither branch and no player language is read or written.
     */
    private String getOnlineModeValue() {
        // The world container is the server's root folder, where server.properties is kept.
        File serverPropertiesFile = new File(getServer().getWorldContainer(), "server.properties");
        // Logs a warning in the server language and returns null, so no player language is read or
        // stored.
        if (!serverPropertiesFile.exists()) {
            if (languageC().equals("RU")) { getLogger().warning("Файл server.properties не найден"); }
            else if (languageC().equals("EN")) { getLogger().warning("File server.properties not found"); }
            return null;
        }
        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(serverPropertiesFile)) {
            properties.load(inputStream);
            // Properties.getProperty gives null when the online-mode line is absent, which callers
            // treat like a missing file.
            return properties.getProperty("online-mode");
        } catch (IOException e) {
            if (languageC().equals("RU")) { getLogger().warning("Произошла ошибка при чтении server.properties: " + e.getMessage()); }
            else if (languageC().equals("EN")) { getLogger().warning("An error occurred while reading server.properties: " + e.getMessage()); }
        }
        return null;
    }

    //Структура для хранения пар значений
    static class Pair<T, U> {
        /**
         * display holds the Russian name a player types and command the biome name that, once
         * upper-cased, must equal a Biome constant; getBio and rtpCommandTab read these fields,
         * the latter directly.
         */
        private final T display;
        private final U command;
        public Pair(T display, U command) {
            this.display = display;
            this.command = command;
        }
        public T getDisplay() { return display; }
        public U getCommand() { return command; }
    }

    //Поиск значения по отображаемому имени
    public static String getBio(List<Pair<String, String>> pairs, String key) { return pairs.stream()
            .filter(pair -> pair.getDisplay().equals(key))
            .map(Pair::getCommand).findFirst().orElse(null); }

    /**
     * Players with no recorded damage get 0, so currentTime minus 0 is far above 10000 and the
     * damage wait is passed.
     */
    public long LastDamageTime(Player player) { return lastDamageTime.getOrDefault(player.getUniqueId(), 0L); }

    //Определение списка соответствий
    List<Pair<String, String>> getPairs() {
        // Builds a new list on each call. getBio matches display names by exact equality and takes
        // the first hit, while commands are upper-cased and compared with Biome constant names. A
        // command that is no Biome constant on the running server is never offered in completion
        // and, if typed, makes Biome.valueOf fail with the "does not exist" reply. Some commands
        // appear under two display names, for example frozen_river, so either name reaches the
        // same biome.
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("океан", "ocean"));
        pairs.add(new Pair<>("умеренный_океан", "LUKEWARM_OCEAN"));
        pairs.add(new Pair<>("глубокий_умеренный_океан", "DEEP_LUKEWARM_OCEAN"));
        pairs.add(new Pair<>("холодный_океан", "cold_ocean"));
        pairs.add(new Pair<>("глубокий_холодный_океан", "deep_cold_ocean"));
        pairs.add(new Pair<>("замёрзший_океан", "frozen_ocean"));
        pairs.add(new Pair<>("глубокий_замёрзший_океан", "deep_frozen_ocean"));
        pairs.add(new Pair<>("тёплый_океан", "warm_ocean"));
        pairs.add(new Pair<>("глубокий_тёплый_океан", "deep_warm_ocean"));
        pairs.add(new Pair<>("глубокий_океан", "deep_ocean"));
        pairs.add(new Pair<>("лес", "forest"));
        pairs.add(new Pair<>("цветочный_лес", "flower_forest"));
        pairs.add(new Pair<>("тёмный_лес", "dark_forest"));
        pairs.add(new Pair<>("берёзовый_лес", "birch_forest"));
        pairs.add(new Pair<>("высокий_берёзовый_лес", "tall_birch_forest"));
        pairs.add(new Pair<>("сосновый_лес", "taiga"));
        pairs.add(new Pair<>("тайга", "taiga_hills"));
        pairs.add(new Pair<>("заснеженная_тайга", "snowy_taiga"));
        pairs.add(new Pair<>("холмистая_заснеженная_тайга", "snowy_taiga_hills"));
        pairs.add(new Pair<>("заснеженная_гористая_тайга", "snowy_taiga_mountains"));
        pairs.add(new Pair<>("горы", "mountains"));
        pairs.add(new Pair<>("горное_поле", "mountain_edge"));
        pairs.add(new Pair<>("гравийные_горы", "gravelly_mountains"));
        pairs.add(new Pair<>("высокие_гравийные_горы", "modified_gravelly_mountains"));
        pairs.add(new Pair<>("ледяные_пики", "ice_spikes"));
        pairs.add(new Pair<>("равнины", "plains"));
        pairs.add(new Pair<>("подсолнуховые_равнины", "sunflower_plains"));
        pairs.add(new Pair<>("болото", "swamp"));
        pairs.add(new Pair<>("холмистое_болото", "swamp_hills"));
        pairs.add(new Pair<>("грибные_поля", "mushroom_fields"));
        pairs.add(new Pair<>("грибной_берег", "mushroom_field_shore"));
        pairs.add(new Pair<>("джунгли", "jungle"));
        pairs.add(new Pair<>("окраина_джунглей", "jungle_edge"));
        pairs.add(new Pair<>("рельефные_джунгли", "modified_jungle"));
        pairs.add(new Pair<>("рельефные_окраина_джунглей", "modified_jungle_edge"));
        pairs.add(new Pair<>("бамбуковые_джунгли", "bamboo_jungle"));
        pairs.add(new Pair<>("холмистые_бамбуковые_джунгли", "bamboo_jungle_hills"));
        pairs.add(new Pair<>("саванна", "savanna"));
        pairs.add(new Pair<>("плато_саванны", "savanna_plateau"));
        pairs.add(new Pair<>("выетренная_саванна", "shattered_savanna"));
        pairs.add(new Pair<>("выветренное_плато_саванны", "shattered_savanna_plateau"));
        pairs.add(new Pair<>("заснеженная_тундра", "snowy_tundra"));
        pairs.add(new Pair<>("заснеженные_горы", "snowy_mountains"));
        pairs.add(new Pair<>("замерзшая_река", "frozen_river"));
        pairs.add(new Pair<>("пустыня", "desert"));
        pairs.add(new Pair<>("пустынное_озеро", "desert_lakes"));
        pairs.add(new Pair<>("пустошь", "badlands"));
        pairs.add(new Pair<>("плато_пустоши", "badlands_plateau"));
        pairs.add(new Pair<>("рельефное_плато_пустоши", "modified_badlands_plateau"));
        pairs.add(new Pair<>("лесистое_плато_пустоши", "wooded_badlands_plateau"));
        pairs.add(new Pair<>("равнины_леса_пустоши", "modified_wooded_badlands_plateau"));
        pairs.add(new Pair<>("тайга_с_гигантскими_деревьями", "giant_tree_taiga"));
        pairs.add(new Pair<>("холмистая_тайга_с_гигантскими_деревьями", "giant_tree_taiga_hills"));
        pairs.add(new Pair<>("высокая_подзолистая_тайга", "giant_spruce_taiga"));
        pairs.add(new Pair<>("холмистая_заснеженая_тайга_с_гигантскими_деревьями", "giant_spruce_taiga_hills"));
        pairs.add(new Pair<>("пляж", "beach")); pairs.add(new Pair<>("каменистый_берег", "stone_shore"));
        pairs.add(new Pair<>("заснеженный_пляж", "snowy_beach")); pairs.add(new Pair<>("река", "river")); pairs.add(new Pair<>("песчаная_река", "beach"));
        pairs.add(new Pair<>("ледяная_река", "frozen_river")); pairs.add(new Pair<>("пустоши_нижнего_мира", "nether_wastes"));
        pairs.add(new Pair<>("базальтовые_дельты", "basalt_deltas"));
        pairs.add(new Pair<>("багровый_лес", "crimson_forest")); pairs.add(new Pair<>("искажённый_лес", "warped_forest"));
        pairs.add(new Pair<>("долина_песка_душ", "soul_sand_valley")); pairs.add(new Pair<>("край", "the_end"));
        pairs.add(new Pair<>("малые_острова_края", "small_end_islands"));
        pairs.add(new Pair<>("равнины_края", "end_midlands")); pairs.add(new Pair<>("высокие_острова_края", "end_highlands"));
        pairs.add(new Pair<>("пустынные_острова_края", "end_barrens"));
        pairs.add(new Pair<>("холмистая_пустыня", "desert_hills")); pairs.add(new Pair<>("холмистый_лес", "wooded_hills"));
        pairs.add(new Pair<>("холмистые_джунгли", "jungle_hills")); pairs.add(new Pair<>("лесистые_горы", "wooded_mountains"));
        pairs.add(new Pair<>("пустота", "the_void")); pairs.add(new Pair<>("гористая_тайга", "taiga_mountains"));
        pairs.add(new Pair<>("высокий_холмистый_березняк", "tall_birch_hills"));
        pairs.add(new Pair<>("холмистый_тёмный_лес", "dark_forest_hills")); pairs.add(new Pair<>("выветренная_пустошь", "eroded_badlands"));
        return pairs;
    }

    /**
     * Startup: wires the listener and commands, then makes sure data.yml exists and holds the
     * defaults and both biome lists, and finally loads player languages. The order matters because
     * readYaml() parses the file that the first part creates.
     */
    @Override
    public void onEnable() {
        // The event listener is the only writer of lastDamageTime, which the self-teleport reads
        // for its damage wait.
        Bukkit.getPluginManager().registerEvents(new event(), this);
        //команды
        PluginCommand command_rtp = getCommand("rtp");
        // getCommand returns null when the command is not declared in plugin.yml; then only a log
        // line is written and /rtp does nothing from this plugin.
        if (command_rtp != null) { command_rtp.setExecutor(new rtpCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("команда 'rtp' и 'rtp centre' не найдена!"); }
            else if (Objects.equals(languageC(), "EN")) { getLogger().info("The 'rtp' and 'rtp centre' commands were not found!"); }
        }
        PluginCommand command_centre = getCommand("centre");
        // Same guard for /centre; its executor handles both the clear and the check subcommands.
        if (command_centre != null) { command_centre.setExecutor(new centreCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("команда 'centre clear' и 'centre check' не найдена!"); }
            else if (languageC().equals("EN")) { getLogger().info("The 'centre clear' and 'centre check' commands were not found!"); }
        }
        PluginCommand command_setRadius = getCommand("set");
        // Same guard for /set, whose executor handles set radius and set radius check.
        if (command_setRadius != null) { command_setRadius.setExecutor(new setCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("команда 'set radius' не найдена"); }
            else if (languageC().equals("EN")) { getLogger().info("the 'set radius' command was not found"); }
        }
        PluginCommand command_lang = getCommand("lang");
        // Same guard for /lang, whose executor changes or reports the language.
        if (command_lang != null) { command_lang.setExecutor(new langCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("команда 'lang' не найдена"); }
            else if (languageC().equals("EN")) { getLogger().info("the 'lang' command was not found"); }
        }
        //автозаполнение команд
        Objects.requireNonNull(getCommand("rtp")).setTabCompleter(new rtpCommandTab());
        if (command_lang != null) { command_lang.setExecutor(new langCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("автозаполнение для 'rtp' не найдено"); }
            else if (languageC().equals("EN")) { getLogger().info("no autocomplete found for 'rtp'"); }
        }
        Objects.requireNonNull(getCommand("centre")).setTabCompleter(new centreCommandTab());
        if (command_lang != null) { command_lang.setExecutor(new langCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("автозаполнение для 'radius' не найдено"); }
            else if (languageC().equals("EN")) { getLogger().info("no autocomplete found for 'radius'"); }
        }
        Objects.requireNonNull(getCommand("set")).setTabCompleter(new setCommandTab());
        if (command_lang != null) { command_lang.setExecutor(new langCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("автозаполнение для 'set' не найдено"); }
            else if (languageC().equals("EN")) { getLogger().info("no autocomplete found for 'set'"); }
        }
        Objects.requireNonNull(getCommand("lang")).setTabCompleter(new langCommandTab());
        if (command_lang != null) { command_lang.setExecutor(new langCommand()); }
        else {
            if (languageC().equals("RU")) { getLogger().info("автозаполнение для 'lang' не найдено"); }
            else if (languageC().equals("EN")) { getLogger().info("no autocomplete found for 'lang'"); }
        }
        //Начальные настройки файла
        if (languageC().equals("RU")) { getLogger().info("запуск"); }
        else if (languageC().equals("EN")) { getLogger().info("start"); }
        // First run: data.yml does not exist yet, so the defaults are written before Biomes() adds
        // the lists. An existing file keeps its values and only goes through Biomes().
        if (!configFile.exists()) {
            try {
                // The defaults go into the field config, so that Biomes() saves them with the lists.
                config = YamlConfiguration.loadConfiguration(configFile);
                // Defaults are centre 0,0, a radius of 10000 on each axis and English as the
                // server language.
                config.set(keyOffsetX, 0); // Начальное
                config.set(keyOffsetZ, 0);
                config.set(keyRadiusX, 10000);
                config.set(keyRadiusZ, 10000);
                config.set(keyServerLanguage, "EN"); //выбор языка по умолчанию(англ)
                // Saving here creates data.yml with the defaults; Biomes() then saves the same
                // config again with the lists added.
                config.save(configFile);
                // Fills both biome lists and saves them; any failure in it lands in the catch
                // below and is logged.
                Biomes();
                // Fresh empty language maps for the first run, keyed by UUID and by nick
                // respectively.
                playerLanguages = new HashMap<>(); //Ключ - UUID
                playerLanguageF = new HashMap<>(); //Ключ - Nick
                DumperOptions options = new DumperOptions();
                Yaml yaml = new Yaml(options);
                try (FileWriter writer = new FileWriter("data.yml")) {
                    if (Objects.equals(getOnlineModeValue(), "true"))
                        { yaml.dump(playerLanguages, writer); }
                    else if (Objects.equals(getOnlineModeValue(), "false"))
                        { yaml.dump(playerLanguageF, writer); }
                } catch (IOException e) {
                    if (languageC().equals("RU")) { getLogger().warning("не удалось загрузить список"); }
                    else if (languageC().equals("EN")) { getLogger().warning("failed to load list"); }
                }

            } catch (Exception e) {
                if (languageC().equals("RU")) { getLogger().warning("Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                else if (languageC().equals("EN")) { getLogger().warning("error occurred when creating/when saving the configuration file: " + e.getMessage()); }
            }
        } else { Biomes(); }
        // Runs in both cases, after data.yml has been written, and replaces the in-memory language
        // map with the section matching online-mode.
        readYaml();
        // Logs the offset as read from the config, e.g. 0 0 on a first run.
        if (languageC().equals("RU")) { getLogger().info("установлено смещение: " + valueX() + " " + valueZ()); }
        else if (languageC().equals("EN")) { getLogger().info("The offset has been set: " + valueX() + " " + valueZ()); }
    }

    /**
     * Only logs; nothing is saved here because each command saves data.yml as soon as it changes
     * state. Cooldowns and damage times live only in memory and are dropped.
     */
    @Override
    public void onDisable() {
        if (languageC().equals("RU")) { getLogger().info("остановка"); }
        else if (languageC().equals("EN")) { getLogger().info("stop"); }
    }


    //Отключение возможности ходить после телепортации
    public void freezePlayer(Player player) {
        // Speed 0 stops walking and invulnerability blocks damage for the frozen period.
        player.setWalkSpeed(0.0f);
        player.setInvulnerable(true);

        // Restores speed 0.2, the Bukkit default walk speed, and vulnerability after 100 ticks,
        // which is 5 seconds at 20 ticks per second. Each call schedules its own restore, so of
        // two teleports within 5 seconds the first task unfreezes the player early.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.setWalkSpeed(0.2f);
                player.setInvulnerable(false);
            }
        }.runTaskLater(this, 100L); // 5 секунд = 100 тиков
    }

    //сохранение кеш-мапы
    public void saveMap() {
        // Copies the active map into the shared config as playersUUID.<uuid> or
        // playersNick.<name>, then saves the whole config, so pending offset and biome values are
        // written too. Keys are only added or overwritten, never removed. readYaml() reads these
        // sections back on start.
        if (Objects.equals(getOnlineModeValue(), "true")) {
            for (Map.Entry<UUID, String> entry: playerLanguages.entrySet())
            { config.set("playersUUID." + entry.getKey().toString(), entry.getValue()); }
        } else if (Objects.equals(getOnlineModeValue(), "false")) {
            for (Map.Entry<String, String> entry: playerLanguageF.entrySet())
            { config.set("playersNick." + entry.getKey(), entry.getValue()); }
        }
        if (configFile == null) { configFile = new File(getDataFolder(), "data.yml");
            config = YamlConfiguration.loadConfiguration(configFile); }
        // Any save failure is only logged in the server language; the in-memory map keeps the new
        // value either way.
        try { config.save(configFile);
        } catch (Exception e) {
            if (languageC().equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
            else if (languageC().equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
        }
    }

    //Внесение в конфиг всех возможных Биомов
    public void Biomes() {

        // A stored black list replaces the starting set, so biome changes survive a restart.
        List<?> storedBiomes = config.getList(keyExcludedBiomes);
        // A stored name that is no Biome constant makes valueOf throw IllegalArgumentException,
        // which leaves this method before anything is saved.
        if (storedBiomes != null) { excludedBiomes.clear(); storedBiomes.forEach(name -> excludedBiomes.add(Biome.valueOf(String.valueOf(name)))); }
        // Adds every Biome constant that is neither black-listed nor already included; on a first
        // start that is all constants except the five starting exclusions. A second call adds
        // nothing because of the contains filter. The Set collector means the newly added names
        // follow hash order, not enum order.
        includeBiomes.addAll(Arrays.stream(Biome.values())
                .filter(biome -> !excludedBiomes.contains(biome) && !includeBiomes.contains(biome))
                .collect(Collectors.toSet())); //Биомы, которых нет в excludedBiomes и includeBiomes
        // Drops any included biome that the loaded black list now contains, so no biome sits on
        // both lists.
        includeBiomes.removeAll(excludedBiomes); //ликвидация ошибочных совпадений

        // Writes constant names such as DEEP_OCEAN; distinct keeps a duplicated stored entry from
        // being written back twice.
        config.set(keyExcludedBiomes, excludedBiomes.stream().map(Enum::name).distinct().collect(Collectors.toList()));
        config.set(keyIncludeBiomes, includeBiomes.stream().map(Enum::name).distinct().collect(Collectors.toList()));

        if (configFile == null) {
            configFile = new File(getDataFolder(), "data.yml");
            config = YamlConfiguration.loadConfiguration(configFile);
        }
        // A failed save is only logged, while both in-memory lists keep their new content.
        try {
            config.save(configFile);
            if (languageC().equals("RU")) { getLogger().info("все биомы успешно загруженны и сохранены"); }
            else if (languageC().equals("EN")) { getLogger().info("all biomes have been successfully uploaded and saved"); }
        } catch (Exception e) {
            if (languageC().equals("RU")) { getLogger().warning("Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
            else if (languageC().equals("EN")) { getLogger().warning("error occurred when creating/when saving the configuration file: " + e.getMessage()); }
        }
    }

    //Чтение языков игроков из файла с учётом режима online-mode
    public void readYaml() {
        // Parses data.yml with plain SnakeYAML rather than the Bukkit config and restores only the
        // language section matching online-mode. When online-mode is neither "true" nor "false",
        // nothing is read and both maps stay as they were.
        Yaml yaml = new Yaml();
        // Same path as configFile, so this reads the file that onEnable has just saved.
        File dataFile = new File(getDataFolder(), "data.yml");
        if (Objects.equals(getOnlineModeValue(), "true")) {
            try (InputStream inputStream = Files.newInputStream(dataFile.toPath())) {
                Object data = yaml.load(inputStream);
                // The top level must be a mapping; an empty file loads as null, reaches the throw
                // below and ends in the YAMLException catch, which only logs.
                if (data instanceof Map) {
                    Map<?, ?> dataMap = (Map<?, ?>) data;
                    if (dataMap.get("playersUUID") instanceof Map) {
                        // Builds into a new map so the field is swapped in one step, and only when
                        // a playersUUID section exists.
                        Map<UUID, String> loaded = new HashMap<>();
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) dataMap.get("playersUUID")).entrySet()) {
                            // Keys and values go through String.valueOf, so values of any YAML
                            // type become strings; a key that is not a UUID is skipped silently.
                            try { loaded.put(UUID.fromString(String.valueOf(entry.getKey())), String.valueOf(entry.getValue())); }
                            catch (IllegalArgumentException ignored) { } // ключ не является UUID
                        }
                        playerLanguages = loaded;
                    }
                } else {
                    String message = null;
                    if (languageC().equals("RU")) { message = "Неправильный формат данных в YAML файле"; }
                    else if (languageC().equals("EN")) { message = "Incorrect data format in YAML file"; }
                    // The message is null when languageC() gives neither value; the catch below
                    // then logs it as it is.
                    throw new YAMLException(message);
                }
            } catch (IOException e) {
                if (languageC().equals("RU")) { getLogger().info("Ошибка чтения файла: " + e.getMessage()); }
                else if (Objects.equals(languageC(), "EN")) { getLogger().info("Error reading file: " + e.getMessage()); }
            } catch (YAMLException e) {
                if (languageC().equals("RU")) { getLogger().info("Ошибка обработки YAML: " + e.getMessage()); }
                else if (Objects.equals(languageC(), "EN")) { getLogger().info("YAML processing error: " + e.getMessage()); }
            }
        } else if (Objects.equals(getOnlineModeValue(), "false")) {
            // Nick branch: the same reading steps, but for the playersNick section.
            try (InputStream inputStream = Files.newInputStream(dataFile.toPath())) {
                Object data = yaml.load(inputStream);
                if (data instanceof Map) {
                    Map<?, ?> dataMap = (Map<?, ?>) data;
                    // Takes the section map as it is, without the per-entry conversion that the
                    // UUID branch does.
                    if (dataMap.containsKey("playersNick"))
                        { playerLanguageF = (Map<String, String>) dataMap.get("playersNick"); }
                } else {
                    String message = null;
                    if (languageC().equals("RU")) { message = "Неправильный формат данных в YAML файле"; }
                    else if (languageC().equals("EN")) { message = "Incorrect data format in YAML file"; }
                    throw new YAMLException(message);
                }
            } catch (IOException e) {
                if (languageC().equals("RU")) { getLogger().info("Ошибка чтения файла: " + e.getMessage()); }
                else if (Objects.equals(languageC(), "EN")) { getLogger().info("Error reading file: " + e.getMessage()); }
            } catch (YAMLException e) {
                if (languageC().equals("RU")) { getLogger().info("Ошибка обработки YAML: " + e.getMessage()); }
                else if (Objects.equals(languageC(), "EN")) { getLogger().info("YAML processing error: " + e.getMessage()); }
            }
        }
    }

    /**
     * Listener that keeps lastDamageTime up to date for the self-teleport damage wait.
     */
    class event implements Listener {

        @EventHandler
        public void onPlayerJoin(PlayerJoinEvent joinEvent) {
            Player player = joinEvent.getPlayer();
            // Joining resets the time to 0, so a player can use /rtp right after login without
            // waiting for damage to age.
            lastDamageTime.put(player.getUniqueId(), 0L);
        }

        @EventHandler
        public void onPlayerDamage(EntityDamageEvent damageEvent) {
            if (damageEvent.getEntity() instanceof Player) {
                Player player = (Player) damageEvent.getEntity();
                // Any damage to a player stamps the current time, whatever its cause; the
                // self-teleport then refuses for 10000 ms from this moment.
                lastDamageTime.put(player.getUniqueId(), System.currentTimeMillis());
            }
        }

        @EventHandler
        public void onPlayerDeath(PlayerDeathEvent deathEvent) {
            Player player = deathEvent.getEntity();
            // Death resets to 0, so the respawned player is not held back by the damage that
            // killed them.
            lastDamageTime.put(player.getUniqueId(), 0L);
        }


    }

    /**
     * /rtp executor. The first argument picks the branch in this order: centre, excludeBiome,
     * includeBiome, blockedBiome, the name of an online player, and otherwise a usage reply; with
     * no arguments the sender teleports itself. Because subcommands are tested first, a player
     * whose name equals one of them cannot be targeted by name.
     */
    class rtpCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

            // Guards against this executor being attached to another command; for any other name
            // it only returns true.
            if (command.getName().equalsIgnoreCase("rtp")) {
                if (args.length >= 1) {
                    if ((args[0]).equals("centre")) {

                        // Only players are permission-checked; the console always passes.
                        // Non-short-circuit | still gives the usual OR result.
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            if (!(player.hasPermission("random_teleport.rtp_centre") | player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; } }

                        try {
                            int x;
                            int z;
                            // Missing coordinates throw ArrayIndexOutOfBoundsException from
                            // args[1] or args[2], which the catch below turns into the usage
                            // message; with "~" as the first coordinate, the missing second one
                            // fails later at its own read.
                            if (args[1].equals("~") || args[2].equals("~")) {
                                if (!(sender instanceof Player)) {
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "'~' могут использовать только игроки"); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "'~' can only be used by players"); }
                                    return true; }
                                Player player = (Player) sender;
                                Location location = player.getLocation();
                                // "~" takes the sender's own coordinate cut toward zero by the int
                                // cast, e.g. X -12.7 becomes -12, while the other value is parsed
                                // normally.
                                x = args[1].equals("~") ? (int) location.getX() : Integer.parseInt(args[1]);
                                z = args[2].equals("~") ? (int) location.getZ() : Integer.parseInt(args[2]);
                            } else { x = Integer.parseInt(args[1]);
                                     z = Integer.parseInt(args[2]); }

                            // Stored in the shared config and saved straight away; the reply then
                            // reads them back through valueX() and valueZ().
                            config.set(keyOffsetX, x);
                            config.set(keyOffsetZ, z);
                            if (configFile == null) {
                                configFile = new File(getDataFolder(), "data.yml");
                                config = YamlConfiguration.loadConfiguration(configFile); }
                            try {
                                config.save(configFile);
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "переменные установлены в значении: по X: " + valueX() + " по Z: " + valueZ()); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "the variables are set to: by X: " + valueX() + " by Z: " + valueZ()); }
                                return true;
                            } catch (Exception e) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "Ошибка при сохранении конфигурации."); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "Error saving the configuration."); }
                                return true;}
                        } catch (NumberFormatException e) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "неверный формат числа"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "incorrect number format"); }
                            return true;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // After this usage reply control falls through to the final return
                            // true.
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: /rtp centre <x> <z>"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "usage: /rtp centre <x> <z>"); }
                        }
                        return true; }

                    else if ((args[0]).equals("excludeBiome")) {
                        // Removes any black-listed biome from the include list before the
                        // subcommand runs.
                        includeBiomes.removeAll(excludedBiomes); //ликвидация ошибочных совпадений

                        if (sender instanceof Player) { Player player = (Player) sender;
                            if (!(player.hasPermission("random_teleport.rtp_excludeBiome") | player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; } }

                        try { String bio = (args[1]);
                            // Russian speakers may type a display name from getPairs(); an unknown
                            // name falls back to the raw argument, so English biome names work for
                            // them too.
                            if (language(sender).equals("RU")) { bio = getBio(getPairs(), args[1]); if (bio == null) { bio = args[1]; } }
                            // Upper-casing turns e.g. deep_ocean into DEEP_OCEAN; a name with no
                            // matching constant throws IllegalArgumentException, answered with
                            // "does not exist".
                            Biome biome = Biome.valueOf(bio.toUpperCase());
                            // This contains check keeps excludedBiomes free of duplicates, so the
                            // list written under keyExcludedBiomes has none either.
                            if (excludedBiomes.contains(biome)) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Биом " + biome + " уже есть в списке исключенных"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Biomes " + biome + " is already in the excluded list"); }
                                return true;
                            } else {
                                // Moves the biome between lists and writes both to the config, so
                                // data.yml matches memory; on the next start Biomes() rebuilds
                                // from the stored black list.
                                excludedBiomes.add(biome);
                                includeBiomes.remove(biome);
                                config.set(keyExcludedBiomes, excludedBiomes.stream()
                                        .map(Biome::name) //биом в строку
                                        .collect(Collectors.toList())); //и добавить его в YML файл
                                config.set(keyIncludeBiomes, includeBiomes.stream().map(Biome::name).collect(Collectors.toList()));
                                if (configFile == null) { configFile = new File(getDataFolder(), "data.yml"); config = YamlConfiguration.loadConfiguration(configFile); }
                                try {
                                    config.save(configFile);
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "биом " + biome + " был добавлен в список исключенных"); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "Biomes " + biome + " has been added to the excluded list"); }
                                    return true;
                                } catch (Exception e) {
                                    // A failed save is only logged to the console; the sender gets
                                    // no reply, but the in-memory lists have already changed.
                                    if (language(sender).equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                                    else if (language(sender).equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                                    return true; } }
                        } catch (IllegalArgumentException e) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "биом " + args[1] + " не существует"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Biomes " + args[1] + " does not exist"); }
                            return true;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: /rtp excludeBiome <биом>"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "usage: /rtp excludeBiome <biome>"); }
                        }
                        return true; }

                    else if ((args[0]).equals("includeBiome")) {
                        includeBiomes.removeAll(excludedBiomes); //ликвидация ошибочных совпадений

                        if (sender instanceof Player) { Player player = (Player) sender;
                            if (!(player.hasPermission("random_teleport.includeBiome") | player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; } }

                        try { String bio = (args[1]);
                            if (language(sender).equals("RU")) { bio = getBio(getPairs(), args[1]);
                                if (bio == null) { bio = args[1]; }}
                            Biome biome = Biome.valueOf(bio.toUpperCase());
                            // Only a biome currently on the black list can be included again; any
                            // other name gets the "not in the excluded list" reply and nothing
                            // changes.
                            if (!excludedBiomes.contains(biome)) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Биома: " + biome + " нет в списке исключенных"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Biome " + biome + " is not in the excluded list."); }
                                return true;
                            } else {
                                // Reverses the move done by excludeBiome and saves both lists the
                                // same way.
                                excludedBiomes.remove(biome);
                                includeBiomes.add(biome);
                                config.set(keyExcludedBiomes, excludedBiomes.stream().map(Biome::name).collect(Collectors.toList()));
                                config.set(keyIncludeBiomes, includeBiomes.stream().map(Biome::name).collect(Collectors.toList()));
                                if (configFile == null) { configFile = new File(getDataFolder(), "data.yml"); config = YamlConfiguration.loadConfiguration(configFile); }
                                try {
                                    config.save(configFile);
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "биом " + biome + " был удален из списка исключенных"); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "Biomes " + biome + " was removed from the list of excluded"); }
                                    return true;
                                } catch (Exception e) {
                                    if (language(sender).equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                                    else if (language(sender).equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                                    return true; } }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: /rtp includeBiome <биом>"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Usage: /rtp includeBiome <biome>"); }
                        } catch (IllegalArgumentException e) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "биом " + args[1] + " не существует"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Biomes " + args[1] + " does not exist"); }
                            return true;
                        }
                        return true; }

                    else if (args[0].equals("blockedBiome")) {
                        if (sender instanceof Player) { Player player = (Player) sender;
                            if (!(player.hasPermission("random_teleport.blockedBiome") | player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; } }

                        // Read-only listing of the black list in its stored order; nothing is
                        // saved.
                        if (excludedBiomes.isEmpty()) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Нет запрещенных биомов для телепортации."); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "No forbidden biomes for teleportation."); }
                        } else {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "Запрещенные биомы для телепортации:"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "Forbidden biomes for teleportation:"); }
                            for (Biome biome : excludedBiomes) { sender.sendMessage(ChatColor.GREEN + "- " + biome.name()); } }
                        return true; }

                    else if (Bukkit.getPlayer(args[0]) != null) {

                        // Teleports the named online player; the permission and cooldown are
                        // checked on the sender, not on the target. The console skips both, and
                        // this branch has no damage wait.
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            if (!(player.hasPermission("random_teleport.rtp_nick") | player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; }
                            // Cooldown example: a use at t = 0 and another at t = 3200 ms gives
                            // (5000 - 3200) / 1000 = 1 second left, since integer division drops
                            // the remainder.
                            long currentTime = System.currentTimeMillis();
                            UUID playerUUID = player.getUniqueId();
                            if (cooldowns.containsKey(playerUUID)) {
                                long lastUseTime = cooldowns.get(playerUUID);
                                long timeSinceLastUse = currentTime - lastUseTime;
                                if (timeSinceLastUse < cooldowns_time) {
                                    long secondsLeft = (cooldowns_time - timeSinceLastUse) / 1000;
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD +"Вы не можете использовать эту команду еще " + secondsLeft + " секунд"); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "You cannot use this command for another " + secondsLeft + " seconds"); }
                                    return true; }
                            }
                            // Stamped before the search, so even a search that finds no spot
                            // starts the next 5 seconds.
                            cooldowns.put(playerUUID, currentTime);
                        }

                        // radiusXI() is already absolute, so only an exact 0 reaches this check;
                        // Random.nextInt(0) below would throw IllegalArgumentException.
                        if (radiusXI() == 0 | radiusZI() == 0) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "максимальные координаты телепортации не могут быть = 0"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "The maximum teleportation coordinates cannot be = 0"); }
                            return true; }
                        includeBiomes.removeAll(excludedBiomes); //ликвидация ошибочных совпадений
                        int attempt = 0;
                        int bioN = 0;
                        int x;
                        int y;
                        int z;
                        // Ten spots are tried in normal worlds and 25 in the Nether, where the
                        // scan starts at 127 so it runs under the bedrock roof rather than on top
                        // of it.
                        int maxAttempts = 10;
                        int radiusX = radiusXI();
                        int radiusZ = radiusZI();
                        int valueXE = valueX();
                        int valueZE = valueZ();
                        Random random = new Random();
                        // Looked up again by name; the branch test above has already shown that
                        // this player is online.
                        Player player = Bukkit.getPlayer(args[0]);
                        World world = player.getWorld();
                        int yy;
                        if (world.getEnvironment() == World.Environment.NETHER) {yy = 127; maxAttempts = 25;}
                        else {yy = world.getMaxHeight(); }
                        // attempt counts only columns whose biome passed, bioN only rejected ones,
                        // and the loop stops when either reaches its cap; & evaluates both sides
                        // but gives the same result as &&.
                        while (attempt < maxAttempts & bioN < 25) {
                            // nextInt(2r) - r yields -r to r - 1, moved by the offset: with r =
                            // 10000 and an offset of 500, x lies between -9500 and 10499.
                            x = valueXE + random.nextInt(radiusX * 2) - radiusX;
                            z = valueZE + random.nextInt(radiusZ * 2) - radiusZ;
                            // Only excludedBiomes is consulted; a rejected column costs no
                            // attempt, so an area that is all ocean ends after 25 rejections with
                            // the biome message.
                            if (!excludedBiomes.contains(world.getBiome(x, z))) { attempt++;
                                // Scans each column from the top down and stops at the first air
                                // block that has air above it and a solid block under it, giving
                                // two free blocks for the player.
                                for (y = yy; y > 0; y--) { Block currentBlock = world.getBlockAt(x, y, z);
                                                  Block blockBelow = world.getBlockAt(x, y - 1, z);
                                                  Block blockAbove = world.getBlockAt(x, y + 1, z);
                                    if (currentBlock.getType() == Material.AIR && blockBelow.getType().isSolid() && blockAbove.getType() == Material.AIR) {
                                        Location location = new Location(world, x, y, z);
                                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "телепортация..."); }
                                        else if (language(sender).equals("EN")) {sender.sendMessage(ChatColor.GREEN + "teleportation...");}
                                        // The Location uses the block's integer coordinates, so
                                        // the player lands on the block corner; freezePlayer then
                                        // holds them still and unharmed for 5 seconds.
                                        player.teleport(location);
                                        freezePlayer(player);
                                        return true;
                                    } else if (blockBelow.getType() == Material.WATER || blockBelow.getType() == Material.LAVA) {
                                        break; } } } else {bioN++; } }
                        // Reached when every counted column failed; the Nether counts 25 attempts,
                        // other worlds 10.
                        if (attempt == maxAttempts) { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, повторите попытку"); }
                                                      else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, please try again"); }}
                        // The loop was ended by 25 biome rejections rather than by the attempt
                        // cap.
                        if (bioN == 25) { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, возможно на выбранных ограничениях координат нет подходящего биома"); }
                                          else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, it is possible that there is no suitable biome on the selected coordinate constraints"); }}
                    } else {
                        if (sender instanceof Player) { Player player = (Player) sender;
                            // Callers without any of the subcommand permissions get the no-rights
                            // reply instead of the usage text; the console always sees the usage
                            // text.
                            if (!(player.hasPermission("random_teleport.rtp_centre") |
                                    player.hasPermission("random_teleport.rtp_excludeBiome")|
                                    player.hasPermission("random_teleport.includeBiome") |
                                    player.hasPermission("random_teleport.blockedBiome") |
                                    player.hasPermission("random_teleport.rtp_nick") |
                                    player.isOp())) {
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                                return true; } }

                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: /rtp centre / excludeBiome / includeBiome / blockedbiome  / <ник>");}
                        else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "usage: /rtp centre / excludeBiome / includeBiome / blockedbiome / <nick>"); }
                    }

                } else { if (radiusXI() == 0 | radiusZI() == 0) {
                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "максимальные координаты телепортации не могут быть = 0"); }
                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "The maximum teleportation coordinates cannot be = 0"); }
                    return true; }
                   includeBiomes.removeAll(excludedBiomes); //ликвидация ошибочных совпадений
                   // Self-teleport with no arguments: the radius check has run first for every
                   // sender, then a player must pass the 10 second damage wait and the 5 second
                   // cooldown, in that order. A request refused by either check does not restart
                   // the cooldown.
                   if (sender instanceof Player) {
                        Player player = (Player) sender;
                        UUID playerUUID = player.getUniqueId();
                        long currentTime = System.currentTimeMillis();
                        // Example: damage at time t and a request at t + 4300 gives (10000 - 4300)
                        // / 1000 = 5 seconds left.
                        long timeSinceLastD = currentTime - LastDamageTime(player);
                        if (timeSinceLastD < cooldowns_timeD) {
                            long secondsLeft = (cooldowns_timeD - timeSinceLastD) / 1000;
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "вы должны не получать урон еще " + secondsLeft + " секунд перед использованием этой команды");}
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "You must not take damage for " + secondsLeft + " seconds before using this command."); }
                            return true;
                        }
                        if (cooldowns.containsKey(playerUUID)) {
                            long lastUseTime = cooldowns.get(playerUUID);
                            long timeSinceLastUse = currentTime - lastUseTime;
                            if (timeSinceLastUse < cooldowns_time) {
                                long secondsLeft = (cooldowns_time - timeSinceLastUse) / 1000;
                                if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Вы не можете использовать эту команду еще " + secondsLeft + " секунд"); }
                                else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "You cannot use this command for another " + secondsLeft + " seconds"); }
                                return true; }
                        }
                        // Stamped only once both waits have passed, before the search begins.
                        cooldowns.put(playerUUID, currentTime);

                       int attempt = 0;
                       int bioN = 0;
                       int x; int y; int z;
                       int maxAttempts = 10;
                       int radiusX = radiusXI();
                       int radiusZ = radiusZI();
                       int valueXE = valueX();
                       int valueZE = valueZ();
                       Random random = new Random();
                       World world = player.getWorld();
                       int yy;
                       // Same Nether limits and same search as the named-player branch, here with
                       // the sender as the one who moves.
                       if (world.getEnvironment() == World.Environment.NETHER) { yy = 127; maxAttempts = 25; } else { yy = world.getMaxHeight(); }

                       while (attempt < maxAttempts & bioN < 25) {
                           x = valueXE + random.nextInt(radiusX * 2) - radiusX;
                           z = valueZE + random.nextInt(radiusZ * 2) - radiusZ;
                           if (!excludedBiomes.contains(world.getBiome(x, z))) { attempt++;
                               for (y = yy; y > 0; y--) { Block currentBlock = world.getBlockAt(x, y, z);
                                                          Block blockBelow = world.getBlockAt(x, y - 1, z);
                                                          Block blockAbove = world.getBlockAt(x, y + 1, z);
                                  if (currentBlock.getType() == Material.AIR && blockBelow.getType().isSolid() && blockAbove.getType() == Material.AIR) {
                                      Location location = new Location(world, x, y, z);
                                      if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "телепортация..."); }
                                      else if (language(sender).equals("EN")) {sender.sendMessage(ChatColor.GREEN + "teleportation...");}
                                      player.teleport(location);
                                      freezePlayer(player);
                                      return true;
                                  } else if (blockBelow.getType() == Material.WATER || blockBelow.getType() == Material.LAVA) {
                                      break; }
                               }
                           } else { bioN++; } }

                       // The same two failure replies as the named-player branch, chosen by which
                       // counter ended the loop.
                       if (attempt == maxAttempts) { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, повторите попытку"); }
                                                     else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, please try again"); }}

                       if (bioN == 25) { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, возможно на выбранных ограничениях координат нет подходящего биома"); }
                                         else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, it is possible that there is no suitable biome on the selected coordinate constraints"); } }
                   }
                   else { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "только игроки могут использовать это"); }
                          else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Only players can use it"); }}
                }
            }
            // Always true, so Bukkit never prints the plugin.yml usage text for /rtp; each branch
            // sends its own reply instead.
            return true;
        }
    }

    /**
     * Completes /rtp arguments for players only; the console always gets an empty list.
     */
    class rtpCommandTab implements TabCompleter {

        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

            // Rebuilds the Russian display maps from the current biome lists on every request, so
            // names follow excludeBiome and includeBiome changes at once.
            List<Pair<String, String>> pairs = getPairs();
            List<String> exclude = excludedBiomes.stream().map(Enum::name).collect(Collectors.toList());
            List<String> include = includeBiomes.stream().map(Enum::name).collect(Collectors.toList());

            // Both display maps are fields, emptied and refilled here from the current lists.
            displayToCommandMap.clear();
            displayToCommandMapI.clear();
            // A display name goes into the map of the list that holds its upper-cased command;
            // display names whose command is no Biome constant appear in neither.
            for (Pair<String, String> pair : pairs) {
                if (exclude.contains(pair.command.toUpperCase())) {
                    displayToCommandMap.put(pair.display, pair.command.toUpperCase()); } }
            for (Pair<String, String> pair : pairs) {
                if (include.contains(pair.command.toUpperCase())) {
                    displayToCommandMapI.put(pair.display, pair.command.toUpperCase()); } }

            List<String> rtp_sub = new ArrayList<>();
            // Russian display names of biomes now excluded; the next line builds the same for
            // biomes now included.
            List<String> completions = new ArrayList<>(displayToCommandMap.keySet());
            List<String> completionsI = new ArrayList<>(displayToCommandMapI.keySet());

            // Online player names come first, then each subcommand the player may use.
            for (Player player : Bukkit.getOnlinePlayers()) { rtp_sub.add(player.getName()); }

            if (sender instanceof Player) { Player player = (Player) sender;
                if (player.hasPermission("random_teleport.rtp_centre") | player.isOp()) { rtp_sub.add("centre");}
                if (player.hasPermission("random_teleport.rtp_excludeBiome") | player.isOp()) { rtp_sub.add("excludeBiome"); }
                if (player.hasPermission("random_teleport.includeBiome") | player.isOp()) { rtp_sub.add("includeBiome"); }
                if (player.hasPermission("random_teleport.blockedBiome") | player.isOp()) { rtp_sub.add("blockedBiome"); }
                // The full list is returned without narrowing it by what has been typed so far.
                if (args.length == 1) { return rtp_sub; }

                else if (args.length == 2 && !(args[0].equals("centre") | args[0].equals("blockedBiome"))) {
                    if (args[0].equals("excludeBiome") & (player.hasPermission("random_teleport.rtp_excludeBiome") | player.isOp())) {
                        // excludeBiome offers the biomes currently included, the ones it can still
                        // exclude, as Russian display names for RU players and as constant names
                        // otherwise; includeBiome below offers the excluded ones the same way.
                        if (language(sender).equals("RU")) { return completionsI; }
                        else  { return includeBiomes.stream().map(Enum::name).collect(Collectors.toList()); }
                    } else if (args[0].equals("includeBiome") & (player.hasPermission("random_teleport.includeBiome") | player.isOp())) {
                        if (language(sender).equals("RU")) { return completions; }
                        else  { return excludedBiomes.stream().map(Enum::name).collect(Collectors.toList()); }
                    }
                } }
            // An empty list rather than null keeps Bukkit from falling back to its default
            // completion of player names.
            return Collections.emptyList();
        }
    }

    /**
     * /centre executor: clear resets the offset to 0,0 and saves, check reports it; exactly one
     * argument is needed.
     */
    class centreCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (command.getName().equalsIgnoreCase("centre")) {
                if (sender instanceof Player) { Player player = (Player) sender;
                    // A player needs the random_teleport.centre.* permission or op; the console is
                    // never checked.
                    if (!(player.hasPermission("random_teleport.centre.*") | player.isOp())) {
                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                        else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                        return true; }
                }
                if (args.length == 1) {
                    // Writes 0 for both offsets and saves, so the next search is centred on 0,0.
                    if (args[0].equals("clear")) {
                        config.set(keyOffsetX, 0);
                        config.set(keyOffsetZ, 0);
                        if (configFile == null) { configFile = new File(getDataFolder(), "data.yml");
                                                  config = YamlConfiguration.loadConfiguration(configFile); }
                        try {
                            config.save(configFile);
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "значения сброшены!, X = " + valueX() + ", Z = " + valueZ()); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "the values are reset!, X = " + valueX() + ", Z = " + valueZ()); }
                            return true;
                        } catch (Exception e) {
                            if (language(sender).equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                            else if (language(sender).equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                            // Read-only; shows the values from the config without saving.
                            return true; } } else if (args[0].equals("check")) {
                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "смещение: по X: " + valueX() + ", по Z: " + valueZ()); }
                        else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "Offset: by X: " + valueX() + ", by Z: " + valueZ()); }
                        return true; }
                    else {
                        // Reached for any single argument other than clear or check; a missing or
                        // extra argument gets the same reply below.
                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Использование: /centre <clear или check>"); }
                        else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Using: /centre <clear или check>"); }
                    }
                } else { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "Использование: /centre <clear или check>"); }
                         else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Using: /centre <clear или check>"); }
                }
            }
            return true;
        }
    }

    /**
     * Fixed completions for /centre; as a static nested class it uses no plugin state.
     */
    static class centreCommandTab implements TabCompleter {

        private final List<String> centre_sub = Arrays.asList("check", "clear");

        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

            if (args.length == 1) {
                return centre_sub;
            }
            // Null from a TabCompleter lets Bukkit use its default completion for later arguments.
            return null;
        }
    }

    /**
     * /set executor: set radius <x> <z> stores both radii, set radius check shows them. Missing
     * arguments surface as ArrayIndexOutOfBoundsException and non-numbers as
     * NumberFormatException, both caught below with their own replies.
     */
    class setCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args)  {
            if (command.getName().equalsIgnoreCase("set")) {
                    if (sender instanceof Player) { Player player = (Player) sender;
                        // A player needs random_teleport.set_radius.* or op; the console skips
                        // this check.
                        if (!(player.hasPermission("random_teleport.set_radius.*") | player.isOp())) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!"); }
                            return true; }
                    }
                try {
                    // With no arguments args[0] throws, which the catch below answers with the
                    // usage line.
                    if (args[0].equals("radius")) {
                        // check shows the radii through radiusXI() and radiusZI(), so a stored
                        // -500 is reported as 500.
                        if (args[1].equals("check")) {
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "максимальное расстояние по X: " + radiusXI() + " по Z: " + radiusZI()); return true; }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "maximum distance by X: " + radiusXI() + " by Z: " + radiusZI()); return true; }
                        } else {
                            // Exactly three arguments are needed to store values; two, or four and
                            // more, get the usage reply.
                            if (args.length == 3) {
                                // Both numbers are parsed here before any config.set, so "/set
                                // radius 5 abc" fails without changing anything. A zero is refused
                                // because the search would call nextInt(0), while a negative is
                                // stored as typed and later used as its absolute value.
                                if (Integer.parseInt(args[1]) == 0 | Integer.parseInt(args[2]) == 0) {
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "неверный формат числа(не может быть = 0)"); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "incorrect number format(It can't be = 0)"); }
                                    return true; }
                                config.set(keyRadiusX, Integer.parseInt(args[1]));
                                config.set(keyRadiusZ, Integer.parseInt(args[2]));
                                if (configFile == null) { configFile = new File(getDataFolder(), "data.yml");
                                                          config = YamlConfiguration.loadConfiguration(configFile); }
                                try {
                                    config.save(configFile);
                                    // The reply echoes the raw arguments, e.g. -500, not the
                                    // absolute value the search will use.
                                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "радиус установлен: максимум по X: " + args[1] + " по Z: " + args[2]); }
                                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "The radius is set to the maximum by X: " + args[1] + " by Z: " + args[2]); }
                                    return true;
                                } catch (Exception e) {
                                    if (language(sender).equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                                    else if (language(sender).equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                                    return true; } }
                            else { if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check"); }
                                   else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check"); }
                                   return true; }
                        }
                    } else {
                        if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check"); }
                        else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check"); }
                        return true; }
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check"); }
                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check"); }
                    return true;
                } catch (NumberFormatException e) {
                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "неверный формат числа"); }
                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "incorrect number format"); }
                    return true;
                }
            }
            return true;
        }

    }

    /**
     * Static completions for /set: radius as the first argument and check as the second.
     */
    static class setCommandTab implements TabCompleter {

        private final List<String> set_sub = Collections.unmodifiableList(Collections.singletonList("radius"));
        private final List<String> radius_sub = Collections.unmodifiableList( Collections.singletonList("check"));

        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

            if (args.length == 1) {
                return set_sub;
            }
            else if (args.length == 2) {
                // check is offered for the second argument whatever the first one is.
                return radius_sub;
            }
            return null;
        }

    }

    /**
     * /lang executor: RU and EN set the language, check reports it; the match is exact and
     * case-sensitive, so "ru" reaches the default branch.
     */
    class langCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (command.getName().equalsIgnoreCase("lang")) {
                if (args.length == 1) {
                    switch (args[0]) {
                        case "RU":
                            // A player's choice goes into the map that matches online-mode; when
                            // online-mode is neither value no map changes, yet saveMap() still
                            // saves the config.
                            if (sender instanceof Player) { Player player = (Player) sender;
                                if (Objects.equals(getOnlineModeValue(), "true")) {
                                    UUID playerUUID = player.getUniqueId();
                                    playerLanguages.put(playerUUID, "RU"); }
                                else if (Objects.equals(getOnlineModeValue(), "false")) {
                                    String playerName = player.getName();
                                    playerLanguageF.put(playerName, "RU"); }
                                // saveMap() writes the whole config, so this choice survives
                                // restarts through readYaml().
                                saveMap();
                                // The reply calls language(sender) after the update, so it shows
                                // the language actually in effect, which stays EN when online-mode
                                // is unreadable.
                                sender.sendMessage(ChatColor.GREEN + "язык установлен на - " + language(sender)); }
                            else { config.set(keyServerLanguage, "RU");
                                if (configFile == null) { configFile = new File(getDataFolder(), "data.yml");
                                                          config = YamlConfiguration.loadConfiguration(configFile); }
                                try { config.save(configFile);
                                    // The confirmation reads languageC() after the save, so it
                                    // reports the stored value.
                                    sender.sendMessage(ChatColor.GREEN + "язык установлен на - " + languageC()); }
                                catch (Exception e) { if (languageC().equals("RU")) { getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                                                      else if (languageC().equals("EN")) { getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                                                      break; } }
                            break;
                        case "EN":
                            if (sender instanceof Player) { Player player = (Player) sender;
                                if (Objects.equals(getOnlineModeValue(), "true")) {
                                    UUID playerUUID = player.getUniqueId();
                                    playerLanguages.put(playerUUID, "EN"); }
                                else if (Objects.equals(getOnlineModeValue(), "false")) {
                                    String playerName = player.getName();
                                    playerLanguageF.put(playerName, "EN"); }
                                saveMap();
                                sender.sendMessage(ChatColor.GREEN + "the language is set to - " + language(sender)); }
                            else { config.set(keyServerLanguage, "EN");
                                if (configFile == null) { configFile = new File(getDataFolder(), "data.yml");
                                                          config = YamlConfiguration.loadConfiguration(configFile); }
                                try { config.save(configFile);
                                    sender.sendMessage(ChatColor.GREEN + "the language is set to - " + languageC()); }
                                catch (Exception e) { if (languageC().equals("RU")) { sender.sendMessage(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage()); }
                                                      else if (languageC().equals("EN")) { sender.sendMessage(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage()); }
                                                      break; } }
                            break;
                        // Reports the sender's effective language without changing anything.
                        case "check":
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GREEN + "сейчас используется язык - " + language(sender)); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GREEN + "The language used now is - " + language(sender)); }
                            break;
                        // Any other single argument, e.g. "ru" or "DE", only gets an error reply.
                        default:
                            if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.RED + "такого языка нет!"); }
                            else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.RED + "There is no such language!"); }
                            break;
                    }
                } else {
                    if (language(sender).equals("RU")) { sender.sendMessage(ChatColor.GOLD + "использование: /lang <RU/EN> или /lang check"); }
                    else if (language(sender).equals("EN")) { sender.sendMessage(ChatColor.GOLD + "Usage: /lang <RU/EN> or /lang check"); }
                }
            }
            return true;
        }
    }

    /**
     * Static completions for /lang, offered only for the first argument; later ones return null,
     * leaving Bukkit to its default.
     */
    static class langCommandTab implements TabCompleter {

        private final List<String> lang_sub = Arrays.asList("RU", "EN", "check");

        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

            if (args.length == 1) {
                return lang_sub;
            }
            return null;
        }
    }

}
