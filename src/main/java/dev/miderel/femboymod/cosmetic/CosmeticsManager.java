package dev.miderel.femboymod.cosmetic;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.api.cosmetic.Cosmetic;
import dev.miderel.femboymod.api.cosmetic.CosmeticSlotType;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticEquipEvent;
import dev.miderel.femboymod.api.event.cosmetic.CosmeticUnequipEvent;
import dev.miderel.femboymod.api.registry.ApiRegistry;
import dev.miderel.femboymod.compat.ExternalSlots;
import dev.miderel.femboymod.effect.CosmeticEffectsManager;
import dev.miderel.femboymod.network.CosmeticsSyncPayload;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.registry.FemboyComponents;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The wardrobe: each player's cosmetic slots, and every change to them. Changes post the cosmetic events,
 * update drip and set bonuses at once and mark the player for the next end-of-tick sync.
 */
public final class CosmeticsManager {
	/** What the client was sent, by player id. */
	private static final Map<UUID, CosmeticInventory> SYNCED = new ConcurrentHashMap<>();
	/** Players whose armor a fight reveals, as the client was told. */
	private static final Set<UUID> SYNCED_REVEALED = ConcurrentHashMap.newKeySet();
	private static final Map<Player, Worn> WORN = new WeakHashMap<>();
	private static List<Identifier> ordered;

	/** The effective outfit, with what it was built from. */
	private record Worn(CosmeticInventory own, int version, List<Object> external, CosmeticInventory inventory) {
	}

	private CosmeticsManager() {
	}

	/** On death the cosmetics go into the drops and the slots empty. */
	public static void init() {
		EntityEvent.LIVING_DEATH.register((entity, source) -> {
			if (entity instanceof ServerPlayer player) {
				takeAll(player).forEach(stack -> player.drop(stack, true, false));
			}
			return EventResult.pass();
		});
	}

	/** Every registered slot, by {@link CosmeticSlotType#sortOrder()}; a menu's slot index is the index here. */
	public static List<Identifier> orderedSlots() {
		ApiRegistry<CosmeticSlotType> slots = FemboyMod.api().cosmeticSlots();
		if (ordered != null && slots.isFrozen()) {
			return ordered;
		}
		List<Identifier> ids = slots.ids().stream()
				.sorted(Comparator.comparingInt(id -> slots.get(id).orElseThrow().sortOrder()))
				.toList();
		if (slots.isFrozen()) {
			ordered = ids;
		}
		return ids;
	}

	@Nullable
	public static CosmeticSlotType slotType(final Identifier slot) {
		return FemboyMod.api().cosmeticSlots().get(slot).orElse(null);
	}

	/** The registered slot the stack is worn in, or null if it is no cosmetic. */
	@Nullable
	public static Identifier slotOf(final ItemStack stack) {
		Cosmetic cosmetic = stack.get(FemboyComponents.COSMETIC.get());
		return cosmetic != null && slotType(cosmetic.slot()) != null ? cosmetic.slot() : null;
	}

	/** The player's own slots (on the client: what the server last sent). */
	public static synchronized CosmeticInventory get(final Player player) {
		if (player.level().isClientSide()) {
			return SYNCED.computeIfAbsent(player.getUUID(), id -> new CosmeticInventory());
		}
		return PlatformHelper.wardrobe(player);
	}

