// Stand-in for a Minecraft server, which cannot be had here: it does the host's part for plugins and no more.
package standin;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** Plain terrain computed from x and z, 256 blocks high. */
final class StandInWorld implements World {
    final String name;
    private final Environment environment;

    StandInWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    /** In the overworld each 64 x 64 area has one biome; the Nether is all NETHER_WASTES. */
    @Override
    public Biome getBiome(int x, int z) {
        if (environment == Environment.NETHER) { return Biome.NETHER_WASTES; }
        Biome[] biomes = Biome.values();
        return biomes[Math.floorMod(Objects.hash(Math.floorDiv(x, 64), Math.floorDiv(z, 64)), biomes.length)];
    }

    /**
     * Overworld: oceans and rivers are water from y 51 to 62 over stone, the rest stone up to y 63.
     * Nether: netherrack up to y 40 and a roof from y 123 to 127. Air everywhere else.
     */
    @Override
    public Block getBlockAt(int x, int y, int z) {
        Material type;
        if (environment == Environment.NETHER) {
            type = y <= 40 || (y >= 123 && y <= 127) ? Material.NETHERRACK : Material.AIR;
        } else {
            String biome = getBiome(x, z).name();
            boolean water = biome.contains("OCEAN") || biome.contains("RIVER");
            type = y <= (water ? 50 : 63) ? Material.STONE : water && y <= 62 ? Material.WATER : Material.AIR;
        }
        return () -> type;
    }

    @Override
    public Environment getEnvironment() { return environment; }

    @Override
    public int getMaxHeight() { return 256; }
}
