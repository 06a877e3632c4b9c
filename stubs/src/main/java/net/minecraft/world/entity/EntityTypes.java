// Stand-in for Minecraft's EntityTypes: the game's own entity types, registered under minecraft ids.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.npc.villager.Villager;

public final class EntityTypes {
    /**
     * Builds each type with a null key, whereas Minecraft's builder takes the type's registry key
     * here.
     */
    public static final EntityType<Cat> CAT = register("cat", EntityType.Builder.of(Cat::new, MobCategory.CREATURE).sized(0.6F, 0.7F));
    public static final EntityType<Wolf> WOLF = register("wolf", EntityType.Builder.of(Wolf::new, MobCategory.CREATURE).sized(0.6F, 0.85F));
    public static final EntityType<net.minecraft.world.entity.animal.parrot.Parrot> PARROT = register("parrot",
            EntityType.Builder.of(net.minecraft.world.entity.animal.parrot.Parrot::new, MobCategory.CREATURE).sized(0.5F, 0.9F));
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> CREEPER = register("creeper",
            EntityType.Builder.of(net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
    public static final EntityType<Villager> VILLAGER = register("villager", EntityType.Builder.of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Silverfish> SILVERFISH = register("silverfish",
            EntityType.Builder.of(net.minecraft.world.entity.monster.Silverfish::new, MobCategory.MONSTER).sized(0.4F, 0.3F));
    public static final EntityType<net.minecraft.world.entity.animal.pig.Pig> PIG = register("pig",
            EntityType.Builder.of(net.minecraft.world.entity.animal.pig.Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F));

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), builder.build(null));
    }
}
