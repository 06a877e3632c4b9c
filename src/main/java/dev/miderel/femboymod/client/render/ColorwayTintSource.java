package dev.miderel.femboymod.client.render;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.miderel.femboymod.cosmetic.Colorways;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Tints an item model layer by the stack's colorway: one stripe of it at the shared clock, or the default colour
 * when the stack has none. In an item model: {@code {"type": "femboymod:colorway", "stripe": 0, "default": -1}}.
 */
public record ColorwayTintSource(int stripe, int defaultColor) implements ItemTintSource {
	public static final Identifier ID = Identifier.fromNamespaceAndPath("femboymod", "colorway");
	public static final MapCodec<ColorwayTintSource> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			Codec.INT.optionalFieldOf("stripe", 0).forGetter(ColorwayTintSource::stripe),
			Codec.INT.optionalFieldOf("default", -1).forGetter(ColorwayTintSource::defaultColor)
	).apply(instance, ColorwayTintSource::new));

	@Override
	public int calculate(final ItemStack stack, @Nullable final ClientLevel level, @Nullable final LivingEntity owner) {
		return Colorways.effective(stack)
				.map(colorway -> ARGB.opaque(colorway.stripeColor(this.stripe, ColorwayClock.ticks())))
				.orElse(this.defaultColor);
	}

	@Override
	public MapCodec<ColorwayTintSource> type() {
		return MAP_CODEC;
	}
}
