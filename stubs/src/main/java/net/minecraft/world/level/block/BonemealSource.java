// Stand-in for Minecraft's BonemealSource: who applies the bone meal.
package net.minecraft.world.level.block;

public enum BonemealSource {
    INTERACTION,
    DISPENSER
}
