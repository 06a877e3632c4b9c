/*
 * Declares the client-side entry point of the API. get() hands back whatever instance
 * FemboyClientApiHolder holds. That instance links to the common API and exposes registries for
 * cosmetic renderer factories, chat transformers and reaction sources. It also gives a motion
 * lookup for one avatar render state.
 */
package dev.miderel.femboymod.api;

import dev.miderel.femboymod.api.client.ChatTransformer;
import dev.miderel.femboymod.api.client.CosmeticMotion;
import dev.miderel.femboymod.api.client.CosmeticReactionSource;
import dev.miderel.femboymod.api.client.CosmeticRenderer;
import dev.miderel.femboymod.api.internal.FemboyClientApiHolder;
import dev.miderel.femboymod.api.registry.ApiRegistry;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.jetbrains.annotations.ApiStatus;

/**
 * The client-side part of the API.
 */
public interface FemboyClientApi {
    /**
     * The client API instance, as held by {@link FemboyClientApiHolder}.
     */
    static FemboyClientApi get() {
        return FemboyClientApiHolder.get();
    }

    /**
     * Gives the common, non-client API that this client API sits alongside.
     */
    FemboyApi common();

    /** Registry of additional cosmetic renderer factories. */
    ApiRegistry<CosmeticRenderer.Factory> cosmeticRenderers();
    ApiRegistry<ChatTransformer> chatTransformers();

    /**
     * Gives the cosmetic motion for the avatar described by one render state.
     */
    CosmeticMotion motion(AvatarRenderState state);

    /**
     * Registry of sources that contribute cosmetic reactions for a player.
     */
    @ApiStatus.AvailableSince("0.3.0")
    @ApiStatus.Experimental
    ApiRegistry<CosmeticReactionSource> reactionSources();
}
