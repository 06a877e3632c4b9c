// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label.get();
    }
}
