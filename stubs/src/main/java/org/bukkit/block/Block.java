// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
