// Stand-in for Minecraft's EntityType: a kind of entity and how to make one.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class EntityType<T extends Entity> {
    private final Factory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    public EntityType(Factory<T> factory) {
        this(factory, MobCategory.MISC, 0.6F, 1.8F);
    }

    private EntityType(Factory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return this.factory.create(this, level);
    }

    public T create(Level level, EntitySpawnReason reason) {
        return this.create(level);
    }

    /** Makes one at the bottom centre of {@code pos} and adds it to the level, as the game spawns mobs. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = this.create(level, reason);
        // Sets only the position; the game also gives a random yaw and, for mobs, runs
        // finalizeSpawn before adding it.
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    public float width() {
        return this.width;
    }

    public float height() {
        return this.height;
    }

    public net.minecraft.network.chat.Component getDescription() {
        return net.minecraft.network.chat.Component.translatable(this.getDescriptionId());
    }

    /** {@code entity.<namespace>.<path>} of its registered id. */
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        // An unregistered type gives entity.unregistered here; the game gives
        // entity.unregistered_sadface.
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
    }

    /** Its loot table, {@code <namespace>:entities/<path>}. */
    public LootTable getDefaultLootTable() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return LootTable.load(id == null ? null : Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath()));
    }

    public Holder<EntityType<?>> builtInRegistryHolder() {
        // A new direct holder on each call, where the game returns the type's one registry
        // reference.
        return Holder.<EntityType<?>>direct(this);
    }

    @FunctionalInterface
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final Factory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(Factory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(Factory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            // The key is ignored; the game's build takes the description id and loot table from
            // it.
            return new EntityType<>(this.factory, this.category, this.width, this.height);
        }
    }
}
