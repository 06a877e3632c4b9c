// Stand-in for Minecraft's DefaultAttributes: each living entity type's attributes, the game's and the mods' own.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final List<Map.Entry<Supplier<? extends EntityType<?>>, Supplier<AttributeSupplier.Builder>>> PENDING = new ArrayList<>();

    /** A mod's attributes for its type, taken up once the type is registered. */
    public static synchronized void register(Supplier<? extends EntityType<?>> type, Supplier<AttributeSupplier.Builder> builder) {
        PENDING.add(Map.entry(type, builder));
    }

    public static synchronized AttributeSupplier getSupplier(EntityType<?> type) {
        if (SUPPLIERS.isEmpty()) {
            SUPPLIERS.put(EntityTypes.CAT, Cat.createAttributes().build());
            SUPPLIERS.put(EntityTypes.WOLF, Wolf.createAttributes().build());
        }
        for (var entry : List.copyOf(PENDING)) {
            SUPPLIERS.put(entry.getKey().get(), entry.getValue().get().build());
            PENDING.remove(entry);
        }
        return SUPPLIERS.get(type);
    }
}
