package dev.miderel.femboymod.client.render;

/**
 * The shared animation clock of colorways on the client: every tinted piece reads the same time, so stripes cycle
 * in step everywhere.
 */
public final class ColorwayClock {
	private static long ticks;

	private ColorwayClock() {
	}

	/** Called once per client tick. */
	public static void tick() {
		ticks++;
	}

	/** Client ticks since the start. */
	public static float ticks() {
		return ticks;
	}
}
