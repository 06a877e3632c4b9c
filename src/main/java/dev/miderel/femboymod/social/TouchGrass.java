/*
 * Counts how long each online player has gone without clicking touchable grass and sends a green
 * chat reminder every configured number of minutes. The stretch runs on the server tick count,
 * stored in SESSIONS as a Session of start and next due tick. A server tick every second walks the
 * online players, starting untracked ones and reminding those whose due tick has passed. A
 * bare-handed right-click on a block in FemboyTags.TOUCHABLE_GRASS restarts the stretch, and a
 * separate cooldown measured in level game time gates the regeneration buff.
 */
package dev.miderel.femboymod.social;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.entity.FemboyTriggers;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Touch grass: a friendly nudge to step outside. The timer runs while you're logged in; every
 * {@code touch_grass_reminder_minutes} it drops a green chat nudge reporting how long you've been at it. A bare-handed
 * click on a touchable grass block resets it, scatters particles, and outside its cooldown also grants a short
 * regeneration buff. The timer never punishes, it just keeps count.
 */
public final class TouchGrass {
    /** Ticks in a minute, the reminder's unit. */
    private static final int TICKS_PER_MINUTE = 1_200;

    /** Reminders are checked once a second. */
    private static final int CHECK_INTERVAL = 20;

    /** Particles that spill off a freshly touched block. */
    private static final int LEAVES = 5;
    /** How far, in blocks, the particles spread. */
    private static final double LEAF_SPREAD = 0.3;

    /** Each player's current grass-free stretch, on the server tick clock. */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    /** Each player's last grass-touch buff, on the level's game time. */
    private static final Map<UUID, Long> LAST_BUFF = new HashMap<>();

    private TouchGrass() {}

