/*
 * Turns a sneaking, empty-handed main-hand click on a player or tamed pet into a headpat, decided
 * only on the server. interact filters the click and hands server-side cases to pat. pat applies a
 * per-patter cooldown, the patted player's consent and a cancellable HeadpatEvent before it buffs,
 * heals, plays the emote, sends the ear cue, shows hearts and plays sound. Both static maps are
 * keyed by UUID, emptied per player on logout and emptied entirely when the server stops.
 */
package dev.miderel.femboymod.social;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.event.social.HeadpatEvent;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.emote.Emote;
import dev.miderel.femboymod.energy.FemboyEffects;
import dev.miderel.femboymod.entity.FemboyTriggers;
import dev.miderel.femboymod.entity.RubberDuck;
import dev.miderel.femboymod.network.EarCuePayload;
import dev.miderel.femboymod.network.EmotePayloads;
import dev.miderel.femboymod.registry.FemboySounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

/**
 * Headpats: <kbd>Shift</kbd> right-click a player or tamed pet with an empty main hand to pat it. The patted
 * being gets the cozy buff, heals if it's a tamed pet, hearts rise off its head, a pat sound plays, and the
 * patter plays the headpat emote. A cooldown per patter keeps it from being spammed.
 *
 * <p>Patting other players is consented: each player's {@link HeadpatConsent} decides who may pat them, and a
 * declined patter is told so. Consent is kept per player in memory and dropped on logout.
 */
public final class Headpats {
    /** Hearts that spray out of a pat. */
    private static final int HEARTS = 4;
    /** How far, in blocks, the hearts spread around where the pat landed. */
    private static final double HEART_SPREAD = 0.25;

    /** Volume of the pat sound. */
    private static final float PAT_VOLUME = 0.8F;

    /** Longest ear cue a headpat sends to a patted player, in ticks (~5 s). */
    private static final int HEADPAT_WAG_TICKS = 100;

    /**
     * Level game time of each patter's last pat that went through. Declined or cancelled attempts
     * never write here, so they don't start a cooldown.
     */
    private static final Map<UUID, Long> LAST_PAT = new HashMap<>();
    /** Cleared on disconnect so consent never outlives its owner on a long-lived server. */
    private static final Map<UUID, HeadpatConsent> CONSENT = new HashMap<>();

    private Headpats() {}

