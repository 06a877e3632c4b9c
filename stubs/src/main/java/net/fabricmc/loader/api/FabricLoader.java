// Stand-in for Fabric Loader's FabricLoader: the mods and entrypoints declared by the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoader {
    private static FabricLoader instance;

    private final ClassLoader classLoader;
    private final Set<String> modIds = new LinkedHashSet<>();
    /** Entrypoint key → class names, in class path order. */
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    /** One instance per entrypoint class, shared between keys. */
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        try {
            Enumeration<URL> files = classLoader.getResources("fabric.mod.json");
            for (URL url : Collections.list(files)) {
                this.read(url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The loader over the context class loader's fabric.mod.json files, read on first use. */
    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            instance = new FabricLoader(loader != null ? loader : ClassLoader.getSystemClassLoader());
        }
        return instance;
    }

    private void read(URL url) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (json.has("id")) {
            this.modIds.add(json.get("id").getAsString());
        }
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = this.entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
                for (JsonElement value : entry.getValue().getAsJsonArray()) {
                    // An entry is a class name, or an object whose "value" is one.
                    classes.add(value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString() : value.getAsString());
                }
            }
        }
    }

    /** @return instances of the classes listed under {@code key}, each made through its public no-arg constructor */
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String name : this.entrypoints.getOrDefault(key, List.of())) {
            Object instance = this.instances.get(name);
            if (instance == null) {
                try {
                    instance = Class.forName(name, true, this.classLoader).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name + " for " + key, e);
                }
                this.instances.put(name, instance);
            }
            if (!type.isInstance(instance)) {
                throw new IllegalStateException("entrypoint " + name + " for " + key + " is not a " + type.getName());
            }
            result.add(type.cast(instance));
        }
        return result;
    }

    /** @return whether a fabric.mod.json on the class path has this id */
    public boolean isModLoaded(String id) {
        return this.modIds.contains(id);
    }
}
