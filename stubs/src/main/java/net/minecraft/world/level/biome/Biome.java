// Stand-in for Minecraft's Biome: here only the placed features and mob spawns added to it (the stand-in generates no terrain).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class Biome {
    public final List<ResourceKey<PlacedFeature>> features = new ArrayList<>();
    /** The mobs that spawn in it naturally (the stand-in only keeps them). */
    public final List<MobSpawnSettings.SpawnerData> spawns = new ArrayList<>();
}
