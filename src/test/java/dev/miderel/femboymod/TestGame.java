package dev.miderel.femboymod;

import net.fabricmc.loader.launch.Start;
import net.minecraft.server.MinecraftServer;

/** Starts the mod once per test run as the example does, through the Fabric entry points; then a server per test. */
public final class TestGame {
	private static boolean loaded;

	private TestGame() {
	}

	public static synchronized MinecraftServer server() {
		if (!loaded) {
			Start.loadFabric();
			loaded = true;
		}
		try {
			return Start.startServer();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
