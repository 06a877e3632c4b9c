/*
 * Lowers floor friction for players wearing slide effects and detects when they glide. The lowest
 * grip among active slide effects is applied as a transient multiplier on the friction attribute.
 * Each call to listen records the player's horizontal step in an eight-slot ring and compares the
 * newer four-step window with the older one to spot deceleration on a slippery floor. A detected
 * coast plays a swish at its start and fires the drift trigger once per coast, and forget drops a
 * player's history.
 */
package dev.miderel.femboymod.effect;

import dev.miderel.femboymod.drip.WornEvaluator;
import dev.miderel.femboymod.entity.FemboyTriggers;
import dev.miderel.femboymod.registry.FemboySounds;
import dev.miderel.femboymod.registry.FemboyTags;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * SLIDE: slide effects lower the wearer's grip on floors tagged
 * SOCK_SLIPPERY. Grip is an ADD_MULTIPLIED_TOTAL modifier on
 * FRICTION_MODIFIER. Step lengths are tracked per player to detect real
 * coasting, which plays a throttled swish sound and fires `sock_drift`
 * once per long glide.
 */
public final class SockSlide {
    private SockSlide() {}

    public static final Identifier MODIFIER_ID =
        Identifier.fromNamespaceAndPath("femboymod", "sock_slide");
    /** Number of steps summed per window when comparing movement. */
    public static final int WINDOW = 4;

    /** Coasting = the latest window still moving at a minimum speed but
     *  slowed down to between these fractions of the window before it. */
    private static final double COAST_MIN_KEEP = 0.35;
    private static final double COAST_MAX_KEEP = 0.85;
    private static final double MIN_SLIDE_SPEED = 0.03;

    /** Per-step speed a coast must start above for the swish to play, and
     *  the cooldown between swishes in game ticks. */
    private static final double SWISH_SPEED = 0.08;
    private static final int SWISH_COOLDOWN_TICKS = 20;
    /** Volume and uniform ± pitch spread around unity pitch, so the swish
     *  varies per slide. */
    private static final float SWISH_VOLUME = 0.5f;
    private static final float SWISH_PITCH_SPREAD = 0.15f;
    /** Coast distance that fires the `sock_drift` trigger. */
    private static final double DRIFT_DISTANCE = 0.8;

    /** Friction applied to motion for a block friction and a grip. */
    public static float effectiveFriction(float blockFriction, float grip) {
        // A grip of 1 keeps the block's own friction and a grip of 0 gives friction 1. Example:
        // block friction 0.6 and grip 0.5 give 1 - 0.4 * 0.5 = 0.8.
        return Mth.clamp(1.0f - (1.0f - blockFriction) * grip, 0.0f, 1.0f);
    }

    /**
     * Both arguments are four-step distance sums. Example: previous 0.6 and recent 0.3 count as
     * coasting, since 0.3 exceeds 0.12 and 0.21 and stays below 0.51. A zero previous window can
     * never pass.
     */
    public static boolean isCoasting(double previous, double recent) {
        return recent > MIN_SLIDE_SPEED * WINDOW
            && recent > previous * COAST_MIN_KEEP
            && recent < previous * COAST_MAX_KEEP;
    }

    /** Whether the entity stands on a SOCK_SLIPPERY floor and is not
     *  sneaking, swimming, riding, gliding or flying. */
    public static boolean onSlipperyFloor(LivingEntity entity) {
        if (entity.isShiftKeyDown() || entity.isInWater() || entity.isPassenger()
            || entity.isFallFlying()) {
            return false;
        }
        // Flying players don't slide.
        if (entity instanceof Player player
            && player.getAbilities().flying) {
            return false;
        }
        Level level = entity.level();
        if (!level.getBlockState(entity.getBlockPosBelowThatAffectsMyMovement())
            .is(FemboyTags.SOCK_SLIPPERY)) {
            return false;
        }
        // The block at the feet must itself be slippery or have no
        // collision shape.
        BlockPos body = entity.blockPosition();
        // The feet check lets the entity stand in air or in a non-colliding block above the
        // slippery floor, but not inside a solid non-slippery one.
        BlockState feet = level.getBlockState(body);
        return feet.is(FemboyTags.SOCK_SLIPPERY)
            || feet.getCollisionShape(level, body).isEmpty();
    }

