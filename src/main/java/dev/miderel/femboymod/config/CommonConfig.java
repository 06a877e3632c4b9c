/*
 * Groups server tuning into nested records, one per feature. FemboyConfig reads a partial JSON
 * file over DEFAULT section by section, so a field left out keeps the value given here.
 */
package dev.miderel.femboymod.config;

/** Server-side settings, saved as config/femboymod-common.json. */
public record CommonConfig(
		Friends friends,
		Plants plants,
		Cats cats,
		Mobs mobs,
		RubberDucks rubberDucks,
		Furniture furniture,
		Halloween halloween,
		Pvp pvp,
		Photos photos) {
	/**
	 * At 20 ticks per second, the 40-tick headpat cooldown is 2 seconds and the 6000-tick
	 * touch-grass buff cooldown is 5 minutes.
	 */
	public static final CommonConfig DEFAULT = new CommonConfig(
			new Friends(40, 200, 2.0F),
			new Plants(30, 6000, 1200, 20, 200, 2.0, 0.6, 100, 200, 100, 600, 0.33F, 8, 0.3, 20, 100),
			new Cats(1200, 0.1F, 6000, 6, 12.0, 5),
			new Mobs(0.3F, new Mob(16.0, 2.0, 0.3)),
			new RubberDucks(0.33F),
			new Furniture(100, 1.0F, 1200),
			new Halloween(Season.AUTO, 1, 3),
			new Pvp(100),
			new Photos(true, 100, 1, 50, 500, 4));

	public record Friends(int headpatCooldownTicks, int cozyTicks, float petHeadpatHeal) {
	}

	/**
	 * DEFAULT passes these in this exact order, for example flytrapReach 2.0 then
	 * flytrapReachPerStage 0.6. Reordering the components silently shifts the values.
	 */
	public record Plants(
			int touchGrassReminderMinutes,
			int touchGrassBuffCooldownTicks,
			int touchGrassBuffTicks,
			int flytrapCheckInterval,
			int flytrapDigestTicks,
			double flytrapReach,
			double flytrapReachPerStage,
			int catnipZoomiesTicks,
			int catnipMischiefTicks,
			int catnipPurrTicks,
			int catnipToleranceTicks,
			float strayCatTameChance,
			int catnipSniffRadius,
			double catnipZoomiesSpeed,
			int catnipKnockInterval,
			int catnipKnockCooldownTicks) {
	}

	public record Cats(
			int knockCheckInterval,
			float knockChance,
			int knockCooldownTicks,
			int knockSearchRadius,
			double knockAudienceRange,
			int knockStareTicks) {
	}

	public record Mob(double health, double attackDamage, double speed) {
	}

	public record Mobs(float sockGoblinSlideGrip, Mob sockGoblin) {
	}

	public record RubberDucks(float tameChance) {
	}

	public record Furniture(int petBedHealInterval, float petBedHealAmount, int fridgeChillTicks) {
	}

	/**
	 * JSON names a constant. A name matching none falls back to the section's default season.
	 */
	public enum Season {
		AUTO,
		ALWAYS,
		NEVER
	}

	public record Halloween(Season season, int candyMin, int candyMax) {
	}

	public record Pvp(int revealHiddenArmorTicks) {
	}

	public record Photos(boolean enabled, int cooldownTicks, int paperCost, int maxPerPlayer, int maxTotal, int requestsPerSecond) {
	}
}
