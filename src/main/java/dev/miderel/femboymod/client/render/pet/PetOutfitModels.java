package dev.miderel.femboymod.client.render.pet;

import dev.architectury.registry.client.level.entity.EntityModelLayerRegistry;
import dev.miderel.femboymod.client.render.model.Groups;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * The pet outfits as tiny rigged models: a bow, a witch hat, and a collar and bandana per species
 * (one layer location per species).
 *
 * <p>Boxes are split into {@link Groups} color masks so each group takes its own tint.
 */
public final class PetOutfitModels {

    private static final int TEXTURE_SIZE = 64;

    /** height of a standing ring's side straps */
    private static final float STRAP_SIDE = 1.6F;

    public static final ModelLayerLocation BOW = layer("pet_bow");
    public static final ModelLayerLocation WITCH_HAT = layer("pet_witch_hat");

    private PetOutfitModels() {
    }

    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(Identifier.fromNamespaceAndPath("femboymod", name), "main");
    }

    /** the collar layer for one species */
    public static ModelLayerLocation collar(PetSpecies species) {
        return layer("pet_collar_" + species.name());
    }

    /** the bandana layer for one species */
    public static ModelLayerLocation bandana(PetSpecies species) {
        return layer("pet_bandana_" + species.name());
    }

    public static void registerLayers() {
        EntityModelLayerRegistry.register(BOW, PetOutfitModels::bow);
        EntityModelLayerRegistry.register(WITCH_HAT, PetOutfitModels::witchHat);
        for (PetSpecies species : PetSpecies.all()) {
            EntityModelLayerRegistry.register(collar(species), () -> ring(species, false));
            EntityModelLayerRegistry.register(bandana(species), () -> ring(species, true));
        }
    }

    /** the one piece the mask parts live under */
    private static PartDefinition piece(MeshDefinition mesh) {
        return mesh.getRoot().addOrReplaceChild("piece", CubeListBuilder.create(), PartPose.ZERO);
    }

    /** The butterfly bow: two loops, a knot over the seam, two ribbon tails. */
    private static LayerDefinition bow() {
        MeshDefinition mesh = new MeshDefinition();
        Groups.Builder b = new Groups.Builder(piece(mesh));
        //the two loops
        b.box(Groups.MAIN, -3.2F, -1.4F, -0.4F, 2.6F, 2.8F, 0.8F);
        b.box(Groups.MAIN, 0.6F, -1.4F, -0.4F, 2.6F, 2.8F, 0.8F);
        //ribbon tails
        b.box(Groups.MAIN, -1.4F, 0.6F, -0.3F, 0.9F, 1.8F, 0.6F);
        b.box(Groups.MAIN, 0.5F, 0.6F, -0.3F, 0.9F, 1.8F, 0.6F);
        //knot
        b.box(Groups.ACCENT, -0.7F, -0.7F, -0.55F, 1.4F, 1.4F, 1.1F);
        b.build();
        return LayerDefinition.create(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /** The witch's hat: a brim and a cone that leans back. */
    private static LayerDefinition witchHat() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition pivot = piece(mesh);
        Groups.Builder b = new Groups.Builder(pivot);
        //brim
        b.box(Groups.MAIN, -4.0F, -0.5F, -4.0F, 8.0F, 0.5F, 8.0F);
        //crown
        b.box(Groups.MAIN, -2.6F, -2.6F, -2.6F, 5.2F, 2.1F, 5.2F);
        //hat band
        b.box(Groups.ACCENT, -2.7F, -1.3F, -2.7F, 5.4F, 0.8F, 5.4F);
        //buckle
        b.box(Groups.METAL, -0.6F, -1.4F, -2.95F, 1.2F, 1.0F, 0.3F);
        b.build();

        //the cone leans back off the crown
        PartDefinition tip = pivot.addOrReplaceChild("tip", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, -2.6F, 0.2F, -0.45F, 0.0F, 0.0F));
        Groups.Builder t = new Groups.Builder(tip);
        t.box(Groups.MAIN, -1.7F, -2.0F, -1.7F, 3.4F, 2.0F, 3.4F);
        t.box(Groups.MAIN, -0.9F, -3.6F, -0.9F, 1.8F, 1.6F, 1.8F);
        t.box(Groups.MAIN, -0.4F, -4.6F, -0.2F, 0.8F, 1.0F, 0.8F);
        t.build();
        return LayerDefinition.create(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /** A collar or bandana for one neck, sized to that species' ring width and depth. */
    private static LayerDefinition ring(PetSpecies species, boolean bandana) {
        MeshDefinition mesh = new MeshDefinition();
        Groups.Builder b = new Groups.Builder(piece(mesh));
        float w = species.ringWidth();
        float h = species.ringDepth();
        //flat rings are built at half thickness
        float scale = species.flat() ? 0.5F : 1.0F;
        float t = PetSpecies.BAND * scale;
        float d = PetSpecies.BAND_DEPTH * scale;
        if (!species.flat()) {
            //a standing ring: top band and the two side straps
            b.box(Groups.MAIN, -w / 2 - t, h / 2, -d / 2, w + 2 * t, t, d);
            b.box(Groups.MAIN, -w / 2 - t, h / 2 - STRAP_SIDE, -d / 2, t, STRAP_SIDE, d);
            b.box(Groups.MAIN, w / 2, h / 2 - STRAP_SIDE, -d / 2, t, STRAP_SIDE, d);
            float y = h / 2 + t;
            if (bandana) {
                //three stacked slabs, each narrower than the last, so the outline tapers like fabric
                float[] band = {w * 0.8F, w * 0.55F, w * 0.3F};
                for (int row = 0; row < band.length; row++) {
                    b.box(Groups.MAIN, -band[row] / 2, y + row * 0.9F, -d / 2 - 0.1F, band[row], 0.9F, d + 0.2F);
                }
            } else {
                b.box(Groups.METAL, -0.6F, y - 0.1F, -0.6F, 1.2F, 1.2F, 1.2F);
                b.box(Groups.DARK, -0.4F, y + 0.75F, -0.65F, 0.8F, 0.2F, 0.1F);
            }
        } else {
            //a flat ring laid around the neck
            b.box(Groups.MAIN, -w / 2 - t, -d / 2, -h / 2 - t, w + 2 * t, d, t);
            b.box(Groups.MAIN, -w / 2 - t, -d / 2, h / 2, w + 2 * t, d, t);
            b.box(Groups.MAIN, -w / 2 - t, -d / 2, -h / 2, t, d, h);
            b.box(Groups.MAIN, w / 2, -d / 2, -h / 2, t, d, h);
            float z = -h / 2 - t;
            if (bandana) {
                float[] tail = {w * 0.9F, w * 0.6F, w * 0.3F};
                for (int row = 0; row < tail.length; row++) {
                    b.box(Groups.MAIN, -tail[row] / 2, d / 2 + row * 0.5F, z - 0.15F, tail[row], 0.5F, 0.3F);
                }
            } else {
                b.box(Groups.METAL, -0.4F, -0.2F, z - 0.8F, 0.8F, 0.8F, 0.8F);
            }
        }
        b.build();
        return LayerDefinition.create(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
