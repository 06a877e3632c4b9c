package dev.miderel.femboymod.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import dev.miderel.femboymod.FemboyMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.OptionalInt;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Draws GUI sprites at an exact pixel size with integer scaling.
 *
 * <p>Any sprite whose longest edge exceeds 16 px is treated as HD pixel art. Sprite sizes
 * are read straight from the resource pack and cached until the next resource reload.
 */
public final class PixelSprites {
    /**
     * HD pixel art occupies this fraction of its sprite canvas.
     */
    private static final int HD_ART_NUMERATOR = 3;
    private static final int HD_ART_DENOMINATOR = 4;
    /**
     * Source sizes above this are HD pixel art; at or below, the source is native 16 px.
     */
    private static final int NATIVE_CANVAS = 16;
    private static final int TARGET_FILL_PERCENT = 80;
    /**
     * How many GUI pixels on each side the art may extend past the box before the tier
     * is rejected.
     */
    private static final int FRAME = 1;
    /**
     * Resolved sprites to their canvas (longest source edge) size, or none for unreadable.
     */
    private static final Map<Identifier, OptionalInt> CANVAS = new ConcurrentHashMap<>();

    private PixelSprites() {
    }

    /**
     * Drops the size cache whenever resources reload.
     */
    public static final class Reloader implements ResourceManagerReloadListener {
        @Override
        public void onResourceManagerReload(ResourceManager resourceManager) {
            CANVAS.clear();
        }
    }

    /**
     * Draws {@code sprite} inside a {@code box}-GUI-pixel slot at {@code (x, y)}.
     */
    public static void blitFitted(GuiGraphicsExtractor g, Identifier sprite, int x, int y, int box) {
        int scale = Minecraft.getInstance().getWindow().getGuiScale();
        OptionalInt canvas = CANVAS.computeIfAbsent(sprite, PixelSprites::canvasSize);
        int multiple = canvas.isPresent() ? multiple(canvas.getAsInt(), box, scale) : 0;
        if (multiple < 1) {
            g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, box, box);
            return;
        }
        int size = canvas.getAsInt() * multiple;
        // Centre on the slot's centre: the slot is box GUI px (box * scale device px) wide.
        int left = x * scale + box * scale / 2 - size / 2;
        int top = y * scale + box * scale / 2 - size / 2;
        g.pose().pushMatrix();
        g.pose().translate((float) left / scale, (float) top / scale);
        g.pose().scale((float) multiple / scale, (float) multiple / scale);
        g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, 0, 0, canvas.getAsInt(), canvas.getAsInt());
        g.pose().popMatrix();
    }

    /**
     * The number of device pixels per source pixel that renders a sprite with this canvas
     * into the slot, or 0 when no integer multiple fits and the sprite should be drawn
     * stretched to the box instead.
     */
    static int multiple(int canvas, int box, int scale) {
        if (canvas <= NATIVE_CANVAS) {
            return scale * box / canvas;
        }
        int art = canvas * HD_ART_NUMERATOR / HD_ART_DENOMINATOR;
        int target = box * scale * TARGET_FILL_PERCENT / 100;
        int below = target / art;
        // Round to the nearer tier instead of always shrinking.
        int best = below < 1 || Math.abs(art * (below + 1) - target) <= Math.abs(art * below - target)
                ? below + 1
                : below;
        return art * best <= (box + 2 * FRAME) * scale ? best : 0;
    }

    /**
     * The canvas size (longest source edge) of a sprite read straight from the resource pack.
     */
    private static OptionalInt canvasSize(Identifier sprite) {
        Identifier file = sprite.withPath(p -> "textures/gui/sprites/" + p + ".png");
        Resource resource = Minecraft.getInstance().getResourceManager().getResource(file).orElse(null);
        if (resource == null) {
            return OptionalInt.empty();
        }
        try (InputStream in = resource.open(); NativeImage image = NativeImage.read(in)) {
            return OptionalInt.of(Math.max(image.getWidth(), image.getHeight()));
        } catch (IOException e) {
            FemboyMod.LOGGER.debug("Could not read GUI sprite {}", sprite, e);
            return OptionalInt.empty();
        }
    }
}
