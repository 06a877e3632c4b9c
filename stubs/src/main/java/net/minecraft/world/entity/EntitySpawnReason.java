// Stand-in for Minecraft's EntitySpawnReason: why an entity came into the world.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL,
    CHUNK_GENERATION,
    SPAWN_ITEM_USE,
    BREEDING,
    COMMAND,
    STRUCTURE,
    LOAD
}
