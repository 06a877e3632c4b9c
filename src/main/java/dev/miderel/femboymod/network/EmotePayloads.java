/*
 * Plays emotes on the server and shows them to the players watching. A player performs one emote at
 * a time: play starts one regardless, tryPlay only when none is still running. The end of each
 * player's emote is kept in level game time, keyed by UUID, and forget drops it (on logout).
 */
package dev.miderel.femboymod.network;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.emote.Emote;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/** Emotes: a client asks for one, the server plays it and tells everyone watching. */
public final class EmotePayloads {
    /** Level game time at which each player's current emote ends. */
    private static final Map<UUID, Long> PLAYING_UNTIL = new HashMap<>();

    private EmotePayloads() {}

    /** Client → server: the player wants to perform an emote. */
    public record Request(Emote emote) implements CustomPacketPayload {
        public static final Type<Request> TYPE = new Type<>(Identifier.fromNamespaceAndPath("femboymod", "emote_request"));

        public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = Emote.STREAM_CODEC.map(Request::new, Request::emote);

        @Override
        public Type<Request> type() {
            return TYPE;
        }

        public static void handle(final Request payload, final NetworkManager.PacketContext context) {
            context.queue(() -> {
                if (context.getPlayer() instanceof final ServerPlayer player) {
                    tryPlay(player, payload.emote());
                }
            });
        }
    }

    /** Server → client: the entity with this id performs the emote. */
    public record Play(int entityId, Emote emote) implements CustomPacketPayload {
        public static final Type<Play> TYPE = new Type<>(Identifier.fromNamespaceAndPath("femboymod", "emote"));

        public static final StreamCodec<ByteBuf, Play> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Play::entityId,
                Emote.STREAM_CODEC, Play::emote,
                Play::new);

        /** Client-side handler; a no-op until one is set. */
        public static BiConsumer<Integer, Emote> onClient = (entityId, emote) -> {};

        @Override
        public Type<Play> type() {
            return TYPE;
        }

        public static void handle(final Play payload, final NetworkManager.PacketContext context) {
            context.queue(() -> onClient.accept(payload.entityId(), payload.emote()));
        }
    }

    /** Starts {@code emote} for {@code player}, cutting off any running one, and shows it to the players watching. */
    public static void play(final ServerPlayer player, final Emote emote) {
        PLAYING_UNTIL.put(player.getUUID(), player.level().getGameTime() + emote.ticks());
        final Play payload = new Play(player.getId(), emote);
        for (final ServerPlayer watcher : player.level().getChunkSource().chunkMap.getPlayers(player.chunkPosition(), false)) {
            if (NetworkManager.canPlayerReceive(watcher, Play.TYPE)) {
                NetworkManager.sendToPlayer(watcher, payload);
            }
        }
    }

    /** @return {@code true} when {@code emote} started, {@code false} while the player's previous emote still runs */
    public static boolean tryPlay(final ServerPlayer player, final Emote emote) {
        final Long until = PLAYING_UNTIL.get(player.getUUID());
        if (until != null && player.level().getGameTime() < until) {
            return false;
        }
        play(player, emote);
        return true;
    }

    /** Drops the player's running emote, as on a logout. */
    public static void forget(final ServerPlayer player) {
        PLAYING_UNTIL.remove(player.getUUID());
    }
}
