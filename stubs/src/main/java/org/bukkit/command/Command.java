// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit.command;

public class Command {
    private final String name;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
}
