/*
 * Carries one player's worn cosmetics, hidden slots, non-default armor visibility and armor-reveal
 * flag from server to clients, and batches the sends. Server code marks a player dirty. At the end
 * of every server tick, flushDirty snapshots the marks and sends each marked player's payload to
 * every client that has the channel, building the stripped copy for the others once per player.
 * The client hands each payload to CosmeticsManager. Joins mark all online players, and quits drop
 * the leaving player's mark.
 */
package dev.miderel.femboymod.network;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.cosmetic.PvpCombat;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Server→client: a player's cosmetic slots, hidden slots, armor visibility and whether a fight reveals their armor.
 * Changes only mark the player dirty; the marked players are sent once at the end of the server tick, the owner with
 * everything, everyone else without what a backpack holds.
 */
public record CosmeticsSyncPayload(UUID player, Map<Identifier, ItemStack> cosmetics, Set<Identifier> hidden,
		Map<EquipmentSlot, ArmorVisibility> armor, boolean armorRevealed) implements CustomPacketPayload {
	public static final Type<CosmeticsSyncPayload> TYPE = new Type<>(FemboyMod.id("cosmetics_sync"));

	/**
	 * The wire order is the player UUID, then a varint count and that many slot-id and item pairs,
	 * the hidden slots the same way, then the armor pairs, then the reveal flag; two cosmetics
	 * write count 2 and then two pairs.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, CosmeticsSyncPayload> STREAM_CODEC = StreamCodec.of(
			(buf, payload) -> {
				UUIDUtil.STREAM_CODEC.encode(buf, payload.player);
				ByteBufCodecs.writeVarInt(buf, payload.cosmetics.size());
				payload.cosmetics.forEach((slot, stack) -> {
					Identifier.STREAM_CODEC.encode(buf, slot);
					ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
				});
				ByteBufCodecs.writeVarInt(buf, payload.hidden.size());
				payload.hidden.forEach(slot -> Identifier.STREAM_CODEC.encode(buf, slot));
				ByteBufCodecs.writeVarInt(buf, payload.armor.size());
				payload.armor.forEach((slot, visibility) -> {
					// Armor slot and visibility travel as enum ordinals, so both sides need the
					// same constant order in both enums.
					ByteBufCodecs.writeVarInt(buf, slot.ordinal());
					ByteBufCodecs.writeVarInt(buf, visibility.ordinal());
				});
				buf.writeBoolean(payload.armorRevealed);
			},
			buf -> {
				UUID player = UUIDUtil.STREAM_CODEC.decode(buf);
				// Linked collections keep the order the server wrote.
				Map<Identifier, ItemStack> cosmetics = new LinkedHashMap<>();
				for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
					cosmetics.put(Identifier.STREAM_CODEC.decode(buf), ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
				}
				Set<Identifier> hidden = new LinkedHashSet<>();
				for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
					hidden.add(Identifier.STREAM_CODEC.decode(buf));
				}
				Map<EquipmentSlot, ArmorVisibility> armor = new EnumMap<>(EquipmentSlot.class);
				for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
					armor.put(EquipmentSlot.values()[ByteBufCodecs.readVarInt(buf)], ArmorVisibility.values()[ByteBufCodecs.readVarInt(buf)]);
				}
				return new CosmeticsSyncPayload(player, cosmetics, hidden, armor, buf.readBoolean());
			});

	/**
	 * A set, so several marks in one tick produce a single send; it is concurrent so marking and
	 * flushing may overlap.
	 */
	private static final Set<ServerPlayer> DIRTY = ConcurrentHashMap.newKeySet();

	public static void init() {
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, TYPE, STREAM_CODEC, (payload, context) ->
				context.queue(() -> CosmeticsManager.acceptSync(payload)));
		TickEvent.SERVER_POST.register(server -> flushDirty());
		// A joining player gets everyone's outfit, and everyone gets theirs.
		PlayerEvent.PLAYER_JOIN.register(player -> player.level().getServer().getPlayerList().getPlayers().forEach(CosmeticsSyncPayload::markDirty));
		// Drops a leaving player's pending mark, so no payload is built for them.
		PlayerEvent.PLAYER_QUIT.register(DIRTY::remove);
	}

	/** What the player's slots look like: to the owner, or to everyone else. */
	public static CosmeticsSyncPayload of(final ServerPlayer player, final boolean ownerView) {
		CosmeticInventory inventory = CosmeticsManager.get(player);
		Map<Identifier, ItemStack> cosmetics = new LinkedHashMap<>();
		inventory.all().forEach((slot, stack) -> {
			ItemStack copy = stack.copy();
			if (!ownerView) {
				// For non-owners the CONTAINER component is removed from the copy, so a backpack's
				// contents reach only its owner, while the stored stacks stay untouched.
				copy.remove(DataComponents.CONTAINER);
			}
			cosmetics.put(slot, copy);
		});
		Map<EquipmentSlot, ArmorVisibility> armor = new EnumMap<>(EquipmentSlot.class);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			// Only non-AUTO visibilities are sent, so an absent slot means AUTO.
			if (inventory.armorVisibility(slot) != ArmorVisibility.AUTO) {
				armor.put(slot, inventory.armorVisibility(slot));
			}
		}
		Set<Identifier> hidden = new LinkedHashSet<>();
		CosmeticsManager.orderedSlots().stream().filter(inventory::isHidden).forEach(hidden::add);
		return new CosmeticsSyncPayload(player.getUUID(), cosmetics, hidden, armor, PvpCombat.revealsArmor(player));
	}

	/** Queues a resend of the player's cosmetics for the end of the tick. */
	public static void markDirty(final ServerPlayer player) {
		DIRTY.add(player);
	}

	public static boolean isDirty(final ServerPlayer player) {
		return DIRTY.contains(player);
	}

	/**
	 * Sends every marked player's cosmetics to the players who can receive them and clears the marks.
	 *
	 * @return how many players were sent
	 */
	public static int flushDirty() {
		// Removing just the snapshot, rather than clearing, keeps marks added during the loop for
		// the next flush.
		List<ServerPlayer> dirty = List.copyOf(DIRTY);
		DIRTY.removeAll(dirty);
		for (ServerPlayer player : dirty) {
			MinecraftServer server = player.level().getServer();
			// A player whose level has no server is skipped, and with the mark already removed, it
			// is not resent.
			if (server == null) {
				continue;
			}
			CosmeticsSyncPayload others = null;
			for (ServerPlayer receiver : server.getPlayerList().getPlayers()) {
				if (!NetworkManager.canPlayerReceive(receiver, TYPE)) {
					continue;
				}
				if (receiver == player) {
					NetworkManager.sendToPlayer(receiver, of(player, true));
				} else {
					// Built lazily once per dirty player and shared by all other receivers.
					NetworkManager.sendToPlayer(receiver, others == null ? others = of(player, false) : others);
				}
			}
		}
		// Counts every snapshot player, including those skipped for lack of a server.
		return dirty.size();
	}

	@Override
	public Type<CosmeticsSyncPayload> type() {
		return TYPE;
	}
}
