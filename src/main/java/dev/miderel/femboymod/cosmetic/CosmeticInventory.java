package dev.miderel.femboymod.cosmetic;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.miderel.femboymod.api.cosmetic.ArmorVisibility;
import dev.miderel.femboymod.api.cosmetic.CosmeticsView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * A player's cosmetic slots: what is in them (only filled slots are held), which are hidden and how each
 * armor slot is shown. Changed only through {@link CosmeticsManager}.
 */
public final class CosmeticInventory implements CosmeticsView {
	/** How a player's wardrobe is saved with the player. */
	public static final MapCodec<CosmeticInventory> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.unboundedMap(Identifier.CODEC, ItemStack.CODEC).fieldOf("stacks").forGetter(inventory -> inventory.stacks),
			Identifier.CODEC.listOf().fieldOf("hidden").forGetter(inventory -> List.copyOf(inventory.hidden)),
			Codec.unboundedMap(EquipmentSlot.CODEC, ArmorVisibility.CODEC).fieldOf("armor").forGetter(inventory -> inventory.armor)
	).apply(instance, (stacks, hidden, armor) -> {
		CosmeticInventory inventory = new CosmeticInventory();
		inventory.stacks.putAll(stacks);
		inventory.hidden.addAll(hidden);
		inventory.armor.putAll(armor);
		return inventory;
	}));
	public static final Codec<CosmeticInventory> CODEC = MAP_CODEC.codec();

	private final Map<Identifier, ItemStack> stacks = new LinkedHashMap<>();
	private final Set<Identifier> hidden = new HashSet<>();
	private final Map<EquipmentSlot, ArmorVisibility> armor = new EnumMap<>(EquipmentSlot.class);
	/** Goes up with every change, so derived views know when to rebuild. */
	int version;

	@Override
	public ItemStack get(final Identifier slot) {
		return this.stacks.getOrDefault(slot, ItemStack.EMPTY);
	}

	@Override
	public Map<Identifier, ItemStack> all() {
		return Collections.unmodifiableMap(this.stacks);
	}

	@Override
	public boolean isHidden(final Identifier slot) {
		return this.hidden.contains(slot);
	}

	@Override
	public ArmorVisibility armorVisibility(final EquipmentSlot armorSlot) {
		return this.armor.getOrDefault(armorSlot, ArmorVisibility.AUTO);
	}

	void put(final Identifier slot, final ItemStack stack) {
		if (stack.isEmpty()) {
			this.stacks.remove(slot);
		} else {
			this.stacks.put(slot, stack);
		}
		this.version++;
	}

	void setHidden(final Identifier slot, final boolean hide) {
		if (hide) {
			this.hidden.add(slot);
		} else {
			this.hidden.remove(slot);
		}
		this.version++;
	}

	void setArmorVisibility(final EquipmentSlot slot, final ArmorVisibility visibility) {
		this.armor.put(slot, visibility);
		this.version++;
	}

	/** A copy with the same hidden slots and armor visibility. */
	CosmeticInventory copy() {
		CosmeticInventory copy = new CosmeticInventory();
		copy.stacks.putAll(this.stacks);
		copy.hidden.addAll(this.hidden);
		copy.armor.putAll(this.armor);
		return copy;
	}
}
