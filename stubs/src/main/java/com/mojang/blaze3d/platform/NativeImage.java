// Stand-in for Minecraft's NativeImage: ARGB pixels in memory, readable from PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage read(InputStream in) throws IOException {
        // ImageIO here also reads JPEG, GIF and BMP, whereas Minecraft's NativeImage accepts only
        // PNG.
        BufferedImage png = ImageIO.read(in);
        if (png == null) {
            throw new IOException("Not a PNG");
        }
        NativeImage image = new NativeImage(png.getWidth(), png.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.setPixel(x, y, png.getRGB(x, y));
            }
        }
        return image;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setPixel(int x, int y, int argb) {
        this.pixels[y * this.width + x] = argb;
    }

    /**
     * Frees nothing here, while Minecraft's NativeImage releases its native pixel memory.
     */
    @Override
    public void close() {
    }
}
