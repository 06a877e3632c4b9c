/*
 * Carries a creative wardrobe panel's request to put a stack into a cosmetic slot from client to
 * server. The codec reads the slot id and then the stack. init registers a receiver that queues
 * the work and, when the sender is a server player, hands both fields to
 * CosmeticPanelActions.creativeSet.
 */
package dev.miderel.femboymod.network;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.menu.CosmeticPanelActions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Client→server: the creative wardrobe panel sets a cosmetic slot. The stack is checked as it is read, like the
 * game's own creative slot packet; {@link CosmeticPanelActions#creativeSet} checks the player.
 */
public record CreativeCosmeticSetPayload(Identifier slot, ItemStack stack) implements CustomPacketPayload {
	public static final Type<CreativeCosmeticSetPayload> TYPE = new Type<>(FemboyMod.id("creative_cosmetic_set"));

	/**
	 * The field order here is the wire order: slot identifier first, stack second, and the
	 * constructor receives them in that order. The optional stack codec accepts an empty stack.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, CreativeCosmeticSetPayload> STREAM_CODEC = StreamCodec.composite(
			Identifier.STREAM_CODEC, CreativeCosmeticSetPayload::slot,
			ItemStack.validatedStreamCodec(ItemStack.OPTIONAL_STREAM_CODEC), CreativeCosmeticSetPayload::stack,
			CreativeCosmeticSetPayload::new);

	public static void init() {
		// context.queue runs the handler on the game thread rather than on the network thread that
		// decoded the packet.
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, TYPE, STREAM_CODEC, (payload, context) -> context.queue(() -> {
			// A payload with no server player behind it is dropped without effect.
			if (context.getPlayer() instanceof ServerPlayer player) {
				CosmeticPanelActions.creativeSet(player, payload.slot, payload.stack);
			}
		}));
	}

	@Override
	public Type<CreativeCosmeticSetPayload> type() {
		return TYPE;
	}
}
