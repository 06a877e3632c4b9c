package dev.miderel.femboymod.effect;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.drip.DripLevel;
import dev.miderel.femboymod.api.event.FemboyEventBus;
import dev.miderel.femboymod.api.event.cosmetic.DripLevelChangedEvent;
import dev.miderel.femboymod.api.event.cosmetic.SetBonusEvent;
import dev.miderel.femboymod.drip.WornEvaluator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Keeps each player's drip, set bonuses and cosmetic effects in step with what they wear: posts
 * {@link DripLevelChangedEvent} and {@link SetBonusEvent}s on a change, and every server tick puts the active
 * attribute effects on the player (and takes off the ones no longer active) and lets socks slide ({@link SockSlide}).
 */
public final class CosmeticEffectsManager {
	private static final Map<ServerPlayer, State> STATES = new WeakHashMap<>();

	private static final class State {
		DripLevel drip = DripLevel.NONE;
		Set<Identifier> sets = Set.of();
		/** Modifier id → attribute of the modifiers this manager put on the player. */
		Map<Identifier, Holder<Attribute>> modifiers = new HashMap<>();
	}

	private CosmeticEffectsManager() {
	}

	public static void init() {
		TickEvent.SERVER_POST.register(server -> server.getPlayerList().getPlayers().forEach(CosmeticEffectsManager::tick));
		PlayerEvent.PLAYER_QUIT.register(player -> {
			synchronized (STATES) {
				STATES.remove(player);
			}
			SockSlide.forget(player);
		});
	}

	private static State state(final ServerPlayer player) {
		synchronized (STATES) {
			return STATES.computeIfAbsent(player, p -> new State());
		}
	}

	/** Re-evaluates what the player wears and posts the drip and set-bonus changes. */
	public static WornEvaluator.Result update(final ServerPlayer player) {
		WornEvaluator.Result result = WornEvaluator.evaluate(player);
		State state = state(player);
		FemboyEventBus events = FemboyMod.api().events();
		if (!result.drip().equals(state.drip)) {
			DripLevel previous = state.drip;
			state.drip = result.drip();
			events.post(new DripLevelChangedEvent(player, previous, result.drip()));
		}
		Set<Identifier> previousSets = state.sets;
		state.sets = Set.copyOf(result.sets());
		previousSets.stream().filter(set -> !result.sets().contains(set))
				.forEach(set -> events.post(new SetBonusEvent.Deactivate(player, set)));
		result.sets().stream().filter(set -> !previousSets.contains(set))
				.forEach(set -> events.post(new SetBonusEvent.Activate(player, set)));
		return result;
	}

	/** One server tick of the player's cosmetics. */
	public static void tick(final ServerPlayer player) {
		WornEvaluator.Result result = update(player);
		State state = state(player);
		Map<Identifier, Holder<Attribute>> active = new HashMap<>();
		for (WornEvaluator.Planned planned : result.effects()) {
			if (planned.configured().effect() instanceof BuiltinEffects.AttributeEffect effect && planned.configured().active(player)) {
				AttributeInstance attribute = player.getAttribute(effect.attribute());
				if (attribute != null) {
					Identifier id = FemboyMod.id("cosmetic/" + planned.source().getNamespace() + "/" + planned.source().getPath() + "/" + effect.type());
					attribute.addOrUpdateTransientModifier(new AttributeModifier(id, effect.amount(), effect.operation()));
					active.put(id, effect.attribute());
				}
			}
		}
		state.modifiers.forEach((id, attribute) -> {
			AttributeInstance instance = player.getAttribute(attribute);
			if (!active.containsKey(id) && instance != null) {
				instance.removeModifier(id);
			}
		});
		state.modifiers = active;
		SockSlide.listen(player);
		SockSlide.setGrip(player, SockSlide.onSlipperyFloor(player) ? SockSlide.activeGrip(player) : 1.0F);
	}
}
