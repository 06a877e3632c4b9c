/*
 * Walks a tamed cat to a nearby plush block, has it lie down beside the plush and purr, then holds
 * it on a cooldown. canUse runs a throttled scan through findPlush, which stores the plush
 * position and a free standing spot next to it. start paths to that spot, and tick switches from
 * walking to cuddling on arrival. canContinueToUse ends the goal when the plush is gone, the
 * cuddle has run its length or the walk stalls. stop clears the shared positions and pushes
 * nextCheck out by the cooldown, so canUse stays false until then.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.block.PlushBlock;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Makes a tamed cat seek out a nearby {@link PlushBlock}. The cat walks to a free spot next to
 * the plush, lies down there and purrs for a while, then carries on.
 *
 * <p>A cat ordered to sit never starts or continues this goal. Each search is time-gated
 * ({@link #CHECK_INTERVAL}) to stay cheap.
 */
public class CatCuddlePlushGoal extends Goal {

    /** Horizontal radius (blocks) within which a cat will go looking for a plush. */
    private static final int SEARCH_RADIUS = 6;

    /** Vertical radius (blocks). */
    private static final int SEARCH_HEIGHT = 2;

    /** Ticks between plush searches (4s). */
    private static final int CHECK_INTERVAL = 80;

    /** Cooldown after a cuddle before it looks for another plush (20s). */
    private static final int COOLDOWN_TICKS = 400;

    /** How long the cat stays curled up before walking off (10s). */
    private static final int CUDDLE_DURATION = 200;

    /** Ticks between little happy purrs (3.5s) while cuddling. */
    private static final int PURR_INTERVAL = 70;

    /**
     * Navigation speed multiplier passed to moveTo when walking to the rest spot.
     */
    private static final double SPEED = 0.85;

    /** Stop walking once this close to the adjacent spot (1.6 blocks, squared). */
    private static final double ARRIVE_DIST_SQ = 1.6 * 1.6;

    private final Cat cat;
    /**
     * Plush block chosen by the last search, or null when idle; canContinueToUse ends the goal as
     * soon as this position no longer holds a PlushBlock.
     */
    @Nullable
    private BlockPos plushPos;
    /**
     * Free block with solid floor next to the plush, where the cat walks to and lies down;
     * findPlush always sets it together with plushPos.
     */
    @Nullable
    private BlockPos restPos;
    /**
     * Game time before which canUse refuses; both every search and the cooldown in stop move it
     * forward.
     */
    private long nextCheck;
    /**
     * Stays 0 while walking; from arrival it counts tick() calls starting at 1, and the cuddle
     * ends when it reaches CUDDLE_DURATION.
     */
    private int cuddleTicks;
    /**
     * Counts tick() calls spent walking; canContinueToUse abandons the walk once it reaches 160.
     */
    private int walkTicks;

