/*
 * Draws a pair of pixel-art ears hanging in from the top edge of the first-person view while the
 * local player's ear reaction is showing. render checks config, camera and player state, takes the
 * first worn cosmetic that has an ear look, and advances the reactions to the current partial
 * tick. It then turns alert and flatten into a peek amount, an alpha and a sideways shift. drawEar
 * paints one ear from its character mask and is called once per side, with opposite tilt
 * directions.
 */
package dev.miderel.femboymod.client.render;

import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.client.render.model.Groups;
import dev.miderel.femboymod.config.ClientConfig;
import dev.miderel.femboymod.config.FemboyConfig;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

/**
 * The ear tips peeking in at the top of the screen in first person while an ear reaction is active.
 */
public final class EarTipsHud {

    /**
     * Size of one mask cell in GUI pixels, so an ear mask of 10 rows is 30 pixels tall.
     */
    private static final int PIXEL = 3;
    /** Screen fraction between the centre of the pair and each tip. */
    private static final float SPREAD = 0.15F;
    /** Screen fraction the pair slides sideways when the head turns. */
    private static final float SIDE_SHIFT = 0.15F;
    /** Fraction of an ear shown at full peek. */
    private static final float PEEK = 0.8F;
    /** How much the peek of each tip shifts with the head's turn. */
    private static final float NEAR_SIDE_BIAS = 0.35F;
    /** Share of the flatten that counts towards the peek. */
    private static final float FLATTEN_SHOW = 0.8F;
    /** Extra outward tilt at full flatten. */
    private static final float FLATTEN_SWING = 0.6F;
    /** Below this peek the tips are not drawn. */
    private static final float MIN_SHOW = 0.03F;
    /** How fast the tips fade in with the peek. */
    private static final float FADE = 1.6F;

    private EarTipsHud() {
    }

    private static void drawEar(GuiGraphicsExtractor g, BuiltinCosmeticRenderers.EarLook look, int main,
                                int alpha, float x, float show, float flatten, int outward) {
        String[] mask = look.shape().mask();
        int rows = mask.length;
        int cols = mask[0].length();
        int height = rows * PIXEL;
        // After the translate below, the ear's lowest edge sits peek pixels below the top of the
        // screen and the rest is above it: with 10 rows (height 30) and show 1, peek is 24 and 6
        // pixels stay off screen.
        float peek = Mth.clamp(show, 0F, 1F) * height * PEEK;
        // outward is -1 for the left ear and 1 for the right, so the ears lean opposite ways;
        // flatten adds up to FLATTEN_SWING on top of the shape's own tilt.
        float angle = -outward * (look.shape().tilt() + FLATTEN_SWING * flatten);
        int accent = BuiltinCosmeticRenderers.shade(main, look.accentShade());
        int dark = BuiltinCosmeticRenderers.fixedColor(Groups.DARK, 0);

        // Push and pop keep this ear's translate and rotate out of the second ear and the rest of
        // the HUD; the rotation pivots about the point (x, peek - height).
        g.pose().pushMatrix();
        g.pose().translate(x, peek - height);
        g.pose().rotate(angle);

        // Centres the mask's columns on x.
        int left = -cols * PIXEL / 2;
        for (int row = 0; row < rows; row++) {
            String line = mask[row];
            // The first mask row is the bottom of the ear.
            int y = (rows - row - 1) * PIXEL;
            for (int col = 0; col < cols; col++) {
                int rgb = switch (line.charAt(col)) {
                    case 'M' -> main;
                    case 'A' -> accent;
                    case 'D' -> dark;
                    case 'F' -> look.detail();
                    // Any other mask character gives -1, which leaves that cell empty.
                    default -> -1;
                };
                if (rgb < 0) {
                    continue;
                }
                int px = left + col * PIXEL;
                g.fill(px, y, px + PIXEL, y + PIXEL, ARGB.color(alpha, rgb));
            }
        }

        g.pose().popMatrix();
    }

    public static void render(GuiGraphicsExtractor g, DeltaTracker delta) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        ClientConfig config = FemboyConfig.client();
        if (player == null || !config.earTips() || !config.reactiveCosmetics()) {
            return;
        }
        if (minecraft.gui.hud.isHidden() || !minecraft.options.getCameraType().isFirstPerson() || player.isSpectator()) {
            return;
        }

        CosmeticRenderData data = CosmeticRenderData.of(player);
        if (data == null) {
            return;
        }
        BuiltinCosmeticRenderers.EarLook look = null;
        Colorway colorway = null;
        List<CosmeticRenderData.Worn> worn = data.worn();
        // Stops at the first worn cosmetic with an ear look; colorway is read in the same pass, so
        // it belongs to that same cosmetic and may be null.
        for (int i = 0; i < worn.size() && look == null; i++) {
            look = BuiltinCosmeticRenderers.earLook(worn.get(i).renderer());
            colorway = worn.get(i).colorway();
        }
        if (look == null) {
            return;
        }

        float partialTick = delta.getGameTimeDeltaPartialTick(true);
        // Advances the reactions to the fractional tick and current view yaw before they are read,
        // so earFlatten, earAlert and earYaw below match this frame.
        data.updateReactions(player.tickCount + partialTick, player.getViewYRot(partialTick));

        float flatten = data.earFlatten();
        // Either an alert or a flatten shows the ears: flatten 1 with no alert gives show 0.8.
        float show = Math.max(data.earAlert(), flatten * FLATTEN_SHOW);
        if (show < MIN_SHOW) {
            return;
        }

        // The main colour is the colorway's first stripe at the shared clock, so it changes with
        // ColorwayClock.ticks().
        int main = colorway == null ? look.defaultMain() : colorway.stripeColor(0, ColorwayClock.ticks());
        // Alpha is full from show 0.625 upward; show 0.5 gives 0.8, which is 204 of 255.
        int alpha = Math.round(Mth.clamp(show * FADE, 0F, 1F) * 255F);
        // An ear yaw of a quarter turn or more either way holds side at -1 or 1.
        float side = Mth.clamp(data.earYaw() / (Mth.PI / 2F), -1F, 1F);
        float width = g.guiWidth();
        float center = width / 2F + side * width * SIDE_SHIFT;
        // With side 1 the pair shifts right by 0.15 of the screen width, and the left ear's show
        // is scaled by 0.65 and the right's by 1.35, which drawEar clamps to 1.
        drawEar(g, look, main, alpha, center - width * SPREAD, show * (1F - NEAR_SIDE_BIAS * side), flatten, -1);
        drawEar(g, look, main, alpha, center + width * SPREAD, show * (1F + NEAR_SIDE_BIAS * side), flatten, 1);
    }
}
