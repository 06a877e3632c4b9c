// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: only the members the mod calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
