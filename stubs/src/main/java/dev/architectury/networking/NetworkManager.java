// Stand-in for Architectury's NetworkManager: payloads between the stand-in server and client of one process,
// each sent through its StreamCodec into a real RegistryFriendlyByteBuf and read back on the other side. The in-process
// client acts for one server player at a time (setLocalPlayer): it receives what is sent to any player, and what it sends
// to the server comes from that player.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Identifier, Channel<?>> S2C = new HashMap<>();
    private static final Map<Identifier, Channel<?>> C2S = new HashMap<>();
    private static ServerPlayer localPlayer;

    public enum Side {
        S2C,
        C2S
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private record Channel<T extends CustomPacketPayload>(Side side, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            NetworkReceiver<T> receiver) {
        void deliver(CustomPacketPayload payload, ServerPlayer player) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
            this.codec.encode(buffer, (T) payload);
            T read = this.codec.decode(buffer);
            if (buffer.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
            }
            this.receiver.receive(read, new PacketContext() {
                public Player getPlayer() {
                    return player;
                }

                /** On the client at once (it has no thread of its own); on the server at the start of its next tick. */
                public void queue(Runnable task) {
                    if (side == Side.S2C) {
                        task.run();
                    } else {
                        player.level().getServer().execute(task);
                    }
                }
            });
        }
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.S2C ? S2C : C2S).put(type.id(), new Channel<>(side, codec, receiver));
    }

    public static boolean canPlayerReceive(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return S2C.containsKey(type.id());
    }

    /** Hands the payload to the client's receiver; the in-process client acts for the given player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(S2C, payload, player);
    }

    /** Hands the payload to the server's receiver, as sent by the local player. */
    public static void sendToServer(CustomPacketPayload payload) {
        if (localPlayer == null) {
            throw new IllegalStateException("No local player to send " + payload.type().id());
        }
        send(C2S, payload, localPlayer);
    }

    /** The payload types with a receiver on this side (read by the example start). */
    public static java.util.Set<Identifier> receivers(Side side) {
        return (side == Side.S2C ? S2C : C2S).keySet();
    }

    /** The server player the in-process client plays as. */
    public static void setLocalPlayer(ServerPlayer player) {
        localPlayer = player;
    }

    private static void send(Map<Identifier, Channel<?>> channels, CustomPacketPayload payload, ServerPlayer player) {
        Channel<?> channel = channels.get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("No receiver for payload " + payload.type().id());
        }
        channel.deliver(payload, player);
    }
}
