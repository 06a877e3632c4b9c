// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: only the members the mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
