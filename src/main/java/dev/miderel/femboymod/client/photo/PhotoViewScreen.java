/*
 * Opens a non-pausing screen that shows a photo on a bordered card, with a caption naming its
 * author underneath. Each frame sizes a square picture to the window, capped at 256, and centres
 * the card around it. The picture falls back to the developing texture until PhotoTextures returns
 * one.
 */
package dev.miderel.femboymod.client.photo;

import dev.miderel.femboymod.photo.PhotoData;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Shows a photo on a card, with its author captioned beneath the picture.
 */
public final class PhotoViewScreen extends Screen {
    private static final Identifier DEVELOPING =
            Identifier.fromNamespaceAndPath("femboymod", "textures/item/photo_developing.png");

    private static final int CARD = 0xFFFAF6EE;
    private static final int CARD_EDGE = 0xFFE0D6C8;
    private static final int TEXT = 0xFF5A4A56;
    private static final int MARGIN = 8;
    /**
     * Room for the caption under the picture.
     */
    private static final int BOTTOM = 18 + 8;
    /**
     * Largest size the picture is drawn at.
     */
    private static final int MAX_SIDE = 256;
    private final PhotoData photo;
    private final Component author;

    public PhotoViewScreen(PhotoData photo) {
        super(Component.translatable("item.femboymod.photo"));
        this.photo = photo;
        this.author = Component.translatable("item.femboymod.photo.author", photo.author());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);

        // On a 427×240 GUI, the width allows 427-16-20=391 and the height allows 240-8-26-20=186.
        // That gives side=186, a 202×220 card, and x=112, y=10.
        int side = Math.min(MAX_SIDE, Math.min(this.width - MARGIN * 2 - 20, this.height - MARGIN - BOTTOM - 20));
        int cardW = side + 16;
        int cardH = side + 8 + BOTTOM;
        int x = (this.width - cardW) / 2;
        int y = (this.height - cardH) / 2;

        // The edge colour fills one pixel past the card on every side, and the card fill then
        // covers its inside, leaving a 1 px border.
        g.fill(x - 1, y - 1, x + cardW + 1, y + cardH + 1, CARD_EDGE);
        g.fill(x, y, x + cardW, y + cardH, CARD);

        Identifier texture = PhotoTextures.texture(photo.id());
        // Passing side as the texture size maps the whole image onto the side×side square at an 8
        // px inset, whatever its real resolution.
        g.blit(RenderPipelines.GUI_TEXTURED, texture == null ? DEVELOPING : texture, x + 8, y + 8, 0, 0, side, side, side, side);

        // The caption is centred vertically within the BOTTOM strip below the picture.
        g.centeredText(this.font, this.author, this.width / 2, y + 8 + side + (BOTTOM - this.font.lineHeight) / 2, TEXT);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
