// Stand-in for Architectury's SpawnProperties: the mobs a biome spawns.
package dev.architectury.hooks.level.biome;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public interface SpawnProperties {
    interface Mutable {
        void addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data, int weight);
    }
}
