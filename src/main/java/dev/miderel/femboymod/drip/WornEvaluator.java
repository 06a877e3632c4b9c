/*
 * Sums the drip of the cosmetics a player wears, finds the complete set bonuses and gathers the
 * effects of both into one result. Pieces are looked up by item id in the cosmetic stats data
 * registry. Sets come from the set bonus registry, only when allowed. In the effect list, piece
 * effects come before set effects, and the drip total picks a tier from the thresholds.
 */
package dev.miderel.femboymod.drip;

import dev.miderel.femboymod.api.cosmetic.CosmeticStats;
import dev.miderel.femboymod.api.cosmetic.SetBonus;
import dev.miderel.femboymod.api.drip.DripLevel;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.effect.BuiltinEffects;
import dev.miderel.femboymod.world.FemboyGameRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Works out what a player's worn cosmetics add up to: the drip level, the complete sets (when the set-bonus game
 * rule allows them) and every effect of the pieces and the sets.
 */
public final class WornEvaluator {
	/** Drip needed for each tier above 0. */
	private static final int[] TIERS = {1, 10, 25, 50, 100};

	private WornEvaluator() {
	}

	/**
	 * One effect to apply.
	 *
	 * @param source the item or set it comes from
	 */
	public record Planned(Identifier source, BuiltinEffects.Configured configured) {
	}

	public record Result(DripLevel drip, Set<Identifier> sets, List<Planned> effects) {
	}

	public static Result evaluate(final Player player) {
		RegistryAccess registries = player.level().registryAccess();
		Registry<CosmeticStats> stats = registries.lookupOrThrow(CosmeticStats.REGISTRY_KEY);
		// Uses the effective outfit, so cosmetics held in other mods' slots count too.
		Collection<ItemStack> worn = CosmeticsManager.worn(player).all().values();
		List<Planned> effects = new ArrayList<>();
		int drip = 0;
		for (ItemStack stack : worn) {
			Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
			// Items with no stats entry add no drip and no effects but still count toward sets.
			CosmeticStats piece = stats.getOptional(item).orElse(null);
			if (piece != null) {
				drip += piece.drip();
				piece.effects().forEach(effect -> effects.add(new Planned(item, effect)));
			}
		}
		Set<Identifier> sets = new LinkedHashSet<>();
		if (setBonuses(player)) {
			Registry<SetBonus> bonuses = registries.lookupOrThrow(SetBonus.REGISTRY_KEY);
			for (Identifier id : bonuses.keySet()) {
				SetBonus set = bonuses.getValue(id);
				// A set is complete when each of its pieces matches some worn item; one item may
				// satisfy several pieces.
				if (set.pieces().stream().allMatch(piece -> worn.stream().anyMatch(stack -> piece.contains(stack.getItem().builtInRegistryHolder())))) {
					sets.add(id);
					set.effects().forEach(effect -> effects.add(new Planned(id, effect)));
				}
			}
		}
		int tier = 0;
		// Counts the thresholds reached: drip 30 passes 1, 10 and 25 but not 50, giving tier 3.
		while (tier < TIERS.length && drip >= TIERS[tier]) {
			tier++;
		}
		return new Result(drip == 0 ? DripLevel.NONE : new DripLevel(drip, tier), sets, effects);
	}

	private static boolean setBonuses(final Player player) {
		// Outside a server level, as on the client, sets always count.
		return !(player.level() instanceof ServerLevel level) || level.getGameRules().get(FemboyGameRules.SET_BONUSES.get());
	}
}
