package dev.miderel.femboymod.client.render.pet;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.client.render.BuiltinCosmeticRenderers;
import dev.miderel.femboymod.client.render.ColorwayClock;
import dev.miderel.femboymod.client.render.model.Groups;
import dev.miderel.femboymod.cosmetic.Colorways;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Renders a pet's outfit: a bow or witch hat on the head slot and a collar or bandana on the neck slot.
 * Both are tiny rigged models parented to the mob's head bone, so they inherit the head's turn with no
 * math of their own.
 *
 * <p>The main colour comes from the effective colorway's first stripe, with a per-piece default colour
 * otherwise; see {@link Colorways#effective}.
 */
public final class PetOutfitLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {

    //all pet outfit pieces share one fabric sheet, tinted per group
    private static final RenderType TYPE = RenderTypes.entityCutout(
            Identifier.fromNamespaceAndPath("femboymod", "textures/entity/cosmetic/fabric.png"));

    private static final float PIXEL = 0.0625F;

    private static final Groups[] GROUPS = {Groups.MAIN, Groups.ACCENT, Groups.DETAIL, Groups.DARK, Groups.METAL};

    //default main colors when no colorway applies, and the fixed tints of the other groups
    private static final int BOW_PINK = 0xFF8FB8;
    private static final int WITCH_PURPLE = 0x5B3A8C;
    private static final int COLLAR_PINK = 0xF291BE;
    private static final int BANDANA_BLUE = 0x7EC8F0;
    private static final int DETAIL_WHITE = 0xF4F1EE;
    private static final int DARK = 0x2A2328;
    private static final int GOLD = 0xF2C94C;

    /** how far the accent is shaded from the main color */
    private static final float LIGHTER = 0.45F;

    private final Map<Groups, ModelPart> bow;
    private final Map<Groups, ModelPart> hat;
    private final Fit adult;
    @Nullable
    private final Fit baby;

    /** Every rigged piece one fit needs: the collar/bandana rings and the species it anchors to. */
    private record Fit(PetSpecies species, Map<Groups, ModelPart> collar, Map<Groups, ModelPart> bandana) {

        static Fit of(EntityModelSet models, PetSpecies species) {
            return new Fit(species, bake(models, PetOutfitModels.collar(species)), bake(models, PetOutfitModels.bandana(species)));
        }
    }

    public PetOutfitLayer(RenderLayerParent<S, M> parent, EntityModelSet models, PetSpecies species) {
        super(parent);
        this.bow = bake(models, PetOutfitModels.BOW);
        this.hat = bake(models, PetOutfitModels.WITCH_HAT);
        this.adult = Fit.of(models, species);
        PetSpecies baby = species.baby();
        this.baby = baby == null ? null : Fit.of(models, baby);
    }

    private static Map<Groups, ModelPart> bake(EntityModelSet models, ModelLayerLocation layer) {
        Map<Groups, ModelPart> parts = new EnumMap<>(Groups.class);
        for (Groups group : GROUPS) {
            //own copy per group so each takes its own tint
            ModelPart root = models.bakeLayer(layer);
            Groups.show(root, group, -1);
            parts.put(group, root);
        }
        return parts;
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int packedLight, S state, float limbSwing, float limbSwingAmount) {
        PetOutfitRenderState outfit = (PetOutfitRenderState) state;
        ItemStack head = outfit.femboymod$petHead();
        ItemStack neck = outfit.femboymod$petNeck();
        Fit fit = state.isBaby ? this.baby : this.adult;
        if ((head.isEmpty() && neck.isEmpty()) || state.isInvisible || fit == null) {
            return;
        }
        PetSpecies species = fit.species();

        //ride the mob's own head bone: the piece turns and bobs with it, no angle math
        ModelPart part = this.getParentModel().root();
        pose.pushPose();
        part.translateAndRotate(pose);
        for (String child : species.headPath()) {
            if (!part.hasChild(child)) {
                pose.popPose();
                return;
            }
            part = part.getChild(child);
            part.translateAndRotate(pose);
        }
        int overlay = LivingEntityRenderer.getOverlayCoords(state, 0.0F);
        if (!head.isEmpty()) {
            pose.pushPose();
            boolean isBow = head.is(FemboyItems.PET_BOW.get());
            if (isBow) {
                //butterfly bow tied to the head
                pose.translate(species.bowX() * PIXEL, species.bowY() * PIXEL, species.bowZ() * PIXEL);
                pose.rotate(Axis.ZP, species.bowTilt());
                float scale = species.hatScale() * PetSpecies.BOW_SCALE;
                pose.scale(scale, scale, scale);
            } else {
                pose.translate(species.hatX() * PIXEL, species.hatY() * PIXEL, species.hatZ() * PIXEL);
                pose.scale(species.hatScale(), species.hatScale(), species.hatScale());
            }
            submit(isBow ? this.bow : this.hat, head, isBow ? BOW_PINK : WITCH_PURPLE, pose, collector, packedLight, overlay);
            pose.popPose();
        }
        if (!neck.isEmpty()) {
            pose.pushPose();
            pose.translate(species.ringX() * PIXEL, species.ringY() * PIXEL, species.ringZ() * PIXEL);
            boolean band = neck.is(FemboyItems.PET_BANDANA.get());
            submit(band ? fit.bandana() : fit.collar(), neck, band ? BANDANA_BLUE : COLLAR_PINK, pose, collector, packedLight, overlay);
            pose.popPose();
        }
        pose.popPose();
    }

    private static void submit(Map<Groups, ModelPart> model, ItemStack stack, int defaultColor, PoseStack pose, SubmitNodeCollector collector, int packedLight, int overlay) {
        Colorway colorway = Colorways.effective(stack).orElse(null);
        int main = colorway == null ? defaultColor : colorway.stripeColor(0, ColorwayClock.ticks());
        for (Groups group : GROUPS) {
            int tint = switch (group) {
                case MAIN -> main;
                case ACCENT -> BuiltinCosmeticRenderers.shade(main, LIGHTER);
                case DETAIL -> DETAIL_WHITE;
                case DARK -> DARK;
                default -> GOLD;
            };
            collector.submitModelPart(model.get(group), pose, TYPE, packedLight, overlay, null, ARGB.opaque(tint));
        }
    }
}
