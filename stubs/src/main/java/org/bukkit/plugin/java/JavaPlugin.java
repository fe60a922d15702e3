// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** A plugin's main class; its folder, server and logger are set before the subclass's own fields. */
public abstract class JavaPlugin {
    /** Set by the server just before it creates a plugin's main class: that plugin's data folder. */
    public static File nextDataFolder;

    private final File dataFolder = nextDataFolder;
    private final Server server = Bukkit.getServer();
    private final Logger logger = Logger.getLogger(dataFolder.getName());

    public File getDataFolder() { return dataFolder; }

    public Server getServer() { return server; }

    public Logger getLogger() { return logger; }

    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    public void onEnable() { }

    public void onDisable() { }
}
