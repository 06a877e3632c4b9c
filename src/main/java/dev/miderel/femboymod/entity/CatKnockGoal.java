/*
 * Stages a cat knocking a block off an edge. canUse gates on config timing, the cat's state and
 * the mischief rule, then picks a watching player and a target from CatMischief.find. Once
 * running, tick walks the cat toward the target, stares at the audience for the configured number
 * of ticks, turns toward the block during a windup and calls CatMischief.knock. canUse, start,
 * tick and canContinueToUse share the target, the audience and the stare, windup and timeout
 * counters. Clearing target after the knock is what ends the goal.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import java.util.EnumSet;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Cats knock small blocks off edges while a player is watching. The cat walks up to the block,
 * stares at its audience, turns toward the block over a short windup, then shoves it.
 *
 * <p>Target selection and mischief legality live in {@link CatMischief}. This goal adds the
 * audience check and the stare → shove performance.
 */
public class CatKnockGoal extends Goal {

    /**
     * Speed multiplier for navigation toward the stand spot.
     */
    private static final double SPEED = 1.0;
    /** Horizontal reach to the target block, and vertical slack. */
    private static final double REACH = 1.4;
    /**
     * Largest vertical gap between the cat's feet and the base of the target block that still
     * counts as arrived.
     */
    private static final double REACH_HEIGHT = 0.6;

    /** A cat that won't commit within this many ticks (20s) gives up rather than pathing forever. */
    private static final int TIMEOUT_TICKS = 400;
    /** Turn speeds, degrees per tick, for the stare and the windup. */
    private static final float LOOK_SPEED = 30.0f;
    /**
     * Yaw step passed to lookAt during the stare; LOOK_SPEED also limits how far the windup turns
     * per tick.
     */
    private static final float STARE_TURN = 15.0f;
    /** Ticks between lining up and knocking. */
    private static final int WINDUP_TICKS = 6;

    private final Cat cat;
    /**
     * Read on every canUse and start, so config changes apply from the next attempt; the second
     * constructor accepts any supplier in place of the global config.
     */
    private final Supplier<CommonConfig.Cats> config;

    /**
     * Block to knock and its push direction; set by canUse and cleared after the knock or in stop.
     */
    @Nullable
    private CatMischief.Target target;
    /**
     * Player the cat performs for; must stay alive for the goal to continue.
     */
    @Nullable
    private Player audience;
    // Far in the past so the first check can run at once; halved so "now - last" cannot overflow.
    private long lastCheck = Long.MIN_VALUE / 2;
    private long lastKnock = Long.MIN_VALUE / 2;
    /**
     * Ticks left to stare at the audience after arriving; start sets it from config.
     */
    private int stare;
    /**
     * Ticks left to turn toward the block before the knock.
     */
    private int windup;
    /**
     * Counts down on every tick from TIMEOUT_TICKS; at 0 canContinueToUse ends the goal.
     */
    private int timeout;

    public CatKnockGoal(Cat cat) {
        this(cat, () -> FemboyConfig.common().cats());
    }

