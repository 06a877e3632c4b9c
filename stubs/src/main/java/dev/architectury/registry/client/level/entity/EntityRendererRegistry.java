// Stand-in for Architectury's EntityRendererRegistry: entity renderers for the client's EntityRenderDispatcher.
package dev.architectury.registry.client.level.entity;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        EntityRenderDispatcher.register(type.get(), provider);
    }
}
