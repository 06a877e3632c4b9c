// Stand-in for Minecraft's AbstractTexture: a texture the texture manager holds.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    private boolean closed;

    @Override
    public void close() {
        this.closed = true;
    }
}
