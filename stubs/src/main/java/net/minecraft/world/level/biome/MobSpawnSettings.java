// Stand-in for Minecraft's MobSpawnSettings: here only a spawn entry, a mob and the size of its groups.
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}
