/*
 * Carries an ear cue about one player from the server to clients and turns it back into a typed
 * cue on arrival. The server calls send to reach every player watching that player's chunk, or
 * sendTo to reach a single receiver. Both encode the cue as its enum ordinal and skip receivers
 * whose connection has not registered TYPE. On the client, handle queues the work onto the game
 * thread and hands the decoded values to whatever Handler is installed in onClient.
 */
package dev.miderel.femboymod.network;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Server→client ear cue for a player: a headpat (cue 0) or a caffeine (cue 1), lasting the given
 * number of ticks.
 */
public record EarCuePayload(int entityId, int cue, int ticks) implements CustomPacketPayload {

    public static final Type<EarCuePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("femboymod", "ear_cue"));

    /**
     * Three variable-length ints are written in record order (entity id, cue ordinal, ticks), and
     * the decoder reads them back in that same order.
     */
    public static final StreamCodec<ByteBuf, EarCuePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, EarCuePayload::entityId,
                    ByteBufCodecs.VAR_INT, EarCuePayload::cue,
                    ByteBufCodecs.VAR_INT, EarCuePayload::ticks,
                    EarCuePayload::new);

    @Override
    public Type<EarCuePayload> type() {
        return TYPE;
    }

    public enum Cue {
        HEADPAT,
        CAFFEINE;

        /**
         * Turns a wire ordinal back into a cue. Any id outside the range of values(), such as -1
         * or 2, falls back to HEADPAT instead of throwing.
         */
        static Cue byId(int id) {
            var all = values();
            return id < 0 || id >= all.length ? HEADPAT : all[id];
        }
    }

    /** Client sink. */
    @FunctionalInterface
    public interface Handler {
        void accept(int entityId, Cue cue, int ticks);
    }

    /**
     * The client replaces this at runtime; until it does, the default lambda drops every cue.
     */
    public static Handler onClient = (entityId, cue, ticks) -> {};

    public static void handle(EarCuePayload payload, NetworkManager.PacketContext context) {
        // Runs on the game thread through queue, so the handler may touch client world state.
        context.queue(() -> onClient.accept(payload.entityId(), Cue.byId(payload.cue()), payload.ticks()));
    }

    public static void send(Player player, Cue cue, int ticks) {
        // Only a server-side level has a chunk map to find watchers, so a call on the client does
        // nothing. A zero tick count is still sent here, while sendTo only sends positive counts.
        if (!(player.level() instanceof ServerLevel level) || ticks < 0) {
            return;
        }
        var payload = new EarCuePayload(player.getId(), cue.ordinal(), ticks);
        for (var watcher : level.getChunkSource().chunkMap.getPlayers(player.chunkPosition(), false)) {
            if (NetworkManager.canPlayerReceive(watcher, TYPE)) {
                NetworkManager.sendToPlayer(watcher, payload);
            }
        }
    }

    /** Sends the cue to just one receiver. */
    public static void sendTo(ServerPlayer receiver, Player about, Cue cue, int ticks) {
        if (ticks > 0 && NetworkManager.canPlayerReceive(receiver, TYPE)) {
            NetworkManager.sendToPlayer(receiver, new EarCuePayload(about.getId(), cue.ordinal(), ticks));
        }
    }
}
