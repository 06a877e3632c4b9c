package dev.miderel.femboymod.api;

/**
 * Entrypoint interface implemented by third-party addons to integrate with Femboy Mod.
 *
 * <p>Implementations are discovered through the Fabric entrypoint {@value #FABRIC_ENTRYPOINT}
 * or the {@link RegisterFemboyAddon @RegisterFemboyAddon} annotation.</p>
 *
 * @see FemboyApi
 * @see FemboyClientApi
 */
public interface FemboyAddon {
	/**
	 * Fabric entrypoint id used to discover addon implementations.
	 */
	String FABRIC_ENTRYPOINT = "femboymod";

	/**
	 * Called once during common initialization.
	 *
	 * @param api handle exposing the registries addons can read from
	 */
	void onInitialize(FemboyApi api);

	/**
	 * Called on the client side.
	 *
	 * <p>Default implementation is a no-op so addons without client-side setup
	 * do not need to override this method.</p>
	 *
	 * @param api client-side handle for cosmetic renderers and chat transformers
	 */
	default void onInitializeClient(FemboyClientApi api) {
	}
}
