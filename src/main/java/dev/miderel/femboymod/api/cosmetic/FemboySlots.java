/*
 * Declares the ids of the eleven built-in cosmetic slots in the femboymod namespace, ordered as
 * the wardrobe shows them, from head accessory to back.
 */
package dev.miderel.femboymod.api.cosmetic;

import net.minecraft.resources.Identifier;

/** Ids of the built-in cosmetic slots, in wardrobe order. */
public final class FemboySlots {
	public static final Identifier HEAD_ACCESSORY = id("head_accessory");
	public static final Identifier FACE = id("face");
	public static final Identifier NECK = id("neck");
	public static final Identifier OUTFIT_TOP = id("outfit_top");
	public static final Identifier HANDS = id("hands");
	public static final Identifier OUTFIT_BOTTOM = id("outfit_bottom");
	public static final Identifier WAIST = id("waist");
	public static final Identifier LEGS_OVERLAY = id("legs_overlay");
	public static final Identifier FEET = id("feet");
	public static final Identifier TAIL = id("tail");
	public static final Identifier BACK = id("back");

	private FemboySlots() {
	}

	/**
	 * The namespace is written out here and has to match FemboyMod.MOD_ID; for example, id("tail")
	 * gives femboymod:tail.
	 */
	private static Identifier id(final String path) {
		return Identifier.fromNamespaceAndPath("femboymod", path);
	}
}
