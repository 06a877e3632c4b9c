// Stand-in for Minecraft's UseOnContext: a player using an item on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public Level getLevel() {
        return this.player.level();
    }

    public Player getPlayer() {
        return this.player;
    }

    /**
     * Reads the hand at each call, where Minecraft's context keeps the stack it was built with.
     */
    public ItemStack getItemInHand() {
        return this.player.getItemInHand(this.hand);
    }

    public BlockPos getClickedPos() {
        return this.hit.getBlockPos();
    }

    public Direction getClickedFace() {
        return this.hit.getDirection();
    }
}
