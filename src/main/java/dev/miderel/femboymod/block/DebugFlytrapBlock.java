/*
 * Drives a carnivorous plant block whose state is a growth stage from 0 to 2 and a digesting flag.
 * Random ticks grow it in bright light and make sure a scheduled tick is pending. Each scheduled
 * tick either finishes digesting or looks for prey within a reach that widens per stage. snap
 * discards the nearest prey, sets digesting and schedules the digest tick, while finishDigesting
 * clears it and returns to the check interval, so one scheduled tick at a time chains the cycle.
 * Config values are read anew at each use.
 */
package dev.miderel.femboymod.block;

import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.entity.FemboyTriggers;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A carnivorous plant in three stages: it grows in bright light, snaps up prey that comes in reach, digests it and
 * opens again. Players nearby witnessing a snack fire the {@code flytrap_snack} trigger.
 */
public class DebugFlytrapBlock extends VegetationBlock {
    public static final int MAX_STAGE = 2;
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, MAX_STAGE);
    public static final BooleanProperty DIGESTING = BooleanProperty.create("digesting");

    private static final double WITNESS_RANGE = 16.0;
    private static final int CRUMBS = 6;
    private static final double CRUMB_SPREAD = 0.15;
    private static final float SNAP_VOLUME = 0.8F;
    private static final float GULP_VOLUME = 0.6F;
    /**
     * Indexed by STAGE, so it needs exactly MAX_STAGE + 1 entries; the box grows from 8 wide and 8
     * tall at stage 0 to 10 by 11 and then 12 by 14 pixels.
     */
    private static final VoxelShape[] SHAPES = {
        Block.box(4, 0, 4, 12, 8, 12),
        Block.box(3, 0, 3, 13, 11, 13),
        Block.box(2, 0, 2, 14, 14, 14)
    };

    public DebugFlytrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start at the smallest stage and not digesting.
        registerDefaultState(stateDefinition.any().setValue(STAGE, 0).setValue(DIGESTING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE, DIGESTING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.getValue(STAGE)];
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Only a fresh placement starts the tick chain; when snap or finishDigesting rewrite this
        // same block, oldState is already this block and no extra tick is scheduled. Client levels
        // are skipped because ticks are scheduled on the server.
        if (!oldState.is(this) && level instanceof ServerLevel server) {
            keepTicking(server, pos, state, this);
        }
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(STAGE);
        // Growth needs a stage below MAX_STAGE, no digesting, a 1 in 6 roll and raw light of at
        // least 9 in the block above; the 0 argument subtracts no sky darkening.
        if (stage < MAX_STAGE && !state.getValue(DIGESTING) && random.nextInt(6) == 0
                && level.getRawBrightness(pos.above(), 0) >= 9) {
            level.setBlock(pos, state.setValue(STAGE, stage + 1), Block.UPDATE_CLIENTS);
        }
        // Runs on every random tick, so a trap with no pending tick gets its chain restarted.
        keepTicking(level, pos, state, this);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        CommonConfig.Plants config = FemboyConfig.common().plants();
        // A tick while digesting ends the meal and grows the trap one stage, capped at MAX_STAGE,
        // so stage 1 becomes 2 and stage 2 stays 2.
        if (state.getValue(DIGESTING)) {
            int stage = Math.min(state.getValue(STAGE) + 1, MAX_STAGE);
            finishDigesting(level, pos, state.setValue(STAGE, stage));
        } else if (!snap(level, pos, state, reach(state.getValue(STAGE), config))) {
            level.scheduleTick(pos, this, config.flytrapCheckInterval());
        }
    }

    public static double reach(int stage, CommonConfig.Plants config) {
        // Reach grows linearly with stage; with a base of 2.0 and 0.5 per stage, stage 2 reaches
        // 2.0 + 2 * 0.5 = 3.0 blocks.
        return config.flytrapReach() + stage * config.flytrapReachPerStage();
    }

    /** Schedules the next tick unless one is pending, at the digest pace while digesting. */
    static void keepTicking(ServerLevel level, BlockPos pos, BlockState state, Block block) {
        // The pending-tick check stops repeated random ticks from stacking extra ticks, and the
        // delay follows the current phase so a digesting trap still wakes to finish.
        if (!level.getBlockTicks().hasScheduledTick(pos, block)) {
            CommonConfig.Plants config = FemboyConfig.common().plants();
            level.scheduleTick(pos, block, state.getValue(DIGESTING)
                    ? config.flytrapDigestTicks() : config.flytrapCheckInterval());
        }
    }

    /** The nearest living prey in reach per the flytrap prey tag, ignoring players and named entities. */
    public static @Nullable LivingEntity findPrey(Level level, BlockPos pos, double reach) {
        Vec3 center = Vec3.atCenterOf(pos);
        // The search box is the block grown by reach on every side, a cube, and the squared
        // distance to the block center trims it to a sphere; players, named entities and anything
        // outside the prey tag are never taken.
        List<LivingEntity> prey = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(pos).inflate(reach), entity -> entity.isAlive()
                        && entity.typeHolder().is(FemboyTags.FLYTRAP_PREY) && !entity.hasCustomName()
                        && !(entity instanceof Player) && entity.distanceToSqr(center) <= reach * reach);
        @Nullable LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        // Strict less-than keeps the first entity found on a tie, and an empty list leaves null.
        for (LivingEntity entity : prey) {
            double distance = entity.distanceToSqr(center);
            if (distance < best) {
                nearest = entity;
                best = distance;
            }
        }
        return nearest;
    }

    /** Snaps at the nearest prey, if there is any. Returns whether the trap closed. */
    public static boolean snap(ServerLevel level, BlockPos pos, BlockState state, double reach) {
        @Nullable LivingEntity prey = findPrey(level, pos, reach);
        if (prey == null) {
            return false;
        }
        // Puffs CRUMBS particles around the middle of the prey's height at its current position.
        level.sendParticles(ParticleTypes.POOF, prey.getX(), prey.getY() + prey.getBbHeight() / 2.0F,
                prey.getZ(), CRUMBS, CRUMB_SPREAD, CRUMB_SPREAD, CRUMB_SPREAD, 0.0);
        // discard removes the entity outright instead of killing it.
        prey.discard();
        level.setBlock(pos, state.setValue(DIGESTING, true), Block.UPDATE_CLIENTS);
        level.playSound(null, pos, FemboySounds.FLYTRAP_SNAP.get(), SoundSource.BLOCKS, SNAP_VOLUME, 1.0F);
        level.scheduleTick(pos, state.getBlock(), FemboyConfig.common().plants().flytrapDigestTicks());
        Vec3 center = Vec3.atCenterOf(pos);
        // Players within 16 blocks of the block center, compared squared against 256, count as
        // witnesses.
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(center)
                <= WITNESS_RANGE * WITNESS_RANGE)) {
            FemboyTriggers.fire(player, "flytrap_snack");
        }
        return true;
    }

    /**
     * Callers pass a state that already carries its new stage; this clears digesting, plays the
     * gulp and goes back to the check interval.
     */
    static void finishDigesting(ServerLevel level, BlockPos pos, BlockState next) {
        level.setBlock(pos, next.setValue(DIGESTING, false), Block.UPDATE_CLIENTS);
        level.playSound(null, pos, FemboySounds.FLYTRAP_GULP.get(), SoundSource.BLOCKS, GULP_VOLUME, 1.0F);
        level.scheduleTick(pos, next.getBlock(), FemboyConfig.common().plants().flytrapCheckInterval());
    }
}
