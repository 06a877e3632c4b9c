package dev.miderel.femboymod.halloween;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.miderel.femboymod.config.CommonConfig;
import dev.miderel.femboymod.config.FemboyConfig;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.registry.FemboyTags;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Trick or treat: sneaking with an empty hand onto an adult, awake villager
 * while wearing a visible costume piece earns a treat (candy) — once per
 * in-game day per villager.
 *
 * <p>Only works during the Halloween season ({@link HalloweenSeason}); the
 * interaction is consumed on both sides, the treat itself is handed out on the
 * server.
 */
public final class TrickOrTreat {

    /** One in-game day — for the once-per-day mark of the villager. */
    private static final long TICKS_PER_DAY = 24000L;

    /** The villager shakes its head when it is asked for treats again (20 Hz → two seconds). */
    private static final int HEAD_SHAKE_TICKS = 40;

    private static final int PARTICLES = 6;

    private TrickOrTreat() {
    }

    public static void init() {
        InteractionEvent.INTERACT_ENTITY.register(TrickOrTreat::interact);
    }

    static EventResult interact(Player player, Entity target, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND || !player.isShiftKeyDown() || !player.getMainHandItem().isEmpty()) {
            return EventResult.pass();
        }
        if (!(target instanceof Villager villager)) {
            return EventResult.pass();
        }
        if (villager.isBaby() || villager.isSleeping() || !HalloweenSeason.active() || !inCostume(player)) {
            return EventResult.pass();
        }

        if (player.level() instanceof ServerLevel level) {
            treat(level, player, villager);
        }
        return EventResult.interruptTrue();
    }

    /**
     * Delivers a treat, if there is one.
     *
     * @return how many candies there were (0 also when the villager says no)
     */
    public static int treat(ServerLevel level, Player player, Villager villager) {
        long day = level.getOverworldClockTime() / TICKS_PER_DAY;
        if (PlatformHelper.getLastTreatDay(villager) == day) {
            villager.setUnhappyCounter(HEAD_SHAKE_TICKS);
            villager.playSound(SoundEvents.VILLAGER_NO, 1.0f, villager.getVoicePitch());
            return 0;
        }
        PlatformHelper.setLastTreatDay(villager, day);

        CommonConfig.Halloween config = FemboyConfig.common().halloween();
        int count = config.candyMin()
                + villager.getRandom().nextInt(Math.max(1, config.candyMax() - config.candyMin() + 1));
        if (count > 0) {
            player.getInventory().placeItemBackInInventory(
                    new ItemStack(FemboyItems.CANDY.get(), count), Prediction.SERVER_ONLY);
        }
        villager.playSound(SoundEvents.VILLAGER_YES, 1.0f, villager.getVoicePitch());
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, villager.getX(), villager.getEyeY(), villager.getZ(),
                PARTICLES, 0.4, 0.3, 0.4, 0.0);
        return count;
    }

    /** Whether at least one visible cosmetic of the player is in the Halloween costume tag. */
    public static boolean inCostume(Player player) {
        CosmeticInventory worn = CosmeticsManager.worn(player);
        for (Identifier slot : CosmeticsManager.orderedSlots()) {
            if (worn.get(slot).is(FemboyTags.HALLOWEEN_COSTUME) && !worn.isHidden(slot)) {
                return true;
            }
        }
        return false;
    }
}
