// Stand-in for the Bukkit API, which cannot be had here: only what the plugin calls, and what the stand-in server sets.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, Entity {
    UUID getUniqueId();

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setWalkSpeed(float value);

    void setInvulnerable(boolean flag);
}
