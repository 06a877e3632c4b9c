package dev.miderel.femboymod.api.profile;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/**
 * The fields of a player's Femboy Mod profile ({@code FemboyApi.getProfile(player).get(field)}).
 */
public final class FemboyProfileFields {
	/**
	 * Ids of every cosmetic item the player has worn at least once (the Lookbook's collection).
	 */
	public static final Field<Set<Identifier>> COLLECTION = new Field<>(Identifier.fromNamespaceAndPath("femboymod", "collection"), HashSet::new);

	private FemboyProfileFields() {
	}

	/**
	 * One field of the profile.
	 *
	 * @param id      the field's id
	 * @param initial the value of a fresh profile
	 */
	public record Field<T>(Identifier id, Supplier<T> initial) {
	}

	/** A player's profile. */
	public interface Profile {
		<T> T get(Field<T> field);
	}
}