    public CatCuddlePlushGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Sitting and lying cats are skipped; the lying check also keeps a cat that is already
        // curled up from being picked again.
        if (!this.cat.isTame() || this.cat.isOrderedToSit() || this.cat.isLying()) {
            return false;
        }
        if (!(this.cat.level() instanceof ServerLevel level)) {
            return false;
        }
        long now = level.getGameTime();
        if (now < this.nextCheck) {
            return false;
        }
        // nextCheck moves forward before the scan, so a search that finds nothing still waits
        // CHECK_INTERVAL; a miss at game time 1000 means no new scan before 1080.
        this.nextCheck = now + CHECK_INTERVAL;
        return this.findPlush(level);
    }

    @Override
    public boolean canContinueToUse() {
        if (this.plushPos == null || this.restPos == null || this.cat.isOrderedToSit()) {
            return false;
        }
        if (!(this.cat.level() instanceof ServerLevel level)) {
            return false;
        }
        // The plush is gone — give up.
        if (!(level.getBlockState(this.plushPos).getBlock() instanceof PlushBlock)) {
            return false;
        }
        // The cuddle test must come before the navigation test: on arrival tick() stops the
        // navigation, so isDone() would otherwise end the goal at once. The cuddle ends when
        // cuddleTicks reaches 200.
        if (this.cuddleTicks > 0) {
            return this.cuddleTicks < CUDDLE_DURATION;
        }
        // Walking: bail if we can't make it.
        return this.walkTicks < 160 && !this.cat.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Counters are reset here because plushPos and restPos were just filled by canUse; the
        // path goes to the centre of the restPos block.
        this.cuddleTicks = 0;
        this.walkTicks = 0;
        if (this.restPos != null) {
            this.cat.getNavigation()
                .moveTo(this.restPos.getX() + 0.5, this.restPos.getY(), this.restPos.getZ() + 0.5, SPEED);
        }
    }

    @Override
    public void stop() {
        // Undoes setLying from tick() whether the goal finished or was interrupted, then starts
        // the COOLDOWN_TICKS wait counted from the stop time.
        this.cat.setLying(false);
        this.cat.getNavigation().stop();
        this.plushPos = null;
        this.restPos = null;
        this.cuddleTicks = 0;
        if (this.cat.level() instanceof ServerLevel level) {
            this.nextCheck = level.getGameTime() + COOLDOWN_TICKS;
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (this.plushPos == null || this.restPos == null) {
            return;
        }

        if (this.cuddleTicks == 0) {
            // Phase 1: walking over to the plush.
            this.walkTicks++;
            Vec3 restVec = Vec3.atBottomCenterOf(this.restPos);
            // Arrival is a 3D squared-distance check against the bottom centre of restPos: within
            // 1.6 blocks, i.e. a squared distance of 2.56 or less.
            if (this.cat.position().distanceToSqr(restVec) <= ARRIVE_DIST_SQ) {
                this.cat.getNavigation().stop();
                this.cat.setLying(true);
                // Setting cuddleTicks to 1 sends later ticks into phase 2 and switches
                // canContinueToUse to its duration check.
                this.cuddleTicks = 1;
                this.purr();
            }
            return;
        }

        // Phase 2: curled up against the plush, purring.
        this.cuddleTicks++;
        // Keeps the head turned toward the middle of the plush, slightly above its base, on every
        // cuddle tick.
        this.cat.getLookControl().setLookAt(this.plushPos.getX() + 0.5, this.plushPos.getY() + 0.35, this.plushPos.getZ() + 0.5);
        // cuddleTicks starts at 1, so after the arrival purr the cat purrs again at 70 and 140
        // before the cuddle ends at 200.
        if (this.cuddleTicks % PURR_INTERVAL == 0) {
            this.purr();
        }
    }

    /** A small contented sound plus a single heart. */
    private void purr() {
        // Sound and particle are only sent on the server; a count of 1 spawns a single heart with
        // a small random spread.
        if (this.cat.level() instanceof ServerLevel level) {
            this.cat.playAmbientSound();
            level.sendParticles(ParticleTypes.HEART,
                this.cat.getX(), this.cat.getY() + 0.55, this.cat.getZ(), 1, 0.2, 0.1, 0.2, 0.0);
        }
    }

    /**
     * Finds the nearest plush within range that has a free spot beside it — an empty block
     * adjacent to the plush with solid ground underneath.
     */
    private boolean findPlush(ServerLevel level) {
        BlockPos catPos = this.cat.blockPosition();
        BlockPos bestPlush = null;
        BlockPos bestRest = null;
        double bestDist = Double.MAX_VALUE;

        // Scans a 13 x 5 x 13 box around the cat, 845 positions, each time canUse gets past its
        // gates.
        for (BlockPos candidate : BlockPos.betweenClosed(
            catPos.offset(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS),
            catPos.offset(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS))) {

            if (!(level.getBlockState(candidate).getBlock() instanceof PlushBlock)) {
                continue;
            }
            // A plush with no usable side is skipped entirely, so a closer plush that is boxed in
            // never wins.
            BlockPos rest = adjacentSpot(level, candidate);
            if (rest == null) {
                continue;
            }
            // Distance is measured from the cat to the plush, not to the rest spot; the strict
            // comparison keeps the first one found when two are tied.
            double dist = candidate.distSqr(catPos);
            if (dist < bestDist) {
                bestDist = dist;
                // betweenClosed reuses one mutable position while iterating, so the winner must be
                // copied with immutable().
                bestPlush = candidate.immutable();
                bestRest = rest;
            }
        }

        // Both fields are overwritten every time and are set to null when nothing qualifies.
        this.plushPos = bestPlush;
        this.restPos = bestRest;
        return bestPlush != null;
    }

    /**
     * A block horizontally next to the plush with no collision, standing on solid ground.
     * Returns null if the plush is boxed in.
     */
    @Nullable
    private static BlockPos adjacentSpot(ServerLevel level, BlockPos plush) {
        // Returns the first side that qualifies in the HORIZONTAL iteration order, not the side
        // nearest the cat.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = plush.relative(dir);
            BlockState sideState = level.getBlockState(side);
            // The spot itself must have no collision.
            if (!sideState.getCollisionShape(level, side).isEmpty()) {
                continue;
            }
            // …and it needs ground beneath it to stand on.
            BlockPos below = side.below();
            if (level.getBlockState(below).getCollisionShape(level, below).isEmpty()) {
                continue;
            }
            return side.immutable();
        }
        return null;
    }
}
