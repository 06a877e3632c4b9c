/*
 * Defines a tameable duck mob: attribute defaults, a spawn-placement check, a priority-ordered
 * goal list, a vertical-velocity tweak that holds it near a set depth in water, and interaction
 * handling. Feeding an untamed duck rolls a config chance on the server to tame it. An owner's
 * empty-handed main-hand click either toggles sitting or runs debug, which may clear one harmful
 * effect. Bred young take the owner of a tamed parent, and sounds and fall damage are overridden.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.block.RubberDuckBlock;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Tameable pet duck: floats, follows its owner, quacks.
 */
public class RubberDuck extends TamableAnimal {

    /**
     * Six health points, which is three hearts.
     */
    private static final double  MAX_HEALTH      = 6.0D;
    private static final double  SPEED           = 0.25D;
    /**
     * Speed multipliers relative to the base movement speed, used by the panic and follow goals.
     */
    private static final double  PANIC_SPEED     = 1.4D;
    private static final double  FOLLOW_SPEED    = 1.1D;
    /**
     * FollowOwnerGoal starts when the owner is farther than 6 blocks and stops once within 2.
     */
    private static final float   FOLLOW_START    = 6.0F;
    private static final float   FOLLOW_STOP     = 2.0F;
    private static final float   LOOK_RANGE      = 6.0F;
    /** Entity event for the taming hearts. */
    private static final byte    EVENT_HEARTS    = 7;
    /** Entity event for the failed-taming smoke. */
    private static final byte    EVENT_POOF      = 6;
    /**
     * Number of particles sent over the owner when a debug roll succeeds.
     */
    private static final int     DEBUG_PARTICLES = 5;

    /** Submersion depth the duck floats at. */
    private static final double  DRAFT     = 0.15D;
    /** Upward push per block of depth beyond the draft. */
    private static final double  BUOYANCY  = 0.15D;
    /**
     * Share of the previous tick's vertical velocity kept while floating, so bobbing dies out.
     */
    private static final double  FLOAT_DAMPING   = 0.4D;

