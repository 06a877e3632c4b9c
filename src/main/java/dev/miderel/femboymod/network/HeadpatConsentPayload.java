/*
 * Carries a player's headpat consent choice from client to server and stores it for that player.
 * The consent travels as its enum ordinal and is mapped back with HeadpatConsent.byId. handle
 * queues the update onto the server thread. It applies the value only to the player who owns the
 * sending connection.
 */
package dev.miderel.femboymod.network;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.social.HeadpatConsent;
import dev.miderel.femboymod.social.Headpats;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** A player's headpat consent setting, sent to the server. */
public record HeadpatConsentPayload(HeadpatConsent consent) implements CustomPacketPayload {

    public static final Type<HeadpatConsentPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("femboymod", "headpat_consent"));

    /**
     * Encodes as a single variable-length int. Whatever byId does with an unknown ordinal decides
     * the consent that an out-of-range value becomes.
     */
    public static final StreamCodec<ByteBuf, HeadpatConsentPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(
                    id -> new HeadpatConsentPayload(HeadpatConsent.byId(id)),
                    payload -> payload.consent().ordinal());

    @Override
    public Type<HeadpatConsentPayload> type() {
        return TYPE;
    }

    public static void handle(HeadpatConsentPayload payload, NetworkManager.PacketContext context) {
        context.queue(() -> {
            // Read inside the queued task, so the player is looked up on the game thread. Anything
            // other than a ServerPlayer, such as a client-side context, is ignored.
            Player current = context.getPlayer();
            // Trust the connection, not the payload: preferences are the player's own.
            if (current instanceof ServerPlayer player) {
                Headpats.setConsent(player, payload.consent());
            }
        });
    }
}
