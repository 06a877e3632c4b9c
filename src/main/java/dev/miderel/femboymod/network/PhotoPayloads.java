/*
 * Defines the three custom packets of the photo exchange. Upload and Request go from client to
 * server and are passed to PhotoService on the game thread. Picture sends an id and its bytes back
 * and hands them to whatever callback is stored in onClient. Both byte-carrying packets share the
 * PhotoCodec.MAX_BYTES cap.
 */
package dev.miderel.femboymod.network;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.photo.PhotoCodec;
import dev.miderel.femboymod.photo.PhotoService;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class PhotoPayloads {
	private PhotoPayloads() {
	}

	/**
	 * Builds a packet type with the id femboymod:<path>, so each packet needs a distinct path.
	 */
	private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payloadType(String path) {
		return new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("femboymod", path));
	}

	/** Client → server: a freshly taken photo for printing. */
	public record Upload(byte[] data) implements CustomPacketPayload {
		public static final Type<Upload> TYPE = payloadType("photo_upload");

		/**
		 * Arrays longer than PhotoCodec.MAX_BYTES are rejected by this codec, so an oversized
		 * upload fails to decode before the handler ever runs.
		 */
		public static final StreamCodec<ByteBuf, Upload> STREAM_CODEC = ByteBufCodecs.byteArray(PhotoCodec.MAX_BYTES)
				.map(Upload::new, Upload::data);

		@Override
		public Type<Upload> type() {
			return TYPE;
		}

		public static void handle(Upload payload, NetworkManager.PacketContext context) {
			// Queuing moves the work off the network thread onto the game thread. The instanceof
			// check skips any context whose player isn't a server player.
			context.queue(() -> {
				// The service re-validates the data; clients aren't trusted.
				if (context.getPlayer() instanceof ServerPlayer player) {
					PhotoService.upload(player, payload.data());
				}
			});
		}
	}

	/** Client → server: fetch a photo's bytes. */
	public record Request(UUID id) implements CustomPacketPayload {
		public static final Type<Request> TYPE = payloadType("photo_request");

		public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = UUIDUtil.STREAM_CODEC.map(Request::new, Request::id);

		@Override
		public Type<Request> type() {
			return TYPE;
		}

		public static void handle(Request payload, NetworkManager.PacketContext context) {
			context.queue(() -> {
				if (context.getPlayer() instanceof ServerPlayer player) {
					PhotoService.request(player, payload.id());
				}
			});
		}
	}

	/** Server → client: photo bytes, empty when the photo couldn't be found. */
	public record Picture(UUID id, byte[] data) implements CustomPacketPayload {
		public static final Type<Picture> TYPE = payloadType("photo_picture");

		/**
		 * The id is written before the bytes, and decoding reads them back in the same order. The
		 * byte array has the same cap as Upload.
		 */
		public static final StreamCodec<ByteBuf, Picture> STREAM_CODEC = StreamCodec.composite(
				UUIDUtil.STREAM_CODEC, Picture::id,
				ByteBufCodecs.byteArray(PhotoCodec.MAX_BYTES), Picture::data,
				Picture::new);

		/** Client-side handler; a no-op until one is set. */
		public static BiConsumer<UUID, byte[]> onClient = (id, data) -> {
		};

		@Override
		public Type<Picture> type() {
			return TYPE;
		}

		public static void handle(Picture payload, NetworkManager.PacketContext context) {
			// onClient is read when the queued task runs, not when the packet arrives, so it picks
			// up whichever handler is set by then.
			context.queue(() -> onClient.accept(payload.id(), payload.data()));
		}
	}
}
