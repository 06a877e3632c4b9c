// Stand-in for Minecraft's ServerAdvancementManager: the advancements of data/<ns>/advancement/ on the class path.
// A criterion whose trigger isn't registered (such as minecraft:tick) is kept but never met.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        try {
            for (URL url : Collections.list(ServerAdvancementManager.class.getClassLoader().getResources("data"))) {
                // Only folders on disk are read and class-path entries inside jars are skipped,
                // unlike Minecraft, which loads advancements from every enabled data pack.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                try (var namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve("advancement");
                        if (Files.isDirectory(dir)) {
                            this.load(namespace.getFileName().toString(), dir);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Can't read the advancements", e);
        }
    }

    private void load(String namespace, Path dir) throws IOException {
        try (var files = Files.walk(dir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                String name = dir.relativize(file).toString().replace('\\', '/');
                Identifier id = Identifier.fromNamespaceAndPath(namespace, name.substring(0, name.length() - 5));
                Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
                try (var reader = Files.newBufferedReader(file)) {
                    for (var entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").entrySet()) {
                        criteria.put(entry.getKey(), criterion(id, entry.getValue().getAsJsonObject()));
                    }
                }
                // Only the criteria are kept; the file's parent, display, rewards and requirements
                // are dropped.
                this.advancements.put(id, new AdvancementHolder(id, Map.copyOf(criteria)));
            }
        }
    }

    private static <T extends net.minecraft.advancements.CriterionTriggerInstance> Criterion<?> criterion(Identifier id, JsonObject json) {
        CriterionTrigger<T> trigger = (CriterionTrigger<T>) BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse(json.get("trigger").getAsString()));
        if (trigger == null) {
            // An unknown trigger gives an inert criterion here, whereas Minecraft rejects such an
            // advancement at load.
            return new Criterion<T>(null, null);
        }
        JsonElement conditions = json.has("conditions") ? json.get("conditions") : new JsonObject();
        T instance = trigger.codec().parse(JsonOps.INSTANCE, conditions).result()
                .orElseThrow(() -> new IllegalStateException("Bad criterion conditions in advancement " + id));
        return new Criterion<>(trigger, instance);
    }

    public AdvancementHolder get(Identifier id) {
        return this.advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return this.advancements.values();
    }
}