    public RubberDuck(EntityType<? extends RubberDuck> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, SPEED);
    }

    /**
     * Spawns on blocks tagged as rubber-duck spawnable, when bright enough.
     */
    public static boolean checkDuckSpawnRules(EntityType<RubberDuck> type,
                                              LevelAccessor level,
                                              EntitySpawnReason reason,
                                              BlockPos pos,
                                              RandomSource random) {
        // Needs both the tag on the block beneath the spawn position and enough light; the type,
        // reason and random arguments play no part.
        return level.getBlockState(pos.below()).is(FemboyTags.RUBBER_DUCK_SPAWNABLE_ON)
                && Animal.isBrightEnoughToSpawn(level, pos);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete for the same controls, so floating and panicking
        // come before everything else.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, PANIC_SPEED));
        // Ahead of following, or a sitting duck is dragged along.
        goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        goalSelector.addGoal(3, new BreedGoal(this, 1.0D));
        goalSelector.addGoal(4, new TemptGoal(this, 1.1D, this::isFood, false));
        goalSelector.addGoal(5, new FollowOwnerGoal(this, FOLLOW_SPEED, FOLLOW_START, FOLLOW_STOP));
        goalSelector.addGoal(6, new FollowParentGoal(this, 1.1D));
        goalSelector.addGoal(7, new RandomStrollGoal(this, 0.8D));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, LOOK_RANGE));
        goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    protected void travelInFluid(Vec3 input) {
        super.travelInFluid(input);
        // Skipped while pressing against a block sideways, leaving the vertical motion from super
        // unchanged there.
        if (isInWater() && !horizontalCollision) {
            Vec3 velocity = getDeltaMovement();
            double depth = getFluidHeight(FluidTags.WATER);
            // Ease toward a fixed draft depth so the duck rides on the water.
            double diff = depth - DRAFT;
            // Worked example: with vertical speed 0 and water depth 0.55, diff is 0.4 and the new
            // vertical speed is 0.06 upward; at depth 0.05 it is -0.015, pulling the duck back
            // down.
            setDeltaMovement(velocity.x, velocity.y * FLOAT_DAMPING + diff * BUOYANCY, velocity.z);
        }
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(FemboyTags.RUBBER_DUCK_FOOD);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The food is used up on both client and server, but the tame roll happens only on the
        // server.
        if (!isTame() && isFood(stack)) {
            stack.consume(1, player);
            // nextFloat is in [0, 1), so a tameChance of 0.3 tames about 30% of feedings, 1 or
            // more always tames, and 0 or less never does.
            if (level() instanceof ServerLevel) {
                // Taming odds come from the config.
                if (random.nextFloat() < FemboyConfig.common()
                        .rubberDucks().tameChance()) {
                    // Taming clears any path and any sit order, so a newly tamed duck is free to
                    // follow right away.
                    tame(player);
                    navigation.stop();
                    setOrderedToSit(false);
                    level().broadcastEntityEvent(this, EVENT_HEARTS);
                } else {
                    level().broadcastEntityEvent(this, EVENT_POOF);
                }
            }
            // Success is returned whether or not the roll tamed the duck.
            return InteractionResult.SUCCESS;
        }
        // Owner with an empty main hand: sneaking toggles sitting, otherwise
        // the duck debugs its owner.
        if (isTame() && isOwnedBy(player) && stack.isEmpty() && hand == InteractionHand.MAIN_HAND) {
            if (player.isShiftKeyDown()) {
                setOrderedToSit(!isOrderedToSit());
                // Clearing the jump flag and the path keeps a duck told to sit from finishing a
                // jump or step already under way.
                jumping = false;
                navigation.stop();
            } else if (level() instanceof ServerLevel server && player instanceof ServerPlayer owner) {
                debug(server, owner);
            }
            // Returned on client and server alike, even though debug runs only on the server.
            return InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    /**
     * Squeaks and shows a random line; if the debug roll succeeds, removes the
     * owner's first harmful effect (if any) and sends particles.
     *
     * @return the effect that was cleared, or {@code null} when none was
     */
    @Nullable
    public MobEffectInstance debug(ServerLevel server, ServerPlayer owner) {
        // The squeak and one of ten random lines, keys 0 to 9, happen on every call, before the
        // RubberDuckBlock roll decides whether anything else follows.
        playSound(FemboySounds.DUCK_SQUEAK.get(), 1.0F, 1.0F);
        owner.sendOverlayMessage(Component.translatable("message.femboymod.duck." + random.nextInt(10)));
        if (!RubberDuckBlock.debug(owner)) {
            return null;
        }
        // Takes the first harmful effect in the order getActiveEffects yields them, so at most one
        // effect is removed per call.
        MobEffectInstance pick = null;
        for (MobEffectInstance effect : owner.getActiveEffects()) {
            if (effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                pick = effect;
                break;
            }
        }
        if (pick != null) {
            owner.removeEffect(pick.getEffect());
            owner.sendOverlayMessage(Component.translatable("message.femboymod.rubber_duck.fixed",
                    getDisplayName(), pick.getEffect().value().getDisplayName()));
        }
        // Particles are sent whenever the roll succeeds, even if no effect was removed.
        server.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                owner.getX(), owner.getEyeY(), owner.getZ(), DEBUG_PARTICLES, 0.3, 0.3, 0.3, 0.0);
        return pick;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mob) {
        RubberDuck child = FemboyEntities.RUBBER_DUCK.get().create(level, EntitySpawnReason.BREEDING);
        // Only a tamed parent whose owner currently resolves passes ownership on; otherwise the
        // child spawns wild.
        if (child != null && isTame() && getOwner() != null) {
            child.setOwnerReference(getOwnerReference());
            child.setTame(true, true);
        }
        return child;
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return FemboySounds.DUCK_QUACK.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return FemboySounds.DUCK_SQUEAK.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return FemboySounds.DUCK_DEATH.get();
    }

    /** Ducks take no fall damage. */
    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        // Returning false reports that no damage was applied.
        return false;
    }
}
