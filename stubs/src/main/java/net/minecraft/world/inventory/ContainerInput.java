// Stand-in for Minecraft's ContainerInput: how a slot was clicked.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP,
    QUICK_MOVE
}
