package dev.miderel.femboymod.api.colorway;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ARGB;

/**
 * Item data component: the stripe colours of a cosmetic. With a positive {@code cycleTicks} the colours
 * run along the stripes, one full round every {@code cycleTicks} ticks.
 *
 * @param colors     RGB colours, stripe 0 first; never empty
 * @param cycleTicks ticks for one round, 0 for still colours
 */
public record Colorway(List<Integer> colors, int cycleTicks) {
	public static final Codec<Colorway> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(
					Codec.INT.listOf().fieldOf("colors").forGetter(Colorway::colors),
					Codec.INT.optionalFieldOf("cycle_ticks", 0).forGetter(Colorway::cycleTicks))
			.apply(instance, Colorway::new));

	public static final StreamCodec<ByteBuf, Colorway> STREAM_CODEC = StreamCodec.of(
			(buf, colorway) -> {
				ByteBufCodecs.writeVarInt(buf, colorway.colors.size());
				colorway.colors.forEach(buf::writeInt);
				ByteBufCodecs.writeVarInt(buf, colorway.cycleTicks);
			},
			buf -> {
				List<Integer> colors = new ArrayList<>();
				for (int i = ByteBufCodecs.readVarInt(buf); i > 0; i--) {
					colors.add(buf.readInt());
				}
				return new Colorway(colors, ByteBufCodecs.readVarInt(buf));
			});

	public Colorway {
		if (colors.isEmpty()) {
			throw new IllegalArgumentException("A colorway needs at least one colour");
		}
		colors = List.copyOf(colors);
	}

	/**
	 * The RGB colour of a stripe at a time.
	 *
	 * @param stripe stripe index, any value (wraps around)
	 * @param ticks  the colorway clock, in ticks with the partial tick
	 */
	public int stripeColor(final int stripe, final float ticks) {
		int n = this.colors.size();
		float at = stripe + (this.cycleTicks > 0 ? ticks % this.cycleTicks / this.cycleTicks * n : 0F);
		int from = Math.floorMod((int) Math.floor(at), n);
		float blend = at - (float) Math.floor(at);
		int fromColor = this.colors.get(from);
		int toColor = this.colors.get((from + 1) % n);
		return ARGB.color(0, mix(ARGB.red(fromColor), ARGB.red(toColor), blend), mix(ARGB.green(fromColor), ARGB.green(toColor), blend),
				mix(ARGB.blue(fromColor), ARGB.blue(toColor), blend)) & 0xFFFFFF;
	}

	private static int mix(final int a, final int b, final float t) {
		return Math.round(a + (b - a) * t);
	}
}
