/*
 * Tracks, per player UUID, a game-time deadline until which combat keeps their armor revealed. A
 * hurt event between two different server players gives both the same deadline. A server tick pass
 * regularly drops entries whose deadline has passed, and quitting or server stop discards entries.
 * Cosmetics are marked dirty only when a player enters or leaves the map, so repeated hits during
 * a reveal just push the deadline later without another resync.
 */
package dev.miderel.femboymod.cosmetic;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.network.CosmeticsSyncPayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * In-combat reveal: when one player hurts another, both the attacker and
 * the victim have their hidden armor revealed for a configured number of
 * ticks. Cosmetics are resynced when a reveal starts and when it expires.
 */
public final class PvpCombat {
    private PvpCombat() {}

    /**
     * Expiry is only checked every 20 server ticks, so a reveal can outlast its deadline by up to
     * that many ticks.
     */
    private static final int EXPIRY_CHECK = 20;

    /** Player → reveal-until game time. Kept in memory only. */
    private static final Map<UUID, Long> REVEALED_UNTIL = new HashMap<>();

    public static void init() {
        EntityEvent.LIVING_HURT.register(PvpCombat::onHurt);
        TickEvent.SERVER_POST.register(PvpCombat::tick);
        PlayerEvent.PLAYER_QUIT.register(p -> REVEALED_UNTIL.remove(p.getUUID()));
        LifecycleEvent.SERVER_STOPPED.register(s -> REVEALED_UNTIL.clear());
    }

    /**
     * Always passes, so the damage itself is never cancelled; the identity check skips
     * self-inflicted hits.
     */
    private static EventResult onHurt(LivingEntity victim, DamageSource source, float amount) {
        if (victim instanceof ServerPlayer hurt
                && source.getEntity() instanceof ServerPlayer attacker
                && attacker != hurt) {
            fight(hurt, attacker);
        }
        return EventResult.pass();
    }

    /** Reveal both sides of a fight. */
    public static void fight(ServerPlayer victim, ServerPlayer attacker) {
        int ticks = FemboyConfig.common().pvp().revealHiddenArmorTicks();
        // Zero or a negative configured value disables combat reveal entirely.
        if (ticks <= 0) return;
        // Uses overworld game time, the same clock tick reads. Example: game time 5000 and 100
        // ticks give a deadline of 5100 for both players.
        long until = victim.level().getServer().overworld().getGameTime() + ticks;
        reveal(victim, until);
        reveal(attacker, until);
    }

    private static void reveal(ServerPlayer player, long until) {
        // Overwriting extends an existing deadline; only a first entry starts a resync.
        Long previous = REVEALED_UNTIL.put(player.getUUID(), until);
        if (previous == null) {
            CosmeticsSyncPayload.markDirty(player); // reveal started → re-evaluate
        }
    }

    /** Whether combat has this player's armor revealed right now. */
    public static boolean revealsArmor(Player player) {
        // Presence in the map decides, not the deadline, so an expired entry still reveals until
        // the next expiry sweep removes it.
        return REVEALED_UNTIL.containsKey(player.getUUID());
    }

    private static void tick(MinecraftServer server) {
        if (REVEALED_UNTIL.isEmpty() || server.getTickCount() % EXPIRY_CHECK != 0) return;
        long now = server.overworld().getGameTime();
        Iterator<Map.Entry<UUID, Long>> it = REVEALED_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            if (now >= entry.getValue()) {
                it.remove();
                // The player may no longer be online, in which case there is nothing to resync.
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                if (player != null) {
                    CosmeticsSyncPayload.markDirty(player); // reveal ended → re-evaluate
                }
            }
        }
    }
}
