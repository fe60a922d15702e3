// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public interface World {
    Biome getBiome(int x, int z);

    Block getBlockAt(int x, int y, int z);

    Environment getEnvironment();

    int getMaxHeight();

    enum Environment { NORMAL, NETHER }
}
