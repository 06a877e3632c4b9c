// Stand-in for Architectury's ReloadListenerRegistry: client resource listeners go to the stand-in Minecraft.
package dev.architectury.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class ReloadListenerRegistry {
    public static void register(PackType type, ResourceManagerReloadListener listener, Identifier id) {
        // Server data listeners throw here, though Architectury registers listeners for both pack
        // types.
        if (type != PackType.CLIENT_RESOURCES) {
            throw new UnsupportedOperationException("only client resource listeners are stood in");
        }
        Minecraft.getInstance().addReloadListener(listener);
    }
}
