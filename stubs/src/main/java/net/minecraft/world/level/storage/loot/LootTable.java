// Stand-in for Minecraft's LootTable: read from data/<ns>/loot_table/<path>.json; pools of item entries with a
// constant or uniform count, rolled the pool's (constant) number of times.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Reads the table's JSON from the class path and rolls it by hand: each roll adds every entry
 * whose conditions pass, whereas Minecraft picks one entry per roll by weight, and conditions
 * other than block_state_property never fail here, while Minecraft evaluates every condition type.
 */
public final class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());

    private final JsonObject json;

    private LootTable(JsonObject json) {
        this.json = json;
    }

    /** The table with this id, or {@link #EMPTY} when there is none. */
    public static LootTable load(Identifier id) {
        if (id == null) {
            return EMPTY;
        }
        InputStream in = LootTable.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
        if (in == null) {
            return EMPTY;
        }
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new LootTable(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        return this.getRandomItems(random, null);
    }

    /**
     * The drops of a block in {@code state} (null for none): {@code block_state_property} conditions on pools and
     * entries are checked against it, and {@code copy_state} copies its listed properties into the stack.
     */
    public List<ItemStack> getRandomItems(RandomSource random, net.minecraft.world.level.block.state.BlockState state) {
        List<ItemStack> items = new ArrayList<>();
        if (!this.json.has("pools")) {
            return items;
        }
        for (JsonElement pool : this.json.getAsJsonArray("pools")) {
            JsonObject p = pool.getAsJsonObject();
            if (!matches(p, state)) {
                continue;
            }
            int rolls = p.has("rolls") ? count(p.get("rolls"), random) : 1;
            for (int i = 0; i < rolls; i++) {
                for (JsonElement entry : p.getAsJsonArray("entries")) {
                    JsonObject e = entry.getAsJsonObject();
                    if (!matches(e, state)) {
                        continue;
                    }
                    int count = 1;
                    java.util.Map<String, String> copied = new java.util.LinkedHashMap<>();
                    if (e.has("functions")) {
                        // Functions other than set_count and copy_state are skipped here, while
                        // Minecraft applies every function listed on the entry.
                        for (JsonElement f : e.getAsJsonArray("functions")) {
                            if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) {
                                count = count(f.getAsJsonObject().get("count"), random);
                            } else if (state != null && f.getAsJsonObject().get("function").getAsString().endsWith("copy_state")) {
                                for (JsonElement name : f.getAsJsonObject().getAsJsonArray("properties")) {
                                    copied.put(name.getAsString(), valueName(state, name.getAsString()));
                                }
                            }
                        }
                    }
                    // Each entry is read as one item named by name, and its type, such as a tag or
                    // alternatives, is ignored, unlike in Minecraft.
                    var item = BuiltInRegistries.ITEM.getValue(Identifier.parse(e.get("name").getAsString()));
                    if (item != null && count > 0) {
                        ItemStack stack = new ItemStack(item, count);
                        if (!copied.isEmpty()) {
                            stack.set(net.minecraft.core.component.DataComponents.BLOCK_STATE,
                                    new net.minecraft.world.item.component.BlockItemStateProperties(copied));
                        }
                        items.add(stack);
                    }
                }
            }
        }
        return items;
    }

    private static boolean matches(JsonObject holder, net.minecraft.world.level.block.state.BlockState state) {
        if (!holder.has("conditions")) {
            return true;
        }
        for (JsonElement c : holder.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            if (condition.get("condition").getAsString().endsWith("block_state_property")) {
                if (state == null) {
                    return false;
                }
                for (var wanted : condition.getAsJsonObject("properties").entrySet()) {
                    if (!wanted.getValue().getAsString().equals(valueName(state, wanted.getKey()))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static String valueName(net.minecraft.world.level.block.state.BlockState state, String property) {
        for (var entry : state.getValues().entrySet()) {
            if (entry.getKey().getName().equals(property)) {
                return name(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

    private static <T extends Comparable<T>> String name(net.minecraft.world.level.block.state.properties.Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static int count(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) {
            return value.getAsInt();
        }
        JsonObject range = value.getAsJsonObject();
        int min = range.get("min").getAsInt();
        return min + random.nextInt(range.get("max").getAsInt() - min + 1);
    }
}
