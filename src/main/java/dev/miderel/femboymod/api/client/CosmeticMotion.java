package dev.miderel.femboymod.api.client;

/**
 * Per-avatar motion data available to cosmetic renderers.
 *
 * <ul>
 * <li>{@link #phase()} - motion phase</li>
 * <li>{@link #walkAmount()} - walking intensity</li>
 * <li>{@link #turnSway()} - body-turn sway</li>
 * </ul>
 */
public interface CosmeticMotion {
	/**
	 * Phase value that advances with the avatar's motion.
	 *
	 * @return motion phase
	 */
	float phase();

	/**
	 * Walking intensity of the avatar.
	 *
	 * @return walk-intensity value
	 */
	float walkAmount();

	/**
	 * Body-turn sway used by cosmetics that react to turning.
	 *
	 * @return sway amount
	 */
	float turnSway();
}