    /** Registers the patting hook and the per-logout cleanup. Common-side: patting is decided server-side. */
    public static void init() {
        // Every entity interaction passes through interact, which lets anything that isn't a
        // headpat through untouched.
        InteractionEvent.INTERACT_ENTITY.register(Headpats::interact);
        PlayerEvent.PLAYER_QUIT.register(player -> {
            LAST_PAT.remove(player.getUUID());
            CONSENT.remove(player.getUUID());
        });
        // Clearing on server stop keeps old entries out of a later server started in the same
        // process.
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            LAST_PAT.clear();
            CONSENT.clear();
        });
    }

    /** Sets whose pats {@code player} is willing to take. */
    public static void setConsent(final ServerPlayer player, final HeadpatConsent consent) {
        CONSENT.put(player.getUUID(), consent);
    }

    /** @return whose pats {@code player} is willing to take, defaulting to {@link HeadpatConsent#EVERYONE} */
    public static HeadpatConsent consent(final Player player) {
        // A player who never set a consent, or whose entry was dropped on logout, can be patted by
        // anyone.
        return CONSENT.getOrDefault(player.getUUID(), HeadpatConsent.EVERYONE);
    }

    /** A shift-right-click with an empty main hand on a player or tamed pet is a headpat. */
    public static EventResult interact(final Player player, final Entity entity, final InteractionHand hand) {
        // Any failed condition passes the click on, so sneaking with an item in hand, off-hand
        // clicks and non-living or unpattable targets keep their normal behaviour.
        if (hand != InteractionHand.MAIN_HAND
                || !player.isShiftKeyDown()
                || !player.getMainHandItem().isEmpty()
                || !(entity instanceof final LivingEntity target)
                || !canPat(target)
                || player.isSpectator()) {
            return EventResult.pass();
        }

        // On the client neither cast matches, so nothing is patted there, but the click is still
        // consumed below.
        if (player.level() instanceof final ServerLevel level && player instanceof final ServerPlayer patter) {
            pat(level, patter, target);
        }
        // The click is consumed on both logical sides, even when the pat itself is refused.
        return EventResult.interruptTrue();
    }

    /**
     * @param target the clicked entity
     * @return {@code true} for a living player who isn't a spectator, or a living tamed pet, except the rubber duck
     */
    public static boolean canPat(final LivingEntity target) {
        if (target instanceof final Player other) {
            return !other.isSpectator() && other.isAlive();
        }
        // Only tamed animals count among non-players, and RubberDuck is excluded even when tame.
        return target instanceof final TamableAnimal pet && pet.isTame() && pet.isAlive() && !(pet instanceof RubberDuck);
    }

    /**
     * Runs a headpat of {@code patter} onto {@code target}: cooldown -> consent -> {@link HeadpatEvent} -> buff and
     * heal, then the emote, the {@linkplain EarCuePayload ear cue} for a patted player, the heart particles and the
     * pat sound at the target. Tamed pets aren't asked for consent.
     *
     * @return {@code true} when the pat went through
     */
    public static boolean pat(final ServerLevel level, final ServerPlayer patter, final LivingEntity target) {
        final CommonConfig.Friends friends = FemboyConfig.common().friends();
        final long now = level.getGameTime();
        final Long last = LAST_PAT.get(patter.getUUID());
        // Example: with a cooldown of 40 ticks and a last pat at 100, a pat at 139 is refused (39
        // < 40) and one at 140 goes through.
        if (last != null && now - last < friends.headpatCooldownTicks()) {
            return false;
        }

        // Consent is asked only of players; a pet target skips this check.
        if (target instanceof final Player patted && !consent(patted).allows(patted, patter)) {
            patter.sendOverlayMessage(Component.translatable("message.femboymod.headpat.declined", patted.getDisplayName()));
            return false;
        }

        // Listeners may cancel the pat or change the cozy length, so every later step reads
        // event.cozyTicks() instead of the config value.
        final HeadpatEvent event = FemboyMod.api()
                .events()
                .post(new HeadpatEvent(patter, target, friends.cozyTicks()));
        if (event.isCancelled()) {
            return false;
        }

        // The cooldown is stamped only once the pat is sure to go through, after the cancel check.
        LAST_PAT.put(patter.getUUID(), now);
        if (event.cozyTicks() > 0) {
            // Amplifier 0, not ambient, no effect particles, but the icon is shown; a cozy length
            // of zero or less skips the effect.
            target.addEffect(new MobEffectInstance(FemboyEffects.COZY.asHolder(), event.cozyTicks(), 0, false, false, true));
        }

        // Healing is skipped for a pet already at full health.
        if (target instanceof final TamableAnimal pet && pet.getHealth() < pet.getMaxHealth()) {
            pet.heal(friends.petHeadpatHeal());
        }

        EmotePayloads.play(patter, Emote.HEADPAT);

        // The ear cue follows the cozy buff's length, capped at HEADPAT_WAG_TICKS.
        if (target instanceof final Player patted) {
            // Example: a cozy length of 60 ticks sends a 60-tick cue, while 300 is capped to 100.
            EarCuePayload.send(patted, EarCuePayload.Cue.HEADPAT, Math.min(event.cozyTicks(), HEADPAT_WAG_TICKS));
        }

        // Sends four hearts centred a quarter block above the target's eyes, spread up to a
        // quarter block on each axis, with zero speed.
        level.sendParticles(
                ParticleTypes.HEART,
                target.getX(),
                target.getEyeY() + HEART_SPREAD,
                target.getZ(),
                HEARTS,
                HEART_SPREAD,
                HEART_SPREAD,
                HEART_SPREAD,
                0.0);
        // Passing null as the player sends the sound to everyone in range, the patter included.
        level.playSound(null, target.getX(), target.getY(), target.getZ(), FemboySounds.HEADPAT.get(), SoundSource.PLAYERS, PAT_VOLUME, 1.0F);

        // The trigger id depends only on whether the target is a player or a pet.
        FemboyTriggers.fire(patter, target instanceof Player ? "headpat_player" : "headpat_pet");
        return true;
    }
}
