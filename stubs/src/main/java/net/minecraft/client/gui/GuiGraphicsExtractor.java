// Stand-in for Minecraft's GuiGraphicsExtractor: records what a screen or the HUD draws, at positions transformed by
// its 2D pose, so a run can read it (there is no GPU).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /**
     * One drawn element: kind is fill, text, item, decorations, blit, sprite or tooltip; what is the text, stack or
     * texture; (x, y) the transformed top-left corner, (x1, y1) the transformed bottom-right one.
     */
    public record Drawn(String kind, Object what, float x, float y, float x1, float y1, int color) {
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;
    public final List<Drawn> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    public int guiWidth() {
        return this.width;
    }

    private void add(String kind, Object what, float x0, float y0, float x1, float y1, int color) {
        Vector2f a = this.pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = this.pose.transformPosition(x1, y1, new Vector2f());
        this.drawn.add(new Drawn(kind, what, a.x, a.y, b.x, b.y, color));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        this.add("fill", null, x0, y0, x1, y1, color);
    }

    /**
     * shadow is ignored and nothing is drawn: the text is recorded as a box 6 px per character
     * wide and lineHeight high, whereas Minecraft draws a drop shadow when shadow is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        this.add("text", text, x, y, x + font.width(text), y + font.lineHeight, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        this.text(font, text.toString(), x, y, color, shadow);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        this.text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color, boolean shadow) {
        for (FormattedCharSequence line : font.split(text, width)) {
            this.text(font, line, x, y, color, shadow);
            y += font.lineHeight;
        }
    }

    public void item(ItemStack stack, int x, int y) {
        this.add("item", stack, x, y, x + 16, y + 16, -1);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        this.add("decorations", stack, x, y, x + 16, y + 16, -1);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // u, v and the texture size are ignored, so the record keeps no UV region; Minecraft uses
        // them to pick the part of the texture that is drawn.
        this.add("blit", texture, x, y, x + width, y + height, -1);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        this.add("sprite", sprite, x, y, x + width, y + height, -1);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        this.add("tooltip", text.getString(), x, y, x, y, -1);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        this.add("tooltip", stack, x, y, x, y, -1);
    }
}
