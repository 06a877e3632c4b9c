// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();

    private Blocks() {
    }
}