	/**
	 * What the player wears: the own slots, and in the slots left empty the cosmetics other mods' slots hold
	 * ({@link ExternalSlots}); a backpack only counts in the own slot. The same instance comes back while nothing changed.
	 */
	public static synchronized CosmeticInventory worn(final Player player) {
		CosmeticInventory own = get(player);
		if (!ExternalSlots.any()) {
			return own;
		}
		List<Object> external = new ArrayList<>();
		ExternalSlots.forEach(player, stack -> {
			external.add(stack);
			external.add(stack.getItem());
			external.add(stack.getCount());
		});
		Worn cached = WORN.get(player);
		if (cached != null && cached.own == own && cached.version == own.version && sameStacks(cached.external, external)) {
			return cached.inventory;
		}
		CosmeticInventory inventory = own.copy();
		for (int i = 0; i < external.size(); i += 3) {
			ItemStack stack = (ItemStack) external.get(i);
			Identifier slot = slotOf(stack);
			if (slot != null && !slot.equals(FemboySlots.BACK) && inventory.get(slot).isEmpty()) {
				inventory.put(slot, stack);
			}
		}
		WORN.put(player, new Worn(own, own.version, external, inventory));
		return inventory;
	}

	private static boolean sameStacks(final List<Object> a, final List<Object> b) {
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			if (i % 3 == 0 ? a.get(i) != b.get(i) : !Objects.equals(a.get(i), b.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts the stack, as it is, into the slot (EMPTY takes the slot's cosmetic off). A stack that is not a cosmetic of
	 * this slot is refused, and so is an equip a {@link CosmeticEquipEvent} listener cancels.
	 *
	 * @return whether the slot changed
	 */
	public static boolean set(final Player player, final Identifier slot, final ItemStack stack) {
		FemboyEventBus events = FemboyMod.api().events();
		if (!stack.isEmpty() && (!slot.equals(slotOf(stack))
				|| events.post(new CosmeticEquipEvent(player, slot, stack)).isCancelled())) {
			return false;
		}
		ItemStack previous;
		synchronized (CosmeticsManager.class) {
			CosmeticInventory inventory = get(player);
			previous = inventory.get(slot);
			inventory.put(slot, stack);
		}
		if (!previous.isEmpty()) {
			events.post(new CosmeticUnequipEvent(player, slot, previous));
		}
		events.post(new CosmeticChangedEvent(player, slot, previous, stack));
		changed(player);
		return true;
	}

	public static void setHidden(final Player player, final Identifier slot, final boolean hidden) {
		synchronized (CosmeticsManager.class) {
			get(player).setHidden(slot, hidden);
		}
		changed(player);
	}

	public static void setArmorVisibility(final Player player, final EquipmentSlot armorSlot, final ArmorVisibility visibility) {
		synchronized (CosmeticsManager.class) {
			get(player).setArmorVisibility(armorSlot, visibility);
		}
		changed(player);
	}

	private static void changed(final Player player) {
		if (player instanceof ServerPlayer serverPlayer) {
			CosmeticsSyncPayload.markDirty(serverPlayer);
			CosmeticEffectsManager.update(serverPlayer);
		}
	}

	/** Takes every cosmetic off and hands them back. */
	private static List<ItemStack> takeAll(final Player player) {
		List<ItemStack> taken = new ArrayList<>();
		for (Identifier slot : List.copyOf(get(player).all().keySet())) {
			ItemStack stack = get(player).get(slot);
			if (set(player, slot, ItemStack.EMPTY)) {
				taken.add(stack);
			}
		}
		return taken;
	}

	/** The client's side of {@link CosmeticsSyncPayload}: what a player wears as the server sent it. */
	public static void acceptSync(final CosmeticsSyncPayload payload) {
		CosmeticInventory inventory = new CosmeticInventory();
		payload.cosmetics().forEach(inventory::put);
		payload.hidden().forEach(slot -> inventory.setHidden(slot, true));
		payload.armor().forEach(inventory::setArmorVisibility);
		SYNCED.put(payload.player(), inventory);
		if (payload.armorRevealed()) {
			SYNCED_REVEALED.add(payload.player());
		} else {
			SYNCED_REVEALED.remove(payload.player());
		}
	}

	/** Whether a fight reveals the player's armor (on the client: as the server last sent it). */
	public static boolean armorRevealed(final Player player) {
		return player.level().isClientSide() ? SYNCED_REVEALED.contains(player.getUUID()) : PvpCombat.revealsArmor(player);
	}
}
