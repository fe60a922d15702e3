// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit;

public enum Material {
    AIR, WATER, LAVA, STONE, NETHERRACK;

    public boolean isSolid() { return this == STONE || this == NETHERRACK; }
}