    /** Starts timing on login, forgets on logout, and listens for the grass clicks. Common-side, the server owns the clock. */
    public static void init() {
        // Each login starts a fresh stretch at the server's current tick count.
        PlayerEvent.PLAYER_JOIN.register(player -> resetTimer(player, player.level().getServer().getTickCount()));
        PlayerEvent.PLAYER_QUIT.register(TouchGrass::forget);
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            SESSIONS.clear();
            LAST_BUFF.clear();
        });
        TickEvent.SERVER_POST.register(TouchGrass::tick);
        InteractionEvent.RIGHT_CLICK_BLOCK.register(TouchGrass::rightClick);
    }

    /**
     * @return the reminder period, in ticks
     */
    public static long reminderTicks(final CommonConfig.Plants config) {
        // The long cast keeps the multiplication from overflowing int. Example: 30 minutes gives
        // 36,000 ticks, and a setting of zero or less turns reminders off in tick.
        return config.touchGrassReminderMinutes() * (long) TICKS_PER_MINUTE;
    }

    /**
     * @param lastBuff the clock at the last grass-touch buff, or {@code null} when there wasn't one
     * @param now the clock right now, on the same clock as {@code lastBuff}
     * @param config the configured cooldown
     * @return {@code true} when enough time has passed for another buff; the very first one always counts
     */
    public static boolean buffReady(final Long lastBuff, final long now, final CommonConfig.Plants config) {
        // Example: with a cooldown of 600 ticks and a last buff at 1,000, game time 1,599 is not
        // ready and 1,600 is.
        return lastBuff == null || now - lastBuff >= config.touchGrassBuffCooldownTicks();
    }

    /** Restarts {@code player}'s grass-free stretch at {@code now} (a server tick count). */
    public static void resetTimer(final ServerPlayer player, final long now) {
        // The first reminder is due one full period after now, read from the config at the moment
        // of the reset.
        SESSIONS.put(player.getUUID(), new Session(now, now + reminderTicks(FemboyConfig.common().plants())));
    }

    /** @return {@code player}'s current grass-free stretch, or {@code null} while untracked */
    public static Session session(final ServerPlayer player) {
        return SESSIONS.get(player.getUUID());
    }

    /** Drops any tracked session, as on a disconnect. */
    public static void forget(final ServerPlayer player) {
        SESSIONS.remove(player.getUUID());
    }

    private static void tick(final MinecraftServer server) {
        final long now = server.getTickCount();
        final long interval = reminderTicks(FemboyConfig.common().plants());
        // Work runs only on ticks divisible by 20, once a second. With reminders off, untracked
        // players are not started either.
        if (now % CHECK_INTERVAL != 0 || interval <= 0) {
            return;
        }

        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            final Session session = SESSIONS.get(player.getUUID());
            if (session == null) {
                // Not tracked yet: start counting from now.
                resetTimer(player, now);
                continue;
            }
            // A reminder can arrive up to 19 ticks after its due tick, since checks run once a
            // second.
            if (now >= session.due()) {
                remind(player, session, now, interval);
            }
        }
    }

    /** Drops the nudge, in soft green, and steps the next one a full period out. */
    public static void remind(final ServerPlayer player, final Session session, final long now, final long interval) {
        // Integer division truncates. Example: since 0 and now 36,019 report 30 minutes.
        final long minutes = (now - session.since()) / TICKS_PER_MINUTE;
        player.sendSystemMessage(
                Component.translatable("message.femboymod.touch_grass.reminder", minutes).withStyle(ChatFormatting.GREEN));
        // since is kept, so successive reminders report a growing total until the grass is touched
        // again.
        SESSIONS.put(player.getUUID(), new Session(session.since(), now + interval));
    }

    /**
     * Registered for every block right-click, on both client and server.
     */
    private static EventResult rightClick(final Player player, final InteractionHand hand, final BlockPos pos, final Direction face) {
        // Bare main hand only: anything in hand keeps its own use.
        if (hand != InteractionHand.MAIN_HAND
                || !player.getMainHandItem().isEmpty()
                || player.isSpectator()
                || !player.level().getBlockState(pos).is(FemboyTags.TOUCHABLE_GRASS)) {
            return EventResult.pass();
        }

        // On the client nothing is touched, but the click is still consumed so the block's own use
        // doesn't run.
        if (player instanceof final ServerPlayer toucher && toucher.level() instanceof final ServerLevel level) {
            touch(level, toucher, pos);
        }
        return EventResult.interruptTrue();
    }

    /**
     * Touches the grass at {@code pos}: resets {@code player}'s grass-free stretch, scatters the particles, plays the
     * rustle, and grants the buff when its cooldown has run out.
     *
     * @return {@code true} when the cooldown had run out, {@code false} inside the cooldown
     */
    public static boolean touch(final ServerLevel level, final ServerPlayer player, final BlockPos pos) {
        // The stretch uses the server tick count, while the buff cooldown below uses the level's
        // game time, so the two are kept on separate clocks.
        final long now = level.getServer().getTickCount();
        // The stretch reset is unconditional: the cooldown moderates only the buff, so a fast click can't spam regen but
        // the timer still keeps honest count.
        resetTimer(player, now);

        // Particles rise from the centre of the block's top face, spread 0.3 horizontally and 0.1
        // vertically.
        level.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                pos.getX() + 0.5,
                pos.getY() + 1.0,
                pos.getZ() + 0.5,
                LEAVES,
                LEAF_SPREAD,
                0.1,
                LEAF_SPREAD,
                0.0);
        // A null player sends the rustle to everyone in range, the clicker included.
        level.playSound(null, pos, SoundEvents.GRASS_HIT, SoundSource.BLOCKS, 1.0F, 1.0F);

        final CommonConfig.Plants config = FemboyConfig.common().plants();
        final long gameTime = level.getGameTime();
        // Inside the cooldown the stretch is already reset and the effects already played, but no
        // buff, message or trigger follows.
        if (!buffReady(LAST_BUFF.get(player.getUUID()), gameTime, config)) {
            return false;
        }

        // Stamped whenever the ready check passes, even with the buff off.
        LAST_BUFF.put(player.getUUID(), gameTime);
        // A buff length of zero or less skips the regeneration, yet the message and trigger still
        // fire.
        if (config.touchGrassBuffTicks() > 0) {
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, config.touchGrassBuffTicks(), 0));
        }
        // The overlay message shows only when the cooldown had run out.
        player.sendOverlayMessage(Component.translatable("message.femboymod.touch_grass.touched"));
        FemboyTriggers.fire(player, "touch_grass");
        return true;
    }

    /**
     * When one player's grass-free stretch began, and when the next nudge is due.
     *
     * @param since when the stretch began, on the server tick clock
     * @param due when the next nudge is owed, on the same clock
     */
    public record Session(long since, long due) {}
}
