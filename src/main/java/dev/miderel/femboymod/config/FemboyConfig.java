package dev.miderel.femboymod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.miderel.femboymod.FemboyMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The loaded settings. Each file is read at start, and written with the defaults when it is missing. */
public final class FemboyConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path DIR = Path.of("config");

	private static CommonConfig common = CommonConfig.DEFAULT;
	private static ClientConfig client = ClientConfig.DEFAULT;

	private FemboyConfig() {
	}

	public static CommonConfig common() {
		return common;
	}

	public static ClientConfig client() {
		return client;
	}

	public static void loadCommon() {
		common = load("femboymod-common.json", CommonConfig.class, CommonConfig.DEFAULT);
	}

	public static void loadClient() {
		client = load("femboymod-client.json", ClientConfig.class, ClientConfig.DEFAULT);
	}

	public static void setClient(final ClientConfig config) {
		client = config;
		save("femboymod-client.json", config);
	}

	private static <T> T load(final String name, final Class<T> type, final T defaults) {
		Path file = DIR.resolve(name);
		if (Files.exists(file)) {
			try {
				T loaded = GSON.fromJson(Files.readString(file), type);
				if (loaded != null) {
					return loaded;
				}
			} catch (IOException | JsonParseException e) {
				FemboyMod.LOGGER.warn("Couldn't read {}, using the defaults", file, e);
				return defaults;
			}
		}
		save(name, defaults);
		return defaults;
	}

	private static void save(final String name, final Object config) {
		try {
			Files.createDirectories(DIR);
			Files.writeString(DIR.resolve(name), GSON.toJson(config));
		} catch (IOException e) {
			FemboyMod.LOGGER.warn("Couldn't save config {}", name, e);
		}
	}
}
