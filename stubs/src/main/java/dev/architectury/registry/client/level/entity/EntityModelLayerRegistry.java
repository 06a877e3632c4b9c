// Stand-in for Architectury's EntityModelLayerRegistry: model layer definitions for the client's EntityModelSet.
package dev.architectury.registry.client.level.entity;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class EntityModelLayerRegistry {
    public static void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        EntityModelSet.register(location, definition);
    }
}
