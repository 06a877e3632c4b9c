// Stand-in for Minecraft's TextureManager: the registered textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = this.textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    public void release(Identifier id) {
        AbstractTexture texture = this.textures.remove(id);
        if (texture != null) {
            texture.close();
        }
    }

    /**
     * Unknown ids give null here, where the game's manager loads and registers the texture
     * instead.
     */
    @Nullable
    public AbstractTexture getTexture(Identifier id) {
        return this.textures.get(id);
    }
}