    /** Lowest grip among the player's active slide effects (1 = none). */
    public static float activeGrip(Player player) {
        float grip = 1.0f;
        // Only slide effects count, and an effect with no condition is treated as active.
        for (var planned : WornEvaluator.evaluate(player).effects()) {
            if (planned.configured().effect() instanceof BuiltinEffects.SlideEffect slide
                    && planned.configured().when()
                        .map(when -> when.test(player)).orElse(true)) {
                grip = Math.min(grip, slide.grip());
            }
        }
        return grip;
    }

    public static void setGrip(LivingEntity entity, float grip) {
        AttributeInstance friction = entity.getAttribute(Attributes.FRICTION_MODIFIER);
        if (friction == null) {
            return;
        }
        // A grip of 1 or more means no slowing, so any earlier modifier is removed rather than
        // kept at zero.
        if (grip >= 1.0f) {
            if (friction.hasModifier(MODIFIER_ID)) {
                friction.removeModifier(MODIFIER_ID);
            }
            return;
        }
        // ADD_MULTIPLIED_TOTAL scales the total by 1 + amount, so the attribute ends up multiplied
        // by grip; grip 0.4 gives amount -0.6.
        double amount = grip - 1.0;
        AttributeModifier current = friction.getModifier(MODIFIER_ID);
        // Rewriting only when the amount changes avoids replacing an identical modifier on every
        // call.
        if (current == null || current.amount() != amount) {
            friction.addOrUpdateTransientModifier(new AttributeModifier(
                MODIFIER_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /** Per-player tracking: last XZ position, recent step lengths, coast
     *  distance and the swish quiet-until timestamp. */
    private static final Map<ServerPlayer, Track> TRACKS = new WeakHashMap<>();

    static void listen(ServerPlayer player) {
        // A new track starts at the current position, so its first step is zero. The zero-filled
        // ring keeps coasting false until enough history builds up.
        Track track = TRACKS.computeIfAbsent(
            player, p -> new Track(p.getX(), p.getZ()));
        double step = Math.sqrt(Mth.square(player.getX() - track.x)
            + Mth.square(player.getZ() - track.z));
        track.x = player.getX();
        track.z = player.getZ();
        track.steps[track.next] = step;
        // After advancing, next points at the oldest stored step.
        track.next = (track.next + 1) % track.steps.length;

        double recent = 0.0;
        double previous = 0.0;
        // previous sums the four oldest slots starting at next, and recent sums the four newest,
        // ending with the step just written.
        for (int i = 0; i < WINDOW; i++) {
            recent += track.steps[(track.next + WINDOW + i) % track.steps.length];
            previous += track.steps[(track.next + i) % track.steps.length];
        }
        boolean coasting = player.onGround()
            && onSlipperyFloor(player)
            && isCoasting(previous, recent);
        if (coasting) {
            long now = player.level().getGameTime();
            // Swish once when a fast coast begins, throttled by the
            // cooldown, with a randomly spread pitch.
            if (track.coast == 0.0
                && recent > SWISH_SPEED * WINDOW
                && now >= track.quietUntil) {
                // Spreads the pitch evenly over [0.85, 1.15).
                float pitch = 1.0f + (player.getRandom().nextFloat() - 0.5f)
                    * 2.0f * SWISH_PITCH_SPREAD;
                player.level().playSound(null, player.getX(),
                    player.getY(), player.getZ(),
                    FemboySounds.SOCK_SLIDE.get(), SoundSource.PLAYERS,
                    SWISH_VOLUME, pitch);
                track.quietUntil = now + SWISH_COOLDOWN_TICKS;
            }
            // Accumulate distance over the whole coast; fire `sock_drift`
            // once per coast at the distance threshold.
            track.coast += track.coast == 0.0 ? recent : step;
            if (track.coast >= DRIFT_DISTANCE && !track.drifted) {
                track.drifted = true;
                FemboyTriggers.fire(player, "sock_drift");
            }
        } else {
            // Any non-coasting call ends the streak and rearms the drift trigger.
            track.coast = 0.0;
            track.drifted = false;
        }
    }

    static void forget(ServerPlayer player) {
        // Removing the track explicitly discards history, so a later listen starts from a fresh
        // zero-filled ring.
        TRACKS.remove(player);
    }

    private static final class Track {
        double x;
        double z;
        /**
         * Twice the window size holds the previous and recent windows back to back.
         */
        final double[] steps = new double[WINDOW * 2];
        int next;
        /** Accumulated coast distance this streak (0 = not coasting). */
        double coast;
        /** Whether `sock_drift` has fired this streak; rearms when the
         *  coast ends. */
        boolean drifted;
        /**
         * Game time before which no new swish may play.
         */
        long quietUntil;

        Track(double x, double z) {
            this.x = x;
            this.z = z;
        }
    }
}
