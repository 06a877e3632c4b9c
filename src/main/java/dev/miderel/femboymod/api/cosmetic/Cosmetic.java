package dev.miderel.femboymod.api.cosmetic;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * Item data component that makes an item a cosmetic: the wardrobe slot it is worn in.
 *
 * @param slot id of a registered {@link CosmeticSlotType}
 */
public record Cosmetic(Identifier slot) {
	public static final Codec<Cosmetic> CODEC = Identifier.CODEC.xmap(Cosmetic::new, Cosmetic::slot);
	public static final StreamCodec<ByteBuf, Cosmetic> STREAM_CODEC = Identifier.STREAM_CODEC.map(Cosmetic::new, Cosmetic::slot);
}
