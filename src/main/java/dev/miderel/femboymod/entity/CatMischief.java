/*
 * Decides which tagged blocks a cat may knock off an edge, and carries out the knock.
 * edgeDirection is the one legality test: find uses it to pick the nearest candidate around a
 * position, stillKnockable re-runs it against a stored Target, and knock removes the block and
 * throws its drops along the stored direction. allowed combines the gamerule with the platform's
 * grief check. Nothing is stored between calls; every answer is read from the current world.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.registry.FemboyTags;
import dev.miderel.femboymod.world.FemboyGameRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Shared logic for cat mischief: which blocks may be knocked off an edge, in which direction,
 * and the knocking itself. Knockable blocks are those in the {@code cat_knockable} tag.
 *
 * <p>Pure static and stateless: everything is derived from the world.
 */
public final class CatMischief {

    /** Horizontal launch speed of the drops. */
    private static final double FLING = 0.18;
    /**
     * Upward launch speed of each drop.
     */
    private static final double HOP = 0.15;
    /** Volume of the swat sound. */
    private static final float SWAT_VOLUME = 0.6f;
    /** Vertical search range (blocks). */
    private static final int SEARCH_HEIGHT = 2;

    /** A block worth knocking, with the horizontal direction it should fall in. */
    public record Target(BlockPos block, Direction push) {
        /** The spot the cat stands on, on the side opposite the push. */
        public BlockPos stand() {
            // For a block at (0,64,0) pushed east, the cat stands at (-1,64,0).
            return this.block.relative(this.push.getOpposite());
        }
    }

    private CatMischief() {
    }

    /** Whether the cat mischief gamerule is on and the platform allows this mob to grief. */
    public static boolean allowed(ServerLevel level, @Nullable Entity cat) {
        // Both conditions must hold; the gamerule is read again on every call.
        return level.getGameRules().get(FemboyGameRules.CAT_MISCHIEF.get()) && PlatformHelper.canMobGrief(level, cat);
    }

    /**
     * The push direction if {@code block} can be knocked off an edge: it must be in the
     * {@code cat_knockable} tag and rest on something solid, the spot it falls into and the one
     * below must be free, and the opposite side must be free with solid ground beneath for the
     * cat to stand on. Null if there is no such direction.
     */
    @Nullable
    public static Direction edgeDirection(Level level, BlockPos block) {
        if (!level.getBlockState(block).is(FemboyTags.CAT_KNOCKABLE)) return null;
        if (isFree(level, block.below())) return null; // nothing underneath, not resting on a surface
        // The first horizontal direction that fits is returned, so when several sides are free the
        // iteration order decides.
        for (Direction push : Direction.Plane.HORIZONTAL) {
            BlockPos fall = block.relative(push);
            BlockPos standBlock = block.relative(push.getOpposite());
            // The fall spot and the block under it must be free so the block actually drops; the
            // stand spot must be free and have ground that is not free. For a block at (0,64,0)
            // pushed east: (1,64,0) and (1,63,0) free, (-1,64,0) free, (-1,63,0) not free.
            if (isFree(level, fall) && isFree(level, fall.below())
                    && isFree(level, standBlock) && !isFree(level, standBlock.below())) {
                return push;
            }
        }
        return null;
    }

    /** The nearest knockable edge block within {@code radius} of {@code center}, if any. */
    @Nullable
    public static Target find(Level level, BlockPos center, int radius) {
        Target best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -SEARCH_HEIGHT, -radius),
                center.offset(radius, SEARCH_HEIGHT, radius))) {
            // The cheap tag test rules out most positions before edgeDirection looks at the
            // neighbours.
            if (!level.getBlockState(pos).is(FemboyTags.CAT_KNOCKABLE)) continue;
            Direction push = edgeDirection(level, pos);
            // Distance is from center to the block; the strict comparison keeps the first hit in
            // iteration order when two are tied.
            double dist = pos.distSqr(center);
            if (push != null && dist < bestDist) {
                // immutable() copies the mutable position that betweenClosed reuses between
                // iterations.
                best = new Target(pos.immutable(), push);
                bestDist = dist;
            }
        }
        return best;
    }

    /** Still the same knockable with the same free side? Guards against stale targets. */
    public static boolean stillKnockable(Level level, Target target) {
        // Requires the first valid direction to still be the stored one, so a target also fails if
        // another side now comes earlier in the iteration order.
        return edgeDirection(level, target.block()) == target.push();
    }

    /**
     * Removes {@code target} and flings its drops out over the edge, with a game event, a swat
     * sound and the advancement trigger for a watching player.
     *
     * @return the spawned drops; empty if the block had since changed and nothing happened
     */
    public static List<ItemEntity> knock(ServerLevel level, Target target, @Nullable Entity feline,
                                         @Nullable Player audience) {
        BlockPos at = target.block();
        BlockState state = level.getBlockState(at);
        // Only the tag is checked again here, not the edge shape; a block that has changed yields
        // an empty list and no effects.
        if (!state.is(FemboyTags.CAT_KNOCKABLE)) return List.of();

        // Drops are computed with no block entity and no tool, before the block is removed.
        List<ItemStack> drops = Block.getDrops(state, level, at, null);
        // The block is removed without the world spawning its drops; they are spawned by hand
        // below.
        level.removeBlock(at, false);
        level.gameEvent(GameEvent.BLOCK_DESTROY, at, GameEvent.Context.of(feline, state));

        Direction push = target.push();
        List<ItemEntity> items = new ArrayList<>(drops.size());
        for (ItemStack drop : drops) {
            // Each drop spawns half a block out on the push side and a quarter block up, moving
            // FLING along the push and HOP upward. A push east from (0,64,0) gives position (1.0,
            // 64.25, 0.5) and velocity (0.18, 0.15, 0).
            ItemEntity item = new ItemEntity(level,
                at.getX() + 0.5 + push.getStepX() * 0.5, at.getY() + 0.25, at.getZ() + 0.5 + push.getStepZ() * 0.5,
                drop, push.getStepX() * FLING, HOP, push.getStepZ() * FLING);
            // The default pickup delay keeps the drop from being grabbed the moment it spawns.
            item.setDefaultPickUpDelay();
            level.addFreshEntity(item);
            items.add(item);
        }
        // A null player argument plays the sound to everyone nearby.
        level.playSound(null, at, SoundEvents.DECORATED_POT_HIT, SoundSource.NEUTRAL, SWAT_VOLUME, 1.0f);

        // Only a ServerPlayer audience gets the advancement trigger; a null audience is skipped.
        if (audience instanceof ServerPlayer player) FemboyTriggers.fire(player, "cat_mischief");
        return items;
    }

    /** Walkable-body space: no collision and no fluid. */
    private static boolean isFree(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // A fluid block is never free: it blocks a fall or stand spot, and it counts as support
        // when checked as ground.
        return state.getCollisionShape(level, pos).isEmpty() && state.getFluidState().isEmpty();
    }
}
