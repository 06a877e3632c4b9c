/*
 * Declares the mod's entity types and their spawn eggs in two deferred registers, then, in init,
 * gives the living types their attributes and the rubber duck its ground placement and biome
 * spawns. Static fields initialize in declaration order, so each type's supplier exists before the
 * egg that refers to it. The seat gets no egg and no attributes.
 */
package dev.miderel.femboymod.entity;

import dev.architectury.registry.level.biome.BiomeModifications;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.level.entity.SpawnPlacementsRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.world.FemboyWorldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

/** The mod's creatures: their types, attributes and natural spawn rules. */
public final class FemboyEntities {
	/**
	 * Each builder runs only when the register is applied to the game registry, so no type object
	 * exists while this class initializes.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(FemboyMod.MOD_ID, Registries.ENTITY_TYPE);

	/**
	 * Width then height in blocks, and the key repeats the registration name so both name the same
	 * id.
	 */
	public static final RegistrySupplier<EntityType<RubberDuck>> RUBBER_DUCK = ENTITY_TYPES.register("rubber_duck",
			() -> EntityType.Builder.of(RubberDuck::new, MobCategory.CREATURE).sized(0.5F, 0.6F).build(key("rubber_duck")));
	public static final RegistrySupplier<EntityType<SockGoblin>> SOCK_GOBLIN = ENTITY_TYPES.register("sock_goblin",
			() -> EntityType.Builder.of(SockGoblin::new, MobCategory.MONSTER).sized(0.6F, 1.2F).build(key("sock_goblin")));
	public static final RegistrySupplier<EntityType<StrayCat>> STRAY_CAT = ENTITY_TYPES.register("stray_cat",
			() -> EntityType.Builder.of(StrayCat::new, MobCategory.CREATURE).sized(0.6F, 0.7F).build(key("stray_cat")));
	public static final RegistrySupplier<EntityType<Bug>> BUG = ENTITY_TYPES.register("bug",
			() -> EntityType.Builder.of(Bug::new, MobCategory.AMBIENT).sized(0.3F, 0.2F).build(key("bug")));
	/** What a player rides while sitting on furniture. */
	public static final RegistrySupplier<EntityType<Seat>> SEAT = ENTITY_TYPES.register("seat",
			() -> EntityType.Builder.<Seat>of(Seat::new, MobCategory.MISC).sized(0.0F, 0.0F).build(key("seat")));

	/** The spawn eggs (in the MOBS tab), registered after the types. */
	public static final DeferredRegister<Item> SPAWN_EGGS = DeferredRegister.create(FemboyMod.MOD_ID, Registries.ITEM);
	/**
	 * Must stay below SPAWN_EGGS, because spawnEgg registers into that field, which is still null
	 * if read earlier in static initialization.
	 */
	public static final RegistrySupplier<Item> RUBBER_DUCK_SPAWN_EGG = spawnEgg(RUBBER_DUCK);
	public static final RegistrySupplier<Item> SOCK_GOBLIN_SPAWN_EGG = spawnEgg(SOCK_GOBLIN);
	public static final RegistrySupplier<Item> STRAY_CAT_SPAWN_EGG = spawnEgg(STRAY_CAT);
	public static final RegistrySupplier<Item> BUG_SPAWN_EGG = spawnEgg(BUG);

	private FemboyEntities() {
	}

	/** Attributes and spawn rules; runs once the types are registered. */
	public static void init() {
		EntityAttributeRegistry.register(RUBBER_DUCK, RubberDuck::createAttributes);
		// The config is read inside the supplier, when the registry calls it, not when init runs.
		EntityAttributeRegistry.register(SOCK_GOBLIN, () -> SockGoblin.createAttributes(FemboyConfig.common().mobs().sockGoblin()));
		// A stray cat extends Cat, so it reuses the cat's attributes.
		EntityAttributeRegistry.register(STRAY_CAT, Cat::createAttributes);
		EntityAttributeRegistry.register(BUG, Bug::createAttributes);
		// On the ground, with height taken from the heightmap that ignores leaves, and checked by
		// checkDuckSpawnRules.
		SpawnPlacementsRegistry.register(RUBBER_DUCK, SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, RubberDuck::checkDuckSpawnRules);
		// Every biome tagged HAS_RUBBER_DUCK gets creature spawns of 2 to 4 ducks at weight 8;
		// RUBBER_DUCK.get() runs inside the callback, after registration.
		BiomeModifications.addProperties(context -> context.hasTag(FemboyWorldgen.HAS_RUBBER_DUCK), (context, properties) ->
				properties.getSpawnProperties().addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnerData(RUBBER_DUCK.get(), 2, 4), 8));
	}

	/**
	 * The egg is named after the type's path, so rubber_duck gives rubber_duck_spawn_egg; getId
	 * needs no built type, while type.get() waits inside the item supplier.
	 */
	private static RegistrySupplier<Item> spawnEgg(final RegistrySupplier<? extends EntityType<?>> type) {
		return SPAWN_EGGS.register(type.getId().getPath() + "_spawn_egg", () -> new SpawnEggItem(new Item.Properties().spawnEgg(type.get())));
	}

	private static ResourceKey<EntityType<?>> key(final String name) {
		return ResourceKey.create(Registries.ENTITY_TYPE, FemboyMod.id(name));
	}
}
