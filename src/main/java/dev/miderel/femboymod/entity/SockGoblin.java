/*
 * Defines a monster whose goals are tried in priority order: stay afloat, panic when hurt, flee
 * players while holding loot, raid a laundry basket, rob a nearby player, then wander and look
 * around. Theft is allowed only through mayThieve, which the basket goal checks directly and the
 * player goal checks through canRob. Both steal and raid go through hold, which puts one item in
 * the main hand. That makes hasLoot true, which turns on fleeing, blocks further theft and stops
 * despawning. aiStep sets the goblin's grip on the server before each vanilla AI step.
 */
package dev.miderel.femboymod.entity;

import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.block.LaundryBasketBlockEntity;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.effect.SockSlide;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.registry.FemboyTags;
import dev.miderel.femboymod.world.FemboyGameRules;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A mob that steals loot items from players' inventories and from laundry
 * baskets, carries one in its main hand and flees from players while it does.
 */
public class SockGoblin extends Monster {
    /**
     * Squared before use: 1.6 × 1.6 = 2.56.
     */
    private static final double STEAL_REACH = 1.6;
    /**
     * Used as 16 × 16 = 256 for the player search and cast to int 16 for the basket search.
     */
    private static final double SEARCH_RANGE = 16.0;

    private static final double SNEAK_SPEED = 1.1;
    private static final double FLEE_SPEED = 1.45;
    private static final double FLEE_SPRINT = 1.65;
    private static final float FLEE_DISTANCE = 16.0F;
    private static final float LOOK_DISTANCE = 8.0F;
    private static final double FOLLOW_RANGE = 24.0;
    /**
     * Ticks between path recomputes, passed through adjustedTickDelay.
     */
    private static final int REPATH_TICKS = 10;

    private static final float STEAL_PITCH = 1.3F;

    private static final double BASKET_REACH = 1.9;
    private static final int BASKET_SEARCH_INTERVAL = 20;

    public SockGoblin(EntityType<? extends SockGoblin> type, Level level) {
        super(type, level);
        // loot is only taken through steal() and raid()
        setCanPickUpLoot(false);
    }

