package dev.miderel.femboymod.client.render.pet;

import dev.miderel.femboymod.entity.FemboyEntities;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

import org.jetbrains.annotations.Nullable;

/**
 * Where one pet's outfit pieces sit: the path to its head bone, the hat and bow anchors, and the
 * collar/bandana anchor and size. Offsets are in model pixels, relative to the head bone.
 */
public record PetSpecies(String name,
                         String[] headPath,
                         float hatX, float hatY, float hatZ, float hatScale,
                         float bowX, float bowY, float bowZ, float bowTilt,
                         float ringX, float ringY, float ringZ,
                         float ringWidth, float ringDepth,
                         boolean flat) {

    public static final PetSpecies CAT =
            new PetSpecies("cat", new String[]{"head"},
                    0.0F, -2.0F, -1.2F, 0.7F,
                    1.9F, -2.5F, 0.4F, -0.35F,
                    0.0F, 0.0F, 0.9F, 5.0F, 4.0F, false);

    public static final PetSpecies WOLF =
            new PetSpecies("wolf", new String[]{"head", "real_head"},
                    1.0F, -3.0F, -0.8F, 0.85F,
                    3.3F, -3.6F, 0.5F, -0.35F,
                    1.0F, 0.0F, 0.2F, 6.0F, 6.0F, false);

    public static final PetSpecies CAT_BABY =
            new PetSpecies("cat_baby", new String[]{"head"},
                    0.0F, -3.0F, -1.7F, 0.7F,
                    1.9F, -3.5F, -0.5F, -0.35F,
                    0.0F, -1.0F, -0.5F, 5.0F, 4.0F, false);

    public static final PetSpecies WOLF_BABY =
            new PetSpecies("wolf_baby", new String[]{"head"},
                    0.0F, -3.25F, -1.5F, 0.85F,
                    2.3F, -3.85F, -0.5F, -0.35F,
                    0.0F, -0.75F, -0.8F, 6.0F, 5.0F, false);

    public static final PetSpecies PARROT =
            new PetSpecies("parrot", new String[]{"head"},
                    0.0F, -2.5F, -0.4F, 0.35F,
                    1.0F, -1.7F, 0.3F, -0.4F,
                    0.0F, 1.1F, 0.0F, 2.4F, 2.4F, true);

    /** the collar/bandana band thickness */
    static final float BAND = 0.55F;

    /** and its depth front to back */
    static final float BAND_DEPTH = 0.9F;

    /** the bow's scale relative to the species' hat scale */
    static final float BOW_SCALE = 0.85F;

    @Nullable
    public static PetSpecies forType(EntityType<?> type) {
        if (type == EntityTypes.CAT || type == FemboyEntities.STRAY_CAT.get()) return CAT;
        if (type == EntityTypes.WOLF) return WOLF;
        if (type == EntityTypes.PARROT) return PARROT;
        return null;
    }

    /** the baby size of this species, where one exists */
    @Nullable
    public PetSpecies baby() {
        return this == CAT ? CAT_BABY : this == WOLF ? WOLF_BABY : null;
    }

    public static List<PetSpecies> all() {
        return List.of(CAT, CAT_BABY, WOLF, WOLF_BABY, PARROT);
    }

    public static List<EntityType<?>> types() {
        return List.of(EntityTypes.CAT, FemboyEntities.STRAY_CAT.get(), EntityTypes.WOLF, EntityTypes.PARROT);
    }
}
