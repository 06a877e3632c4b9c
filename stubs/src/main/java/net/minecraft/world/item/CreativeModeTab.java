// Stand-in for Minecraft's CreativeModeTab: a page of the creative inventory.
package net.minecraft.world.item;

public class CreativeModeTab {
}
