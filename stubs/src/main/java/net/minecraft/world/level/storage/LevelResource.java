// Stand-in for Minecraft's LevelResource: a named place inside a world's save folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    /** The save folder itself. */
    public static final LevelResource ROOT = new LevelResource(".");
}
