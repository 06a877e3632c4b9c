/*
 * An item component holding a photo's id and author name. It has one codec for saving and one for
 * the network.
 */
package dev.miderel.femboymod.photo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Item component: the stored photo's id and the photographer's name; the pixels are fetched by id. */
public record PhotoData(UUID id, String author) {
	/**
	 * Shared by both codecs, so an author that saves also fits on the wire. Longer names fail to
	 * encode or decode.
	 */
	private static final int MAX_AUTHOR = 64;

	/**
	 * The field names id and author form the saved format, so renaming them stops existing items
	 * from loading.
	 */
	public static final Codec<PhotoData> CODEC = RecordCodecBuilder.create(i -> i.group(
			UUIDUtil.CODEC.fieldOf("id").forGetter(PhotoData::id),
			Codec.string(0, MAX_AUTHOR).fieldOf("author").forGetter(PhotoData::author)
	).apply(i, PhotoData::new));

	public static final StreamCodec<ByteBuf, PhotoData> STREAM_CODEC = StreamCodec.composite(
			UUIDUtil.STREAM_CODEC, PhotoData::id,
			ByteBufCodecs.stringUtf8(MAX_AUTHOR), PhotoData::author,
			PhotoData::new
	);
}
