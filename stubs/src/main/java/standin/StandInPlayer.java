// Stand-in for a Minecraft server, which cannot be had here: it does the host's part for plugins and no more.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

final class StandInPlayer implements Player {
    private final String name;
    private final UUID uuid;
    private final StandInServer server;
    final Set<String> permissions = new HashSet<>();
    boolean op;
    private Location location;
    private float walkSpeed = 0.2f;
    private boolean invulnerable;

    StandInPlayer(String name, StandInServer server, Location location) {
        this.name = name;
        // The same name gives the same UUID on every start.
        this.uuid = UUID.nameUUIDFromBytes(("Player:" + name).getBytes(StandardCharsets.UTF_8));
        this.server = server;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) { server.print(name, message); }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public String getName() { return name; }

    @Override
    public boolean hasPermission(String node) { return permissions.contains(node); }

    @Override
    public boolean isOp() { return op; }

    @Override
    public Location getLocation() { return location; }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public void setWalkSpeed(float value) { walkSpeed = value; }

    @Override
    public void setInvulnerable(boolean flag) { invulnerable = flag; }

    /** World, x y z, the biome there, walk speed and whether invulnerable. */
    @Override
    public String toString() {
        StandInWorld world = (StandInWorld) getWorld();
        return name + ": " + world.name + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " "
                + world.getBiome((int) Math.floor(location.getX()), (int) Math.floor(location.getZ()))
                + " walk speed " + walkSpeed + (invulnerable ? " invulnerable" : " vulnerable");
    }
}
