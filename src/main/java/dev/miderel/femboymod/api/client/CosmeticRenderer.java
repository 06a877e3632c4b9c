package dev.miderel.femboymod.api.client;

import net.minecraft.client.model.geom.EntityModelSet;

/**
 * Client-side extension point for drawing a cosmetic item on an avatar.
 *
 * <p>Addons register a {@link Factory} with
 * {@link dev.miderel.femboymod.api.FemboyClientApi#cosmeticRenderers()}; the factory receives the
 * {@link EntityModelSet} and returns a renderer whose {@link #submit} is called with a
 * {@link CosmeticRenderContext}.</p>
 *
 * @see Factory
 * @see CosmeticRenderContext
 */
@FunctionalInterface
public interface CosmeticRenderer {
	/**
	 * Draws this cosmetic.
	 *
	 * @param context rendering data for this draw
	 */
	void submit(final CosmeticRenderContext context);

	/**
	 * Factory for {@link CosmeticRenderer} instances.
	 */
	@FunctionalInterface
	interface Factory {
		/**
		 * Creates a new renderer.
		 *
		 * @param modelSet entity model set to build models from
		 * @return a new renderer instance
		 */
		CosmeticRenderer create(final EntityModelSet modelSet);
	}
}
