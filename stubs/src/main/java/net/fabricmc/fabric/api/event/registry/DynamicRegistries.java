// Stand-in for Fabric API's DynamicRegistries: makes a data-pack registry that is loaded with the world and synced.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public final class DynamicRegistries {
    public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
        RegistryAccess.addDataRegistry(key, codec);
    }
}