    public CatKnockGoal(Cat cat, Supplier<CommonConfig.Cats> config) {
        this.cat = cat;
        this.config = config;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!(this.cat.level() instanceof ServerLevel level)) return false;
        long now = level.getGameTime();
        CommonConfig.Cats config = this.config.get();
        CommonConfig.Plants plants = FemboyConfig.common().plants();
        // During the catnip mischief phase, the catnip interval and cooldown from the plants
        // config replace the cat values and the chance roll is skipped.
        boolean euphoric = Catnip.phase(this.cat) == Catnip.Phase.MISCHIEF;
        int interval = euphoric ? plants.catnipKnockInterval() : config.knockCheckInterval();
        int cooldown = euphoric ? plants.catnipKnockCooldownTicks() : config.knockCooldownTicks();
        // Both gates compare game-time differences. With an interval of 100 and lastCheck at 1000,
        // canUse refuses until game time 1100; the cooldown counts from the last knock in the same
        // way.
        if (now - this.lastCheck < interval || now - this.lastKnock < cooldown) return false;
        // lastCheck is stamped before the remaining checks, so a failed state check or a failed
        // chance roll also waits a full interval.
        this.lastCheck = now;
        if (this.cat.isOrderedToSit() || this.cat.isInSittingPose() || this.cat.isLying()
            || this.cat.isLeashed() || this.cat.isPassenger()
            || !CatMischief.allowed(level, this.cat)
            // in the catnip mischief phase the chance roll is skipped
            || (!euphoric && this.cat.getRandom().nextFloat() >= config.knockChance())) {
            return false;
        }
        // The audience is found before the block scan, so the scan is skipped when nobody is
        // watching.
        this.audience = this.findAudience(level, config.knockAudienceRange());
        if (this.audience == null) return false;
        this.target = CatMischief.find(level, this.cat.blockPosition(), config.knockSearchRadius());
        return this.target != null;
    }

    /** The owner if they're watching, else the nearest player with a clear view — or nobody. */
    @Nullable
    private Player findAudience(ServerLevel level, double range) {
        LivingEntity owner = this.cat.getOwner();
        // The owner is chosen whenever they qualify, even if another watching player is closer.
        if (owner instanceof Player player && this.watches(player, range)) return player;
        return level.getNearestPlayer(this.cat.getX(), this.cat.getY(), this.cat.getZ(), range,
            entity -> entity instanceof Player player && this.watches(player, range));
    }

    /**
     * A watcher must be a living non-spectator within range, compared squared (range 8 means a
     * squared distance of 64 or less), with line of sight to the cat.
     */
    private boolean watches(Player player, double range) {
        return !player.isSpectator() && player.isAlive()
            && player.distanceToSqr(this.cat) <= range * range
            && player.hasLineOfSight(this.cat);
    }

    @Override
    public boolean canContinueToUse() {
        // stillKnockable reads the world on every check, so a block that is removed or changed in
        // the meantime ends the goal.
        return this.target != null
            && this.audience != null && this.audience.isAlive()
            && this.timeout > 0
            && !this.cat.isOrderedToSit()
            && CatMischief.stillKnockable(this.cat.level(), this.target);
    }

    @Override
    public void start() {
        this.stare = this.config.get().knockStareTicks();
        this.windup = WINDUP_TICKS;
        this.timeout = TIMEOUT_TICKS;
        this.walk();
    }

    @Override
    public void stop() {
        this.target = null;
        this.audience = null;
        this.cat.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // the stare, turn and timeout are counted per tick
        return true;
    }

    @Override
    public void tick() {
        if (this.target == null || this.audience == null) return;
        if (!(this.cat.level() instanceof ServerLevel level)) return;
        // Decremented before any phase logic, so walking, staring and the windup together must fit
        // within TIMEOUT_TICKS.
        this.timeout--;

        Vec3 pocket = Vec3.atBottomCenterOf(this.target.block());
        double dx = this.cat.getX() - pocket.x;
        double dz = this.cat.getZ() - pocket.z;
        // Arrival is measured to the target block itself, not to the stand spot: within 1.4 blocks
        // horizontally of its centre and less than 0.6 vertically from its base. The stand spot
        // centre is exactly 1 block from the block centre, so reaching it is enough.
        boolean atPocket = dx * dx + dz * dz <= REACH * REACH
            && Math.abs(this.cat.getY() - pocket.y) < REACH_HEIGHT;

        if (!atPocket) {
            // keep closing the gap; re-path whenever the navigator gave up on the way
            if (this.cat.getNavigation().isDone()) this.walk();
            return;
        }

        // arrived: freeze, then stare at the audience
        this.cat.getNavigation().stop();
        if (this.stare > 0) {
            this.stare--;
            this.cat.lookAt(this.audience, STARE_TURN, LOOK_SPEED);
            // Body yaw is set to the head yaw so the whole cat faces the audience, not just its
            // head.
            this.cat.setYBodyRot(this.cat.getYRot());
            this.cat.getLookControl().setLookAt(this.audience, LOOK_SPEED, LOOK_SPEED);
            return;
        }

        // line up through degree-limited turning so she visibly readies, then the push
        if (this.windup > 0) {
            this.windup--;
            // Yaw 0 faces +Z, hence the minus 90: a block due +X gives atan2(0, 1) = 0 and a
            // target yaw of -90. approachDegrees moves at most 30 degrees per tick, so the six
            // windup ticks cover up to 180 degrees.
            float targetYaw = (float) (Mth.atan2(pocket.z - this.cat.getZ(), pocket.x - this.cat.getX())
                * Mth.RAD_TO_DEG) - 90.0f;
            this.cat.setYRot(Mth.approachDegrees(this.cat.getYRot(), targetYaw, LOOK_SPEED));
            this.cat.setYBodyRot(this.cat.getYRot());
            this.cat.getLookControl().setLookAt(pocket.x, pocket.y, pocket.z);
            return;
        }

        // knock removes the block, flings its drops and, for a ServerPlayer audience, fires the
        // advancement trigger.
        CatMischief.knock(level, this.target, this.cat, this.audience);
        this.lastKnock = level.getGameTime();
        // Clearing target makes canContinueToUse false, so stop runs next and the cooldown counts
        // from lastKnock.
        this.target = null;
    }

    /** Walks to the stand spot adjacent to the target. */
    private void walk() {
        if (this.target != null) {
            // Paths to the stand spot on the side opposite the push, so the shove sends the block
            // away from the cat.
            Vec3 pocket = Vec3.atBottomCenterOf(this.target.stand());
            this.cat.getNavigation().moveTo(pocket.x, pocket.y, pocket.z, SPEED);
        }
    }
}