    /**
     * Health, damage and speed come from the config; follow range is fixed at 24.
     */
    public static AttributeSupplier.Builder createAttributes(CommonConfig.Mob config) {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, config.health())
                .add(Attributes.ATTACK_DAMAGE, config.attackDamage())
                .add(Attributes.MOVEMENT_SPEED, config.speed())
                .add(Attributes.FOLLOW_RANGE, FOLLOW_RANGE);
    }

    @Override
    protected void registerGoals() {
        // A lower number means higher priority, so basket raiding beats robbing players. Since
        // both goals take MOVE, only one of them runs at a time.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, FLEE_SPEED));

        // Flee from players while carrying loot.
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class,
                FLEE_DISTANCE, FLEE_SPEED, FLEE_SPRINT, player -> hasLoot()));
        goalSelector.addGoal(3, new RaidBasketGoal());
        goalSelector.addGoal(4, new StealSocksGoal());
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.9));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, LOOK_DISTANCE));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void aiStep() {
        if (!level().isClientSide()) {
            // Grip is set only on the server: the configured grip on a slippery floor, otherwise
            // 1.0.
            SockSlide.setGrip(this, SockSlide.onSlipperyFloor(this)
                    ? FemboyConfig.common().mobs().sockGoblinSlideGrip() : 1.0F);
        }
        super.aiStep();
    }

    /** Loot is held in the main hand. */
    public boolean hasLoot() {
        return !getMainHandItem().isEmpty();
    }

    /** The first stealable slot in the player's main inventory, or -1. */
    public static int findLoot(Player player) {
        Inventory inventory = player.getInventory();
        // Only slots 0 to 35 are scanned, and the first matching slot wins.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (inventory.getItem(slot).is(FemboyTags.SOCK_GOBLIN_LOOT)) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Same rule for any container: every slot is checked, the first match wins, and -1 means none.
     */
    public static int findLoot(Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (container.getItem(slot).is(FemboyTags.SOCK_GOBLIN_LOOT)) {
                return slot;
            }
        }
        return -1;
    }

    /** Theft is gated by its own gamerule, and a goblin already carrying loot takes no more. */
    private boolean mayThieve() {
        // The ServerLevel pattern is false on the client, so theft is never allowed there.
        return !hasLoot()
                && level() instanceof ServerLevel level
                && level.getGameRules().get(FemboyGameRules.SOCK_GOBLIN_THEFT.get());
    }

    public boolean canRob(Player player) {
        // Creative, spectator and dead players are never targets, and neither is a player with no
        // loot-tagged item.
        return mayThieve()
                && !player.isCreative() && !player.isSpectator() && player.isAlive()
                && findLoot(player) >= 0;
    }

    /** Takes one loot item from the player. Returns whether it actually happened. */
    public boolean steal(Player player) {
        int slot = findLoot(player);
        // steal checks hasLoot itself, so it never overwrites a held item. The gamerule check
        // happens only through canRob in the goal.
        if (slot < 0 || hasLoot()) {
            return false;
        }
        // Takes a single item off the stack in that slot.
        ItemStack loot = player.getInventory().removeItem(slot, 1);
        hold(loot);
        player.sendOverlayMessage(Component.translatable("message.femboymod.sock_goblin.stole", loot.getHoverName()));
        return true;
    }

    /** Takes one loot item out of a basket and tells nearby players. */
    public boolean raid(Container basket) {
        int slot = findLoot(basket);
        if (slot < 0 || hasLoot()) {
            return false;
        }
        hold(basket.removeItem(slot, 1));
        // Marks the basket as changed after the removal.
        basket.setChanged();
        for (Player player : level().players()) {
            // Every player in the level within 16 blocks (256 squared) is told about the raid.
            if (distanceToSqr(player) < 16 * 16) {
                player.sendOverlayMessage(Component.translatable("message.femboymod.sock_goblin.raided"));
            }
        }
        return true;
    }

    private void hold(ItemStack loot) {
        setItemSlot(EquipmentSlot.MAINHAND, loot);
        setGuaranteedDrop(EquipmentSlot.MAINHAND); // stolen loot always drops on death
        // Together with removeWhenFarAway below, keeps the goblin and its loot in the world.
        setPersistenceRequired();
        playSound(FemboySounds.GOBLIN_STEAL.get(), 1.0F, STEAL_PITCH);
    }

    /** A goblin carrying stolen loot never despawns, so the loot is not lost. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return !hasLoot() && super.removeWhenFarAway(distanceToClosestPlayer);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return FemboySounds.GOBLIN_GIGGLE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return FemboySounds.GOBLIN_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return FemboySounds.GOBLIN_DEATH.get();
    }

    /** Walks to the closest laundry basket holding loot and takes one item from it. */
    final class RaidBasketGoal extends Goal {
        /**
         * The basket being raided; null while the goal is idle.
         */
        private @Nullable BlockPos basket;
        /**
         * Starts at 0, so the first eligible call searches at once. It is not decremented while
         * mayThieve is false.
         */
        private int nextSearch;
        private int repath;

        RaidBasketGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!mayThieve() || --nextSearch > 0 || !(level() instanceof ServerLevel server)) {
                return false;
            }
            // Converts the interval with reducedTickDelay before the next POI search.
            nextSearch = reducedTickDelay(BASKET_SEARCH_INTERVAL);
            PoiManager pois = server.getPoiManager();
            // Finds the closest laundry basket POI within 16 blocks whose block entity still holds
            // loot, regardless of occupancy.
            basket = pois.findClosest(poi -> poi.is(FemboyBlocks.LAUNDRY_BASKET_POI),
                    pos -> hasLoot(pos), blockPosition(), (int) SEARCH_RANGE, PoiManager.Occupancy.ANY)
                    .orElse(null);
            return basket != null;
        }

        private boolean hasLoot(BlockPos pos) {
            return level().getBlockEntity(pos) instanceof LaundryBasketBlockEntity container
                    && findLoot(container) >= 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once loot is taken, because mayThieve turns false. It also ends if the basket
            // runs out of loot or the goblin is 512 squared away, about 22.6 blocks.
            return basket != null && mayThieve() && hasLoot(basket)
                    && distanceToSqr(Vec3.atCenterOf(basket)) < 512.0;
        }

        @Override
        public void start() {
            // Zero makes the first tick path at once.
            repath = 0;
        }

        @Override
        public void stop() {
            basket = null;
            getNavigation().stop();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            if (basket == null) {
                return;
            }
            Vec3 pile = Vec3.atCenterOf(basket);
            getLookControl().setLookAt(pile);
            if (--repath <= 0) {
                repath = adjustedTickDelay(REPATH_TICKS);
                getNavigation().moveTo(pile.x, basket.getY(), pile.z, SNEAK_SPEED);
            }
            // Reach is 1.9 × 1.9 = 3.61 squared. After a successful raid, hasLoot ends the goal at
            // its next check.
            if (distanceToSqr(pile) < BASKET_REACH * BASKET_REACH
                    && level().getBlockEntity(basket) instanceof LaundryBasketBlockEntity container
                    && raid(container)) {
                getNavigation().stop();
            }
        }
    }

    /**
     * Picks the nearest robbable player within 16 blocks, sneaks up re-pathing every few ticks,
     * and steals once within reach.
     */
    final class StealSocksGoal extends Goal {
        private @Nullable Player target;
        private int repath;

        StealSocksGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Cleared on every call so a stale target from an earlier run is never kept.
            target = null;
            // Starts at 256, so only players strictly within 16 blocks count, and each closer one
            // replaces the last.
            double best = SEARCH_RANGE * SEARCH_RANGE;
            for (Player player : level().players()) {
                double distance = distanceToSqr(player);
                if (distance < best && canRob(player)) {
                    best = distance;
                    target = player;
                }
            }
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Drops the target once it can no longer be robbed or is 512 squared, about 22.6
            // blocks, away.
            return target != null && canRob(target) && distanceToSqr(target) < 512.0;
        }

        @Override
        public void start() {
            repath = 0;
        }

        @Override
        public void stop() {
            target = null;
            getNavigation().stop();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            if (target == null) {
                return;
            }
            getLookControl().setLookAt(target);
            if (--repath <= 0) {
                repath = adjustedTickDelay(REPATH_TICKS);
                getNavigation().moveTo(target, SNEAK_SPEED);
            }
            // Within 2.56 squared a steal is tried. On success navigation stops, and canRob then
            // fails because hasLoot is true.
            if (distanceToSqr(target) < STEAL_REACH * STEAL_REACH && steal(target)) {
                getNavigation().stop();
            }
        }
    }
}
