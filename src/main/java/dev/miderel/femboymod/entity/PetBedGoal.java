/*
 * Sends a tamed pet to a free pet bed. MoveToBlockGoal scans a box around the pet for blocks that
 * pass isValidTarget and walks to one. This subclass narrows when the goal may run, sets how close
 * counts as arrived, and sets the pet's pose on every tick from whether it has arrived. The pet
 * stands while walking and rests once it is at the bed. On stop it stands again unless it was
 * ordered to sit, and a cat stops lying either way.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.block.PetBedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;

/**
 * Walks a tamed pet to a free pet bed in range and has it settle in: a cat
 * lies down, any other pet sits. The goal only runs while the pet's owner
 * (if any) is close by.
 */
public class PetBedGoal extends MoveToBlockGoal {
    private static final double SPEED = 1.0;
    /**
     * The search box that super scans for beds, here 8 blocks out horizontally and 4 vertically.
     */
    private static final int SEARCH_RANGE = 8;
    private static final int VERTICAL_RANGE = 4;
    /**
     * Returned from nextStartTick, so the parent waits this many ticks between bed searches.
     */
    private static final int LOOK_INTERVAL = 40;
    /** Distance at which the bed counts as reached. */
    private static final double REACH = 1.45;
    private static final double OWNER_RANGE = 12.0;

    private final TamableAnimal pet;

    public PetBedGoal(TamableAnimal pet) {
        super(pet, SPEED, SEARCH_RANGE, VERTICAL_RANGE);
        this.pet = pet;
    }

    @Override
    public boolean canUse() {
        return pet.isTame() && !pet.isOrderedToSit() && !pet.isLeashed()
                && ownerNear() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return !pet.isOrderedToSit() && ownerNear() && super.canContinueToUse();
    }

    /** Whether the owner is within range; the goal drops as soon as they are not. */
    private boolean ownerNear() {
        LivingEntity owner = pet.getOwner();
        // an ownerless pet is not held to any range
        return owner == null || pet.distanceToSqr(owner) < OWNER_RANGE * OWNER_RANGE;
    }

    @Override
    protected int nextStartTick(PathfinderMob mob) {
        return LOOK_INTERVAL;
    }

    @Override
    public double acceptedDistance() {
        return REACH;
    }

    @Override
    public void start() {
        super.start();
        rest(false);
    }

    @Override
    public void tick() {
        super.tick();
        // Pose follows isReachedTarget on every tick, so a pet pushed off the bed stands up and
        // one that reaches it lies or sits down.
        rest(isReachedTarget());
    }

    @Override
    public void stop() {
        super.stop();
        // get up again unless the pet was told to sit; a cat told to sit stops lying either way
        if (!pet.isOrderedToSit()) {
            rest(false);
        } else if (pet instanceof Cat cat) {
            cat.setLying(false);
        }
    }

    /**
     * Cats carry their own lying pose; any other species has none, so it
     * settles into the sitting pose instead.
     */
    private void rest(boolean resting) {
        if (pet instanceof Cat cat) {
            // The sitting pose is cleared first so a cat never shows sitting and lying at once.
            cat.setInSittingPose(false);
            cat.setLying(resting);
        } else {
            pet.setInSittingPose(resting);
        }
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        // a valid bed is a pet bed with free space above it
        if (!(level.getBlockState(pos).getBlock() instanceof PetBedBlock)
                || !level.isEmptyBlock(pos.above())) {
            return false;
        }
        // the bed is taken by any other pet in it; once we are settled here,
        // only other pets already resting on it count
        boolean alreadyHere = isReachedTarget() && pos.equals(blockPos);
        // The box is the bed's single block. Before arrival any other tamable animal in it makes
        // the bed taken; after arrival only others that PetBedBlock.isResting accepts count. An
        // empty list means the bed is valid.
        return pet.level().getEntitiesOfClass(TamableAnimal.class, new AABB(pos),
                other -> other != pet && (!alreadyHere || PetBedBlock.isResting(other))).isEmpty();
    }
}
