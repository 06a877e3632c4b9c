// Stand-in for Minecraft's EntityType: a kind of entity and how to make one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final Factory<T> factory;

    public EntityType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(Level level) {
        return this.factory.create(this, level);
    }

    @FunctionalInterface
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
