package dev.miderel.femboymod.client.render;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

/**
 * How one kind of ears hears the world: the radius in which hostiles (or, for skittish ears, any mob) are noticed,
 * wider in the dark, a first-notice radius for the things these ears always turn to first, and how far they
 * flatten.
 *
 * @param radius hearing radius by day, in blocks
 * @param darkRadius hearing radius in the dark
 * @param flatten multiplier of the flatten reactions
 * @param startles whether every mob is heard, not just hostiles
 * @param first what these ears notice first
 */
public record EarHearing(float radius, float darkRadius, float flatten, boolean startles, Predicate<Entity> first) {
	/** Cat ears: keen in the dark, and small critters catch them first. */
	public static final EarHearing CAT = new EarHearing(12.0F, 16.0F, 1.0F, false, entity -> entity.getBbHeight() < 0.5F);
	/** Fox ears: the widest hearing, and they startle at any mob. */
	public static final EarHearing FOX = new EarHearing(14.0F, 18.0F, 0.8F, true, entity -> entity.getBbHeight() < 0.5F);

	public float radius(final boolean dark) {
		return dark ? this.darkRadius : this.radius;
	}

	/**
	 * The first-notice radius. It is never smaller than the hearing radius, because the scan's one entity query is
	 * sized by it.
	 */
	public float firstRadius(final boolean dark) {
		return this.radius(dark);
	}

	public boolean noticesFirst(final Entity entity) {
		return this.first.test(entity);
	}
}
