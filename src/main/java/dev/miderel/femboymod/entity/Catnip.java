/*
 * Handles feeding catnip items to cats and reports where a cat is in the resulting sequence.
 * interact, registered by init, sends matching right-clicks to feed on the server. feed starts a
 * hidden effect whose length is the sum of four configured phase lengths, and may tame a stray.
 * The effect's remaining duration is the only state: phase() maps it back to a phase against the
 * current config, and other goals such as the knock goal read that phase. smells lets callers test
 * for catnip blocks nearby.
 */
package dev.miderel.femboymod.entity;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Catnip as a tag plus an effect. Using an item from the {@code catnip_items} tag on a cat
 * starts a four-phase sequence: zoomies, mischief, purring, then a tolerance window in which
 * the cat cannot be dosed again. Blocks in the {@code catnip} tag can be smelled by nearby cats.
 *
 * <p>Feeding a cat its owner ordered to sit makes it stand up.
 */
public final class Catnip {

    // Phases are picked from the remaining effect duration, measured against the config.

    /** The phases of the catnip sequence; NONE when the effect is not active. */
    public enum Phase { NONE, ZOOMIES, MISCHIEF, PURR, TOLERANT }

    private Catnip() {
    }

    /**
     * Must run once during setup; until it does, using a catnip item on a cat does nothing
     * special.
     */
    public static void init() {
        InteractionEvent.INTERACT_ENTITY.register(Catnip::interact);
    }

    /** Total sequence length in ticks under the given config. */
    public static int duration(CommonConfig.Plants config) {
        // Zoomies 100, mischief 200, purr 100 and tolerance 600 give a sequence of 1000 ticks.
        return config.catnipZoomiesTicks() + config.catnipMischiefTicks()
            + config.catnipPurrTicks() + config.catnipToleranceTicks();
    }

    /** The phase for a remaining-duration value (0 or below is NONE). */
    public static Phase phase(int remainingTicks, CommonConfig.Plants config) {
        // The effect duration counts down, so phases are tested from the end backwards. With
        // 100/200/100/600: remaining 1000 to 901 is ZOOMIES, 900 to 701 MISCHIEF, 700 to 601 PURR
        // and 600 to 1 TOLERANT.
        int tolerance = config.catnipToleranceTicks();
        int purrEnd = tolerance + config.catnipPurrTicks();
        int mischiefEnd = purrEnd + config.catnipMischiefTicks();
        if (remainingTicks <= 0) return Phase.NONE;
        if (remainingTicks <= tolerance) return Phase.TOLERANT;
        if (remainingTicks <= purrEnd) return Phase.PURR;
        if (remainingTicks <= mischiefEnd) return Phase.MISCHIEF;
        return Phase.ZOOMIES;
    }

    /** The phase currently active on a cat. */
    public static Phase phase(LivingEntity cat) {
        MobEffectInstance effect = cat.getEffect(FemboyEffects.CATNIP.asHolder());
        if (effect == null) return Phase.NONE;
        // The config is read again on each call, so changing it mid-sequence moves the phase
        // boundaries for a cat that was already dosed.
        return phase(effect.getDuration(), FemboyConfig.common().plants());
    }

    /**
     * Starts the sequence on a cat with a hidden effect. Refuses while a sequence is still
     * running.
     */
    public static boolean start(Cat cat) {
        // Any phase other than NONE refuses, including TOLERANT, which is how the tolerance window
        // blocks another dose.
        if (phase(cat) != Phase.NONE) return false;
        // Amplifier 0, with the ambient, particle and icon flags all false, so the effect stays
        // hidden.
        cat.addEffect(new MobEffectInstance(FemboyEffects.CATNIP.asHolder(),
            duration(FemboyConfig.common().plants()), 0, false, false, false));
        return true;
    }

    /**
     * Whether a catnip block (the {@code catnip} tag) lies within {@code radius} horizontally
     * and one block vertically.
     */
    public static boolean smells(Level level, BlockPos self, int radius) {
        // Checks a (2 * radius + 1) by (2 * radius + 1) by 3 box, 75 positions for radius 2, and
        // returns at the first catnip block it finds.
        for (BlockPos pos : BlockPos.betweenClosed(
            self.offset(-radius, -1, -radius), self.offset(radius, 1, radius))) {
            if (level.getBlockState(pos).is(FemboyTags.CATNIP)) return true;
        }
        return false;
    }

    public static EventResult interact(Player player, Entity entity, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Anything other than a catnip item used on a cat by a non-spectator passes through
        // untouched.
        if (!(entity instanceof Cat cat) || !stack.is(FemboyTags.CATNIP_ITEMS) || player.isSpectator()) {
            return EventResult.pass();
        }
        // interrupt on both sides; only the server feeds.
        if (player instanceof ServerPlayer serverPlayer && cat.level() instanceof ServerLevel level) {
            feed(level, cat, serverPlayer, stack);
        }
        // Returned on both sides, so the event is interrupted even where feed did not run.
        return EventResult.interruptTrue();
    }

    /** Consumes one and runs the sequence with the configured stray taming chance. */
    public static boolean feed(ServerLevel level, Cat cat, ServerPlayer player, ItemStack stack) {
        return feed(level, cat, player, stack, FemboyConfig.common().plants().strayCatTameChance());
    }

    /** Consumes one with an explicit taming chance. */
    public static boolean feed(ServerLevel level, Cat cat, ServerPlayer player, ItemStack stack, float tameChance) {
        // start runs before the item is used up, so a refused cat leaves the stack intact.
        if (!start(cat)) {
            // mid-sequence: show the refusal particles.
            level.broadcastEntityEvent(cat, (byte) 6);
            return false;
        }
        stack.consume(1, player);
        cat.playSound(SoundEvents.GENERIC_EAT.value(), 1.0f, 1.0f);

        // Only a feeding by the owner clears a sit order.
        if (cat.isOrderedToSit() && cat.isOwnedBy(player)) {
            cat.setOrderedToSit(false); // catnip woke her up
        }
        // The taming roll applies only to an untamed StrayCat; nextFloat is in [0, 1), so a chance
        // of 0 never tames and 1 always does.
        if (cat instanceof StrayCat && !cat.isTame()) {
            if (cat.getRandom().nextFloat() < tameChance) {
                cat.tame(player);
                // A tamed stray is marked as persistent so it is not despawned.
                cat.setPersistenceRequired();
                // Entity event 7 is sent on success and 6 on failure, the same event used for the
                // refusal above.
                level.broadcastEntityEvent(cat, (byte) 7);
            } else {
                level.broadcastEntityEvent(cat, (byte) 6);
            }
        }
        // Fires on every successful feed, whether or not a stray was tamed.
        FemboyTriggers.fire(player, "catnip");
        return true;
    }
}
