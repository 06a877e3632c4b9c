package dev.miderel.femboymod.api.cosmetic;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.ApiStatus;

/**
 * Hide / show toggle for vanilla armor, applied per
 * {@link net.minecraft.world.entity.EquipmentSlot}.
 *
 * Cycle order is {@code AUTO -> HIDE -> SHOW -> AUTO}.
 *
 * @see CosmeticsView#armorVisibility(net.minecraft.world.entity.EquipmentSlot)
 * @since 0.1.0
 */
@ApiStatus.AvailableSince("0.1.0")
public enum ArmorVisibility implements StringRepresentable {
	/**
	 * Default state; no forced decision.
	 */
	AUTO("auto"),
	/**
	 * Force vanilla armor to show.
	 */
	SHOW("show"),
	/**
	 * Force vanilla armor to be hidden.
	 */
	HIDE("hide");

	public static final Codec<ArmorVisibility> CODEC = StringRepresentable.fromEnum(ArmorVisibility::values);

	private final String name;

	ArmorVisibility(final String name) {
		this.name = name;
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}

	/**
	 * Cycles to the next state in the {@code AUTO -> HIDE -> SHOW -> AUTO} loop.
	 *
	 * @return the next state in the cycle
	 */
	public ArmorVisibility next() {
		return switch (this) {
			case AUTO -> HIDE;
			case SHOW -> AUTO;
			case HIDE -> SHOW;
		};
	}
}
