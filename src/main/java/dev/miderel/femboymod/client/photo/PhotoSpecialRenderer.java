/*
 * Draws a photo item as a flat card with a picture quad just in front of it. The stack's photo
 * component supplies an id, and submit looks that id up in PhotoTextures. If either the id or its
 * texture is null, the developing placeholder is drawn instead. The card is emitted twice, front
 * and back, so it shows from both sides, while the picture is only on the front. getExtents
 * reports a box from the card's back face to the picture's depth, which spans every vertex
 * emitted.
 */
package dev.miderel.femboymod.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.MapCodec;

import dev.miderel.femboymod.photo.PhotoData;
import dev.miderel.femboymod.registry.FemboyComponents;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Renders a photo item as a card with the photo's picture on it, or a developing
 * placeholder while the picture has not arrived yet.
 */
public final class PhotoSpecialRenderer implements SpecialModelRenderer<UUID> {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("femboymod", "photo");

    /**
     * Both fixed layers are built once, at class load. A layer for an actual photo depends on the
     * id, so it is created per call in submit.
     */
    private static final RenderType CARD = RenderTypes.entityCutout(texture("photo_card"));
    private static final RenderType DEVELOPING = RenderTypes.entityCutout(texture("photo_developing"));

    /**
     * The white-bordered card.
     */
    private static final float CARD_X0 = 0.09f, CARD_X1 = 0.91f, CARD_Y0 = 0.0f, CARD_Y1 = 1.0f;
    /**
     * The photo's area inside the card's white border.
     */
    private static final float PHOTO_X0 = 0.15f, PHOTO_X1 = 0.85f, PHOTO_Y0 = 0.24f, PHOTO_Y1 = 0.94f;
    /**
     * Depth order: the photo slightly in front of the card.
     */
    private static final float Z = 0.5f, PHOTO_Z = 0.502f;

    private static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath("femboymod", "textures/item/" + name + ".png");
    }

    /**
     * No configuration - the photo to draw comes from the stack's component.
     */
    public record Unbaked() implements SpecialModelRenderer.Unbaked<UUID> {
        /**
         * With no fields, the codec always decodes to the same empty instance.
         */
        public static final MapCodec<Unbaked> MAP_CODEC = MapCodec.unit(new Unbaked());

        @Override
        public SpecialModelRenderer<UUID> bake(BakingContext context) {
            return new PhotoSpecialRenderer();
        }

        @Override
        public MapCodec<Unbaked> type() {
            return MAP_CODEC;
        }
    }

    @Override
    public @Nullable UUID extractArgument(ItemStack stack) {
        // A stack without the photo component gives a null id, which submit draws as the
        // developing placeholder.
        PhotoData photo = stack.get(FemboyComponents.PHOTO.get());
        return photo == null ? null : photo.id();
    }

    @Override
    public void submit(@Nullable UUID id, PoseStack pose, SubmitNodeCollector collector, int packedLight,
                       int packedOverlay, boolean foil, int outlineColor) {
        // Both faces go into one geometry submission with the card layer. The back face sits 0.001
        // behind Z, so the two faces never share a depth.
        collector.submitCustomGeometry(pose, CARD, (entry, buffer) -> {
            quad(entry, buffer, CARD_X0, CARD_Y0, CARD_X1, CARD_Y1, Z, packedLight, packedOverlay, false);
            quad(entry, buffer, CARD_X0, CARD_Y0, CARD_X1, CARD_Y1, Z, packedLight, packedOverlay, true);
        });
        // Lookup is per frame, so the placeholder is replaced as soon as PhotoTextures returns a
        // texture for the id.
        Identifier photo = id == null ? null : PhotoTextures.texture(id);
        RenderType layer = photo == null ? DEVELOPING : RenderTypes.entityCutout(photo);
        // Only a front face is drawn at PHOTO_Z, 0.002 in front of the card. This keeps the
        // picture from depth-fighting the card, and leaves the back of the card blank.
        collector.submitCustomGeometry(pose, layer, (entry, buffer) -> quad(
                entry, buffer, PHOTO_X0, PHOTO_Y0, PHOTO_X1, PHOTO_Y1, PHOTO_Z, packedLight, packedOverlay, false));
    }

    /**
     * One textured quad facing front, or with {@code back} set, facing back just behind {@code z}.
     */
    private static void quad(PoseStack.Pose entry, VertexConsumer buffer, float x0, float y0, float x1, float y1,
                             float z, int packedLight, int packedOverlay, boolean back) {
        // Each corner keeps the same UV as on the front, but the corners are emitted in reverse
        // order and with a negative normal. The quad therefore winds the other way and faces
        // backwards.
        if (back) {
            float zb = z - 0.001f;
            vertex(entry, buffer, x1, y0, zb, 1, 1, packedLight, packedOverlay, -1);
            vertex(entry, buffer, x0, y0, zb, 0, 1, packedLight, packedOverlay, -1);
            vertex(entry, buffer, x0, y1, zb, 0, 0, packedLight, packedOverlay, -1);
            vertex(entry, buffer, x1, y1, zb, 1, 0, packedLight, packedOverlay, -1);
        } else {
            // v is 1 at y0 and 0 at y1, so the top row of the texture lands at the top of the
            // quad.
            vertex(entry, buffer, x0, y0, z, 0, 1, packedLight, packedOverlay, 1);
            vertex(entry, buffer, x1, y0, z, 1, 1, packedLight, packedOverlay, 1);
            vertex(entry, buffer, x1, y1, z, 1, 0, packedLight, packedOverlay, 1);
            vertex(entry, buffer, x0, y1, z, 0, 0, packedLight, packedOverlay, 1);
        }
    }

    private static void vertex(PoseStack.Pose entry, VertexConsumer buffer, float x, float y, float z, float u, float v,
                               int packedLight, int packedOverlay, float nz) {
        // Colour -1 is opaque white, which leaves the texture untinted. The normal is only along
        // z: +1 for the front face and -1 for the back.
        buffer.addVertex(entry, x, y, z).setColor(-1).setUv(u, v).setOverlay(packedOverlay).setLight(packedLight)
                .setNormal(entry, 0.0f, 0.0f, nz);
    }

    @Override
    public void getExtents(Consumer<Vector3fc> output) {
        // The minimum z is the back face, Z - 0.001, and the maximum z is the picture, PHOTO_Z. A
        // tighter box would clip one of the layers.
        output.accept(new Vector3f(CARD_X0, CARD_Y0, Z - 0.001f));
        output.accept(new Vector3f(CARD_X1, CARD_Y1, PHOTO_Z));
    }
}
