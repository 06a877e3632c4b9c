package dev.miderel.femboymod.api.client;

/**
 * Transforms the text of chat messages.
 *
 * @see dev.miderel.femboymod.api.FemboyClientApi#chatTransformers()
 */
@FunctionalInterface
public interface ChatTransformer {
	/**
	 * Transforms a single chat message's text.
	 *
	 * @param message original chat text
	 * @return the replacement text
	 */
	String transform(final String message);
}
