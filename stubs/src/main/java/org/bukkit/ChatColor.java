// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
