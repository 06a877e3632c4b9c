/*
 * Stateless math helpers used by the reactive cosmetics. They give a horizontal direction as a
 * yaw, a clamped ear turn relative to the head, frame-rate-independent smoothing toward a target,
 * distance falloff for noticing, and a low-health droop curve.
 */
package dev.miderel.femboymod.client.render;

import net.minecraft.util.Mth;

/**
 * The pure math behind the cosmetic reactions, free of game state and rendering. Yaw conventions are Minecraft's: x right, z south, yaw 0 = south (+z), yaw -90 = east (+x).
 */
public final class ReactionMath {

	private ReactionMath() {
	}

	/**
	 * Yaw in degrees of a horizontal direction in Minecraft's convention (see class doc).
	 */
	public static float worldYaw(double dx, double dz) {
		// atan2 gives 0 along +x, so subtracting 90 re-bases it. dx=1, dz=0 gives -90 (east), and
		// dx=0, dz=1 gives 0 (south).
		return (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
	}

	/**
	 * Signed ear yaw in radians toward world yaw {@code targetYaw} (degrees) while the head faces {@code headYaw} (degrees). The difference is wrapped first so a target directly behind never turns the long way, then clamped to ±{@code maxTurn} radians.
	 */
	public static float earYaw(float targetYaw, float headYaw, float maxTurn) {
		// Example: target 170 and head -170 differ by 340, which wraps to -20 degrees, about
		// -0.349 rad, before the clamp.
		float relative = Mth.wrapDegrees(targetYaw - headYaw) * Mth.DEG_TO_RAD;
		return Mth.clamp(relative, -maxTurn, maxTurn);
	}

	/**
	 * Exponential approach toward {@code target}, framerate-independent. {@code riseRate} is used while below the target, {@code fallRate} while above. {@code dtTicks} is the elapsed game ticks; rates are in 1/tick, so alpha = 1 - e^(-rate*dt).
	 */
	public static float approach(float current, float target, float riseRate, float fallRate, float dtTicks) {
		float rate = target > current ? riseRate : fallRate;
		// dt 0 gives alpha 0, leaving the value unchanged. With rate 0.5 and dt 2, alpha = 1-e^-1
		// ≈ 0.632. For a fixed target and rate, splitting dt into steps gives the same result as
		// one step.
		float alpha = 1.0F - (float) Math.exp(-dtTicks * rate);
		return current + (target - current) * alpha;
	}

	/**
	 * Notice strength from distance: 1.0 at point blank, {@code far} at {@code radius} (and beyond), 0 for a non-positive radius. Linear and clamped so distance past the radius never inverts it.
	 */
	public static float noticeStrength(double distance, double radius, float far) {
		if (radius <= 0.0) {
			return 0.0F;
		}
		// Example: distance 12, radius 16 and far 0.55 give t=0.75 and a strength of 1-0.45*0.75 =
		// 0.6625.
		float t = (float) Mth.clamp(distance / radius, 0.0, 1.0);
		// Linear from 1 to far as t goes 0 to 1.
		return 1.0F - (1.0F - far) * t;
	}

	/**
	 * Low-health droop as a 0..1 amount: 0 above {@code startRatio} of max health, rising linearly to 1 at {@code fullRatio}, clamped above full. Callers gate dead/dying/asleep themselves.
	 */
	public static float lowHealthDroop(float health, float maxHealth, float startRatio, float fullRatio) {
		if (maxHealth <= 0.0F) {
			return 0.0F;
		}
		float ratio = health / maxHealth;
		// Example: 5 of 20 health with 0.40/0.15 gives ratio 0.25 and droop (0.40-0.25)/0.25 =
		// 0.6. Above startRatio the numerator goes negative and clamps to 0.
		return Mth.clamp((startRatio - ratio) / (startRatio - fullRatio), 0.0F, 1.0F);
	}
}
