package dev.miderel.femboymod.client.render;

import dev.miderel.femboymod.api.client.CosmeticRenderer;
import dev.miderel.femboymod.api.colorway.Colorway;
import dev.miderel.femboymod.cosmetic.Colorways;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * What the client draws of one player's cosmetics: the shown pieces with their renderers and colorways, the hearing
 * of the worn ears, and the ear reactions, whose targets ReactiveCosmetics sets each scan and which ease toward them
 * frame by frame.
 */
public final class CosmeticRenderData {
	/** Ears turn at most this far (radians) toward what they notice. */
	private static final float MAX_EAR_TURN = 0.6F;
	/** Rise and fall rates of the reactions, per tick. */
	private static final float RISE = 0.5F, FALL = 0.15F;
	/** A longer gap between updates (a paused game, a new player) is not eased across. */
	private static final float MAX_STEP = 10.0F;

	private static final Map<Player, CosmeticRenderData> BY_PLAYER = new WeakHashMap<>();

	/** One shown piece. */
	public record Worn(Identifier slot, ItemStack stack, CosmeticRenderer renderer, @Nullable Colorway colorway) {
	}

	private final CosmeticInventory source;
	private final List<Worn> worn;
	@Nullable
	private final EarHearing hearing;

	private float targetAlert, targetYaw = Float.NaN, targetFlatten, targetDroop, targetWag, targetPuff, targetJitter;
	private float alert, yaw, flatten, droop, wag, puff, jitter;
	private float lastAge = Float.NaN;

	private CosmeticRenderData(final CosmeticInventory source, final List<Worn> worn) {
		this.source = source;
		this.worn = worn;
		EarHearing ears = null;
		for (Worn piece : worn) {
			BuiltinCosmeticRenderers.EarLook look = BuiltinCosmeticRenderers.earLook(piece.renderer());
			if (look != null) {
				ears = look.hearing();
				break;
			}
		}
		this.hearing = ears;
	}

	/**
	 * The player's data, rebuilt when their worn set changes (keeping the reactions), or null when nothing they wear
	 * is drawn.
	 */
	@Nullable
	public static CosmeticRenderData of(final Player player) {
		CosmeticInventory inventory = CosmeticsManager.worn(player);
		CosmeticRenderData data = BY_PLAYER.get(player);
		if (data != null && data.source == inventory) {
			return data.worn.isEmpty() ? null : data;
		}
		List<Worn> worn = new ArrayList<>();
		inventory.all().forEach((slot, stack) -> {
			if (!stack.isEmpty() && !inventory.isHidden(slot)) {
				CosmeticRenderer renderer = BuiltinCosmeticRenderers.forStack(stack);
				if (renderer != null) {
					worn.add(new Worn(slot, stack, renderer, Colorways.effective(stack).orElse(null)));
				}
			}
		});
		CosmeticRenderData fresh = new CosmeticRenderData(inventory, List.copyOf(worn));
		if (data != null) {
			fresh.copyReactions(data);
		}
		BY_PLAYER.put(player, fresh);
		return fresh.worn.isEmpty() ? null : fresh;
	}

	private void copyReactions(final CosmeticRenderData from) {
		this.setReactionTargets(from.targetAlert, from.targetYaw, from.targetFlatten, from.targetDroop, from.targetWag, from.targetPuff, from.targetJitter);
		this.alert = from.alert;
		this.yaw = from.yaw;
		this.flatten = from.flatten;
		this.droop = from.droop;
		this.wag = from.wag;
		this.puff = from.puff;
		this.jitter = from.jitter;
		this.lastAge = from.lastAge;
	}

	/** Forgets every player's data (on leaving a world). */
	public static void clear() {
		BY_PLAYER.clear();
	}

	public List<Worn> worn() {
		return this.worn;
	}

	@Nullable
	public EarHearing hearing() {
		return this.hearing;
	}

	/** The targets the reactions ease toward; a NaN yaw means nothing is noticed. */
	public void setReactionTargets(final float alert, final float yawDeg, final float flatten, final float droop,
			final float wag, final float puff, final float jitter) {
		this.targetAlert = alert;
		this.targetYaw = yawDeg;
		this.targetFlatten = flatten;
		this.targetDroop = droop;
		this.targetWag = wag;
		this.targetPuff = puff;
		this.targetJitter = jitter;
	}

	/** Eases the reactions toward their targets up to {@code ageTicks}, with the head facing {@code headYawDeg}. */
	public void updateReactions(final float ageTicks, final float headYawDeg) {
		float dt = Float.isNaN(this.lastAge) ? MAX_STEP : Mth.clamp(ageTicks - this.lastAge, 0.0F, MAX_STEP);
		this.lastAge = ageTicks;
		float yawTarget = Float.isNaN(this.targetYaw) ? 0.0F : ReactionMath.earYaw(this.targetYaw, headYawDeg, MAX_EAR_TURN);
		this.alert = ReactionMath.approach(this.alert, this.targetAlert, RISE, FALL, dt);
		this.yaw = ReactionMath.approach(this.yaw, yawTarget, RISE, RISE, dt);
		this.flatten = ReactionMath.approach(this.flatten, this.targetFlatten, RISE, FALL, dt);
		this.droop = ReactionMath.approach(this.droop, this.targetDroop, RISE, FALL, dt);
		this.wag = ReactionMath.approach(this.wag, this.targetWag, RISE, FALL, dt);
		this.puff = ReactionMath.approach(this.puff, this.targetPuff, RISE, FALL, dt);
		this.jitter = ReactionMath.approach(this.jitter, this.targetJitter, RISE, FALL, dt);
	}

	public float earAlert() {
		return this.alert;
	}

	/** Radians relative to the head, never NaN. */
	public float earYaw() {
		return this.yaw;
	}

	public float earFlatten() {
		return this.flatten;
	}

	public float earDroop() {
		return this.droop;
	}

	public float earWag() {
		return this.wag;
	}

	public float earPuff() {
		return this.puff;
	}

	public float earJitter() {
		return this.jitter;
	}
}
