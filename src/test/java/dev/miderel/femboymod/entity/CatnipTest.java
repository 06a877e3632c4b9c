/*
 * Covers catnip and cats: where the mod's goals sit in a cat's goal list, the timed phases after
 * feeding, taming strays, and cats sensing a catnip block. floor and tick are package helpers that
 * the other entity tests also use. Phases are read through Catnip.phase after fixed tick counts,
 * so the timeline below depends on the phase lengths.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.block.FemboyBlocks;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CatnipTest {
    /**
     * Lays stone at y 0 over a square from -radius to radius on x and z, both ends included: a
     * radius of 8 gives 17 by 17 blocks.
     */
    static void floor(ServerLevel level, int radius) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-radius, 0, -radius), new BlockPos(radius, 0, radius))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
    }

    /**
     * Runs the server forward one tick at a time; a count of zero or less does nothing.
     */
    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** The mixin appends the mod's four goals, in a run, to the cat's own. */
    @Test
    void catGoalsComeFromTheMixin() throws ReflectiveOperationException {
        ServerLevel level = TestGame.server().overworld();
        Cat cat = EntityTypes.CAT.spawn(level, BlockPos.ZERO.above(), EntitySpawnReason.NATURAL);
        // The goal selector is read by reflection on Mob's field by name, and each wrapped goal is
        // mapped to its class.
        var field = Mob.class.getDeclaredField("goalSelector");
        field.setAccessible(true);
        List<Class<?>> goals = ((GoalSelector) field.get(cat)).getAvailableGoals().stream()
                .<Class<?>>map(goal -> goal.getGoal().getClass()).toList();
        int first = goals.indexOf(PetBedGoal.class);
        // An index above zero means some goal comes before PetBedGoal; -1 would mean it is absent.
        assertTrue(first > 0, "after the cat's own goals: " + goals);
        // The sub-list pins both the order and the adjacency of the four goals.
        assertEquals(List.of(PetBedGoal.class, CatCuddlePlushGoal.class, CatKnockGoal.class, CatnipGoal.class),
                goals.subList(first, first + 4));
    }

    @Test
    void feedingRunsTheSequenceAndRefusesMore() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        floor(level, 12);
        ServerPlayer player = Start.join(server, "Alex");
        // The player stands 3 blocks east of the cat, within reach for interactOn.
        player.setPos(3.5, 1, 0.5);
        Cat cat = EntityTypes.CAT.spawn(level, new BlockPos(0, 1, 0), EntitySpawnReason.NATURAL);
        cat.tame(player);
        // She is sat down on purpose, so the check below shows that feeding makes her stand up.
        cat.setOrderedToSit(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(FemboyBlocks.CATNIP.get().asItem(), 3));

        assertTrue(player.interactOn(cat, InteractionHand.MAIN_HAND).consumesAction());
        // One of the three catnip is used.
        assertEquals(2, player.getMainHandItem().getCount());
        assertFalse(cat.isOrderedToSit(), "the owner's catnip wakes her up");
        assertTrue(FemboyTriggers.reached(player, "catnip", 1));
        assertTrue(player.getAdvancements().getOrStartProgress(server.getAdvancements().get(FemboyMod.id("catnip"))).isDone());

        // Phases in ticks since feeding: ZOOMIES by 5, MISCHIEF by 105, PURR by 305, TOLERANT by
        // 409 and NONE by 1009.
        tick(server, 5);
        assertEquals(Catnip.Phase.ZOOMIES, Catnip.phase(cat));
        // The zoomies speed modifier is present only during ZOOMIES and gone once MISCHIEF starts.
        assertTrue(cat.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(CatnipGoal.ZOOMIES_SPEED), "zooming");
        tick(server, 100);
        assertEquals(Catnip.Phase.MISCHIEF, Catnip.phase(cat));
        assertFalse(cat.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(CatnipGoal.ZOOMIES_SPEED));
        tick(server, 200);
        assertEquals(Catnip.Phase.PURR, Catnip.phase(cat));
        // Four more ticks let her lie down after PURR begins.
        tick(server, 4);
        assertTrue(cat.isLying(), "purring");
        tick(server, 100);
        assertEquals(Catnip.Phase.TOLERANT, Catnip.phase(cat));

        // Feeding during TOLERANT is refused and leaves the count at 2.
        player.interactOn(cat, InteractionHand.MAIN_HAND);
        assertEquals(2, player.getMainHandItem().getCount(), "a tolerant cat refuses, nothing used");
        tick(server, 600);
        assertEquals(Catnip.Phase.NONE, Catnip.phase(cat));
    }

    @Test
    void straysMayBeTamedAndCatsSmellCatnip() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        floor(level, 12);
        ServerPlayer player = Start.join(server, "Alex");
        ItemStack catnip = new ItemStack(FemboyBlocks.CATNIP.get().asItem(), 2);
        StrayCat shy = FemboyEntities.STRAY_CAT.get().spawn(level, new BlockPos(5, 1, 5), EntitySpawnReason.NATURAL);
        // The last argument to feed decides taming here: 0.0F feeds the stray but leaves it wild,
        // while 1.0F tames it to the player and makes it persistent. Each feed uses one item, so
        // the two-item stack ends up empty.
        assertTrue(Catnip.feed(level, shy, player, catnip, 0.0F));
        assertFalse(shy.isTame());
        StrayCat lucky = FemboyEntities.STRAY_CAT.get().spawn(level, new BlockPos(-5, 1, 5), EntitySpawnReason.NATURAL);
        assertTrue(Catnip.feed(level, lucky, player, catnip, 1.0F));
        assertTrue(lucky.isTame() && lucky.isOwnedBy(player) && lucky.isPersistenceRequired());
        assertTrue(catnip.isEmpty());

        // The catnip block sits one block diagonally from the sniffer and 12 blocks along x from
        // the far cat; 60 ticks must put only the near cat into a phase.
        level.setBlock(new BlockPos(-6, 1, -6), FemboyBlocks.CATNIP.get().defaultBlockState(), 3);
        Cat sniffer = EntityTypes.CAT.spawn(level, new BlockPos(-5, 1, -5), EntitySpawnReason.NATURAL);
        Cat far = EntityTypes.CAT.spawn(level, new BlockPos(6, 1, -6), EntitySpawnReason.NATURAL);
        tick(server, 60);
        assertNotEquals(Catnip.Phase.NONE, Catnip.phase(sniffer), "smelled the catnip");
        assertEquals(Catnip.Phase.NONE, Catnip.phase(far));
    }
}
