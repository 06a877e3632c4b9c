package dev.miderel.femboymod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import dev.miderel.femboymod.FemboyMod;

import java.io.IOException;
import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The loaded settings. Each file is read at start, and written with the defaults when it is missing. A section or
 * value the file leaves out, or an enum value that doesn't exist, takes its default.
 */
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
				T loaded = type.cast(over(defaults, JsonParser.parseString(Files.readString(file))));
				if (loaded != defaults) {
					return loaded;
				}
			} catch (IOException | JsonParseException | ReflectiveOperationException e) {
				FemboyMod.LOGGER.warn("Couldn't read {}, using the defaults", file, e);
				return defaults;
			}
		}
		save(name, defaults);
		return defaults;
	}

	/** {@code json} read over {@code defaults}, part by part: what it leaves out or can't be read as a value keeps the default. */
	private static Object over(final Object defaults, final JsonElement json) throws ReflectiveOperationException {
		if (!(json instanceof JsonObject object) || !defaults.getClass().isRecord()) {
			Object value = GSON.fromJson(json, defaults.getClass());
			return value != null ? value : defaults;
		}
		RecordComponent[] parts = defaults.getClass().getRecordComponents();
		Object[] values = new Object[parts.length];
		Class<?>[] types = new Class<?>[parts.length];
		for (int i = 0; i < parts.length; i++) {
			Object fallback = parts[i].getAccessor().invoke(defaults);
			values[i] = object.has(parts[i].getName()) ? over(fallback, object.get(parts[i].getName())) : fallback;
			types[i] = parts[i].getType();
		}
		return defaults.getClass().getDeclaredConstructor(types).newInstance(values);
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
