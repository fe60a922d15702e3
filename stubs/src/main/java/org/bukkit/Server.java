// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    File getWorldContainer();

    PluginManager getPluginManager();

    /** The online player of that name, ignoring case, or null. */
    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    PluginCommand getPluginCommand(String name);

    /** Runs the task on the server thread after that many ticks (20 a second). */
    void runTaskLater(Runnable task, long delay);
}
