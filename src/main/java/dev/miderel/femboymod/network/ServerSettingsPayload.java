/*
 * Keeps every client's copy of the server settings current. init registers three hooks: a join
 * hook that sends the current settings straight to the new player, a tick hook that polls for
 * changes, and a stop hook that resets lastSent. When a poll finds the snapshot differs from
 * lastSent, tick broadcasts it to everyone online. On the client, handle installs the received
 * record through ServerSettings.setClient.
 */
package dev.miderel.femboymod.network;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.config.ServerSettings;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The server's settings, sent to each player on join and to everyone whenever they change. The
 * whole record is sent, not a diff.
 *
 * <p>Polled rather than event-driven: the settings are compared every {@code CHECK_INTERVAL} ticks.
 */
public record ServerSettingsPayload(ServerSettings settings) implements CustomPacketPayload {

    public static final Type<ServerSettingsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("femboymod", "server_settings"));

    public static final StreamCodec<ByteBuf, ServerSettingsPayload> STREAM_CODEC =
            ServerSettings.STREAM_CODEC.map(ServerSettingsPayload::new, ServerSettingsPayload::settings);

    private static final int CHECK_INTERVAL = 20;
    /**
     * Stays null until the first poll, and null never equals a snapshot, so the first check always
     * broadcasts.
     */
    private static @Nullable ServerSettings lastSent;

    @Override
    public Type<ServerSettingsPayload> type() {
        return TYPE;
    }

    public static void init() {
        PlayerEvent.PLAYER_JOIN.register(player -> send(player, ServerSettings.of(player.level().getServer())));
        TickEvent.SERVER_POST.register(server -> tick(server));
        // Resetting on stop means a server started later in the same process broadcasts fresh
        // settings instead of comparing against the old world's.
        LifecycleEvent.SERVER_STOPPED.register(server -> lastSent = null);
    }

    private static void tick(MinecraftServer server) {
        // Polls only on ticks that are multiples of 20. A change made at tick 41 therefore goes
        // out at tick 60.
        if (server.getTickCount() % CHECK_INTERVAL != 0) {
            return;
        }
        var now = ServerSettings.of(server);
        // Relies on ServerSettings equality to judge "unchanged"; a record that compares unequal
        // to itself would be rebroadcast on every poll.
        if (now.equals(lastSent)) {
            return;
        }
        lastSent = now;
        // Everyone hears when one of these changes.
        server.getPlayerList().getPlayers().forEach(player -> send(player, now));
    }

    private static void send(ServerPlayer player, ServerSettings settings) {
        if (NetworkManager.canPlayerReceive(player, TYPE)) {
            NetworkManager.sendToPlayer(player, new ServerSettingsPayload(settings));
        }
    }

    public static void handle(ServerSettingsPayload payload, NetworkManager.PacketContext context) {
        context.queue(() -> ServerSettings.setClient(payload.settings()));
    }
}
