package dev.miderel.femboymod.photo;

import java.io.ByteArrayOutputStream;
import java.util.Optional;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Photos travel as 128×128 palette indices, deflated. Colors are quantized to an
 * ordered-dithered 6×7×6 = 252-shade cube so flat areas don't band.
 */
public final class PhotoCodec {
	public static final int SIZE = 128;
	public static final int RAW_BYTES = SIZE * SIZE;

	/** Size cap for compressed photos, on the wire and on disk. */
	public static final int MAX_BYTES = 17 * 1024;

	private static final int RED_LEVELS = 6;
	private static final int GREEN_LEVELS = 7;
	private static final int BLUE_LEVELS = 6;

	public static final int PALETTE_SIZE = RED_LEVELS * GREEN_LEVELS * BLUE_LEVELS;

	/** Dither amplitude, in quantization steps. */
	private static final float DITHER_STRENGTH = 0.7F;

	/** 4×4 Bayer matrix, values 0..15, tiled over the photo. */
	private static final int[] BAYER = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

	private PhotoCodec() {
	}

	public static int color(int index) {
		int red = index / (GREEN_LEVELS * BLUE_LEVELS);
		int green = index / BLUE_LEVELS % GREEN_LEVELS;
		int blue = index % BLUE_LEVELS;
		return 0xFF000000 | level(red, RED_LEVELS) << 16 | level(green, GREEN_LEVELS) << 8 | level(blue, BLUE_LEVELS);
	}

	private static int level(int step, int levels) {
		return step * 255 / (levels - 1);
	}

	private static int step(int value, int levels, float dither) {
		float scaled = value * (levels - 1) / 255F + dither;
		return Math.max(0, Math.min(levels - 1, Math.round(scaled)));
	}

	/** @param argb 128×128 pixels in row-major order */
	public static byte[] encode(int[] argb) {
		if (argb.length != RAW_BYTES) {
			throw new IllegalArgumentException("photo must be " + SIZE + "x" + SIZE);
		}
		byte[] raw = new byte[RAW_BYTES];
		for (int i = 0; i < RAW_BYTES; i++) {
			// Dither by pixel position, not sequence — the pattern can't crawl.
			float dither = ((BAYER[(i / SIZE % 4) * 4 + i % SIZE % 4] + 0.5F) / 16F - 0.5F) * DITHER_STRENGTH;
			int c = argb[i];
			int red = step(c >> 16 & 255, RED_LEVELS, dither);
			int green = step(c >> 8 & 255, GREEN_LEVELS, dither);
			int blue = step(c & 255, BLUE_LEVELS, dither);
			raw[i] = (byte) ((red * GREEN_LEVELS + green) * BLUE_LEVELS + blue);
		}

		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(RAW_BYTES / 2);
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	/** Empty on any malformed, oversized, or truncated input — callers treat it as corruption. */
	public static Optional<int[]> decode(byte[] data) {
		if (data.length == 0 || data.length > MAX_BYTES) {
			return Optional.empty();
		}
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(data);
			byte[] raw = new byte[RAW_BYTES];
			int read = 0;
			while (read < RAW_BYTES && !inflater.finished()) {
				int n = inflater.inflate(raw, read, RAW_BYTES - read);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					return Optional.empty();
				}
				read += n;
			}
			// Every pixel, and nothing more.
			if (read != RAW_BYTES || !(inflater.finished() || inflater.inflate(new byte[1]) <= 0)) {
				return Optional.empty();
			}
			int[] argb = new int[RAW_BYTES];
			for (int i = 0; i < RAW_BYTES; i++) {
				int index = raw[i] & 255;
				if (index >= PALETTE_SIZE) {
					return Optional.empty();
				}
				argb[i] = color(index);
			}
			return Optional.of(argb);
		} catch (DataFormatException e) {
			return Optional.empty();
		} finally {
			inflater.end();
		}
	}
}
