// Stand-in for Minecraft's ItemModelResolver: resolves a stack's item model by the item's model definition,
// assets/<namespace>/items/<path>.json. A "minecraft:special" model is drawn by the special renderer its type names
// (SpecialModelRenderers.ID_MAPPER); a "minecraft:model" one as a flat square with the named model's layer0 texture,
// tinted by its first tint source (ItemTintSources.ID_MAPPER). Model files are read no further (no parents, elements
// or display transforms). An item without a definition is drawn as a flat one-pixel-thick square textured by its id.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemOwner;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemModelResolver {
    private final Map<Identifier, Model> models = new HashMap<>();

    /** A resolved definition: a texture with its tint sources, or a baked special renderer. */
    private record Model(Identifier texture, List<ItemTintSource> tints, @Nullable SpecialModelRenderer<?> special) {
    }

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, @Nullable Level level,
            @Nullable ItemOwner owner, int seed) {
        // Each item id is resolved on first draw and then kept for the resolver's life; Minecraft
        // bakes every item model up front when resources load. The display context and seed are
        // not used here.
        Model model = this.models.computeIfAbsent(BuiltInRegistries.ITEM.getKey(stack.getItem()), ItemModelResolver::resolve);
        state.texture = model.texture();
        state.tint = model.tints().isEmpty() ? -1 : model.tints().getFirst().calculate(stack,
                level instanceof ClientLevel client ? client : null, owner instanceof LivingEntity living ? living : null);
        state.special = (SpecialModelRenderer<Object>) model.special();
        state.argument = model.special() == null ? null : model.special().extractArgument(stack);
    }

    private static Model resolve(Identifier item) {
        JsonObject definition = read(item.withPath(path -> "items/" + path + ".json"));
        if (definition == null) {
            return new Model(texture(item.withPrefix("item/")), List.of(), null);
        }
        JsonObject model = definition.getAsJsonObject("model");
        String type = model.get("type").getAsString();
        if (type.equals("minecraft:special")) {
            JsonObject special = model.getAsJsonObject("model");
            SpecialModelRenderer.Unbaked<?> unbaked = decode(SpecialModelRenderers.ID_MAPPER.getValue(Identifier.parse(special.get("type").getAsString())), special);
            return new Model(null, List.of(),
                    unbaked.bake(new SpecialModelRenderer.Unbaked.BakingContext(Minecraft.getInstance().getEntityModels())));
        }
        if (!type.equals("minecraft:model")) {
            // The stub throws on a bad or unknown definition, unlike Minecraft, which logs the
            // error when loading resources and draws the missing-model placeholder.
            throw new IllegalStateException("The stand-in draws no item model of type " + type + " (" + item + ")");
        }
        Identifier named = Identifier.parse(model.get("model").getAsString());
        JsonObject file = read(named.withPath(path -> "models/" + path + ".json"));
        if (file == null) {
            throw new IllegalStateException("Item " + item + " names the missing model " + named);
        }
        List<ItemTintSource> tints = model.has("tints") ? model.getAsJsonArray("tints").asList().stream()
                .map(tint -> (ItemTintSource) decode(ItemTintSources.ID_MAPPER.getValue(
                        Identifier.parse(tint.getAsJsonObject().get("type").getAsString())), tint.getAsJsonObject()))
                .toList() : List.of();
        return new Model(texture(Identifier.parse(file.getAsJsonObject("textures").get("layer0").getAsString())), tints, null);
    }

    private static Identifier texture(Identifier sprite) {
        return sprite.withPath(path -> "textures/" + path + ".png");
    }

    private static <V> V decode(@Nullable MapCodec<? extends V> codec, JsonObject json) {
        if (codec == null) {
            throw new IllegalStateException("No item model part of type " + json.get("type"));
        }
        return codec.decode(JsonOps.INSTANCE, json.asMap()).getOrThrow();
    }

    @Nullable
    private static JsonObject read(Identifier file) {
        var resource = Minecraft.getInstance().getResourceManager().getResource(file);
        if (resource.isEmpty()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(resource.get().open())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
