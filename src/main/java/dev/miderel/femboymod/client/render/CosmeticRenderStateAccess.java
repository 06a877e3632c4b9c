package dev.miderel.femboymod.client.render;

import org.jetbrains.annotations.Nullable;

/**
 * Attaches cosmetic render data to a render state.
 */
public interface CosmeticRenderStateAccess {
    @Nullable
    CosmeticRenderData femboymod$getCosmetics();

    void femboymod$setCosmetics(@Nullable CosmeticRenderData cosmetics);
}
