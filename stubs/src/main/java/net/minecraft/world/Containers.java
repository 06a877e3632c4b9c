// Stand-in for Minecraft's Containers: spilling a container's stacks into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class Containers {
    public static void dropContents(net.minecraft.world.level.Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (!stack.isEmpty()) {
                container.setItem(slot, ItemStack.EMPTY);
                // Pops each stack whole; the game throws it as several smaller item entities.
                Block.popResource(level, pos, stack);
            }
        }
    }
}
