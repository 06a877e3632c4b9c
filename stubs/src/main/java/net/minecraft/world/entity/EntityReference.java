// Stand-in for Minecraft's EntityReference: an entity known by its UUID.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public record EntityReference<T extends Entity>(UUID uuid) {
    public boolean matches(Entity entity) {
        return entity != null && this.uuid.equals(entity.getUUID());
    }

    public T getEntity(Level level, Class<? extends T> type) {
        Entity entity = level.getEntity(this.uuid);
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
