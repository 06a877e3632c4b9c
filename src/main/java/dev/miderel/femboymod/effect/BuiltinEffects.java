package dev.miderel.femboymod.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * The effects cosmetics and set bonuses can carry in their data ({@code {"type": "<name>", ...}}), and the
 * conditions that can gate them ({@code "when"}).
 */
public final class BuiltinEffects {
	private static final Map<String, MapCodec<? extends Effect>> TYPES = new LinkedHashMap<>();

	/** {@code slide}: socks on a slippery floor; read by {@link SockSlide}. */
	public static final MapCodec<SlideEffect> SLIDE = type("slide", Codec.FLOAT.fieldOf("grip").xmap(SlideEffect::new, SlideEffect::grip));
	/** {@code step_up}: higher step height (platform soles). */
	public static final MapCodec<StepUpEffect> STEP_UP = type("step_up", Codec.FLOAT.fieldOf("height").xmap(StepUpEffect::new, StepUpEffect::height));
	/** {@code speed}: walking speed, as a fraction of the base speed. */
	public static final MapCodec<SpeedEffect> SPEED = type("speed", Codec.FLOAT.fieldOf("amount").xmap(SpeedEffect::new, SpeedEffect::fraction));

	public static final Codec<Effect> CODEC = new Codec<>() {
		@Override
		public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Effect effect) {
			Map<String, T> map = new LinkedHashMap<>();
			map.put("type", ops.createString(effect.type()));
			return encode(TYPES.get(effect.type()), effect, ops, map).map(ignored -> ops.createMap(map));
		}

		@Override
		public <T> DataResult<Effect> parse(final DynamicOps<T> ops, final T input) {
			return ops.getMap(input).flatMap(map -> Codec.STRING.parse(ops, map.get("type")).flatMap(type -> {
				MapCodec<? extends Effect> codec = TYPES.get(type);
				return codec == null ? DataResult.error(() -> "Unknown cosmetic effect " + type) : codec.decode(ops, map).map(effect -> (Effect) effect);
			}));
		}
	};

	private BuiltinEffects() {
	}

	@SuppressWarnings("unchecked")
	private static <E extends Effect, T> DataResult<Void> encode(final MapCodec<E> codec, final Effect effect, final DynamicOps<T> ops, final Map<String, T> map) {
		return codec.encode((E) effect, ops, map);
	}

	private static <E extends Effect> MapCodec<E> type(final String name, final MapCodec<E> codec) {
		TYPES.put(name, codec);
		return codec;
	}

	/** One effect of a cosmetic or a set. */
	public sealed interface Effect permits SlideEffect, AttributeEffect {
		String type();
	}

	/** An effect that is an attribute modifier on the wearer while active ({@link CosmeticEffectsManager}). */
	public sealed interface AttributeEffect extends Effect permits StepUpEffect, SpeedEffect {
		Holder<Attribute> attribute();

		double amount();

		AttributeModifier.Operation operation();
	}

	/** Lower floor grip (1 = normal); the lowest of the active slide effects wins. */
	public record SlideEffect(float grip) implements Effect {
		@Override
		public String type() {
			return "slide";
		}
	}

	public record StepUpEffect(float height) implements AttributeEffect {
		@Override
		public String type() {
			return "step_up";
		}

		@Override
		public Holder<Attribute> attribute() {
			return Attributes.STEP_HEIGHT;
		}

		@Override
		public double amount() {
			return this.height;
		}

		@Override
		public AttributeModifier.Operation operation() {
			return AttributeModifier.Operation.ADD_VALUE;
		}
	}

	/** @param fraction of the base speed added */
	public record SpeedEffect(float fraction) implements AttributeEffect {
		@Override
		public String type() {
			return "speed";
		}

		@Override
		public Holder<Attribute> attribute() {
			return Attributes.MOVEMENT_SPEED;
		}

		@Override
		public double amount() {
			return this.fraction;
		}

		@Override
		public AttributeModifier.Operation operation() {
			return AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
		}
	}

	/** When an effect is active. */
	public enum Condition implements StringRepresentable, Predicate<Player> {
		/** No shoes in the feet slot and no boots: socks only slide on bare soles. */
		BARE_FEET("bare_feet") {
			@Override
			public boolean test(final Player player) {
				return CosmeticsManager.worn(player).get(FemboySlots.FEET).isEmpty() && player.getItemBySlot(EquipmentSlot.FEET).isEmpty();
			}
		};

		public static final Codec<Condition> CODEC = StringRepresentable.fromEnum(Condition::values);

		private final String name;

		Condition(final String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return this.name;
		}
	}

	/**
	 * An effect as the data gives it: {@code {"type": ..., <its fields>, "when": <condition>}}.
	 *
	 * @param when empty for always
	 */
	public record Configured(Effect effect, Optional<Condition> when) {
		public static final Codec<Configured> CODEC = new Codec<>() {
			@Override
			public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Configured value) {
				return BuiltinEffects.CODEC.encodeStart(ops, value.effect).flatMap(effect -> ops.getMap(effect).flatMap(map -> {
					Map<String, T> all = new LinkedHashMap<>(map);
					value.when.ifPresent(when -> all.put("when", ops.createString(when.getSerializedName())));
					return DataResult.success(ops.createMap(all));
				}));
			}

			@Override
			public <T> DataResult<Configured> parse(final DynamicOps<T> ops, final T input) {
				return BuiltinEffects.CODEC.parse(ops, input).flatMap(effect -> ops.getMap(input).flatMap(map -> map.containsKey("when")
						? Condition.CODEC.parse(ops, map.get("when")).map(when -> new Configured(effect, Optional.of(when)))
						: DataResult.success(new Configured(effect, Optional.empty()))));
			}
		};

		/** Whether the effect is on for the player now. */
		public boolean active(final Player player) {
			return this.when.map(when -> when.test(player)).orElse(true);
		}
	}
}
