package dev.miderel.femboymod.world;

import dev.miderel.femboymod.FemboyMod;

import java.util.function.Supplier;

import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

/** The mod's game rules, made when this class loads ({@link #init}). */
public final class FemboyGameRules {
	/** Whether full cosmetic sets give their set bonuses. */
	public static final Supplier<GameRule<Boolean>> SET_BONUSES = rule("set_bonuses", true);
	/** Whether cats knock things off tables (mob griefing must allow it too). */
	public static final Supplier<GameRule<Boolean>> CAT_MISCHIEF = rule("cat_mischief", true);
	/** Whether sock goblins steal from players and laundry baskets. */
	public static final Supplier<GameRule<Boolean>> SOCK_GOBLIN_THEFT = rule("sock_goblin_theft", true);

	private FemboyGameRules() {
	}

	public static void init() {
	}

	private static Supplier<GameRule<Boolean>> rule(final String name, final boolean defaultValue) {
		GameRule<Boolean> rule = GameRules.register(FemboyMod.MOD_ID + ":" + name, defaultValue);
		return () -> rule;
	}
}
