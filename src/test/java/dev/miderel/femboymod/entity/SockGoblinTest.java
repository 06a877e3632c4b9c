/*
 * Checks the sock goblin's theft: it takes nothing while the theft game rule is off, then steals a
 * single sock from a player, runs away, and on death drops a lost sock along with its loot. A
 * second test shows it raids a laundry basket instead of the player, and a third that its spawn
 * egg works on a floor block. Goblins act on a stone floor within fixed or capped tick counts.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.block.FemboyBlocks;
import dev.miderel.femboymod.block.LaundryBasketBlockEntity;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.miderel.femboymod.world.FemboyGameRules;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SockGoblinTest {
    @Test
    void goblinStealsOneSockFleesAndDropsALostSock() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        CatnipTest.floor(level, 16);
        ServerPlayer player = Start.join(server, "Alex");
        player.setPos(0.5, 1, 0.5);
        // Slot 5 holds a stack of two, so taking one sock leaves one behind.
        player.getInventory().setItem(5, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get(), 2));
        // The goblin starts 6 blocks east of the player.
        SockGoblin goblin = FemboyEntities.SOCK_GOBLIN.get().spawn(level, new BlockPos(6, 1, 0), EntitySpawnReason.NATURAL);

        server.getGameRules().set(FemboyGameRules.SOCK_GOBLIN_THEFT.get(), false, server);
        // 60 ticks with theft off must leave it empty-handed.
        CatnipTest.tick(server, 60);
        assertFalse(goblin.hasLoot(), "theft is off");
        server.getGameRules().set(FemboyGameRules.SOCK_GOBLIN_THEFT.get(), true, server);
        // The goblin may have wandered during the first window, so it is moved back to its start
        // after the rule is turned on.
        goblin.setPos(6.5, 1, 0.5);
        // Waits up to 100 ticks, stopping at the first tick in which it holds loot.
        for (int i = 0; i < 100 && !goblin.hasLoot(); i++) {
            server.tick();
        }
        assertTrue(goblin.hasLoot(), "stole");
        assertEquals(1, goblin.getMainHandItem().getCount());
        assertEquals(1, player.getInventory().getItem(5).getCount(), "one sock, not the pair");
        double near = goblin.distanceToSqr(player);
        CatnipTest.tick(server, 30);
        // Distances are squared: starting 6 blocks away (36), it must pass 45, about 6.7 blocks,
        // within 30 ticks.
        assertTrue(goblin.distanceToSqr(player) > near + 9, "and runs off");

        goblin.kill(level);
        // Drops are collected within 2 blocks of the body.
        var drops = level.getEntitiesOfClass(ItemEntity.class, goblin.getBoundingBox().inflate(2), item -> true);
        // The lost sock is counted by total item count, and the loot by number of entities.
        assertEquals(1, drops.stream().filter(d -> d.getItem().is(FemboyItems.LOST_SOCK.get())).mapToInt(d -> d.getItem().getCount()).sum());
        assertEquals(1, drops.stream().filter(d -> d.getItem().is(FemboyItems.PROGRAMMING_SOCKS.get())).count(), "the loot comes back");
    }

    @Test
    void goblinRaidsABasketFirst() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        CatnipTest.floor(level, 16);
        // The basket is 6 blocks west and the player 6 blocks east of the goblin, so distance
        // alone does not pick the target.
        BlockPos basket = new BlockPos(-6, 1, 0);
        level.setBlock(basket, FemboyBlocks.LAUNDRY_BASKET.get().defaultBlockState(), 3);
        ((LaundryBasketBlockEntity) level.getBlockEntity(basket)).setItem(0, new ItemStack(FemboyItems.FISHNET_TIGHTS.get()));
        ServerPlayer player = Start.join(server, "Alex");
        player.setPos(6.5, 1, 0.5);
        player.getInventory().setItem(0, new ItemStack(FemboyItems.PROGRAMMING_SOCKS.get()));
        SockGoblin goblin = FemboyEntities.SOCK_GOBLIN.get().spawn(level, new BlockPos(0, 1, 0), EntitySpawnReason.NATURAL);
        // 100 ticks let it walk to the basket and take the tights.
        CatnipTest.tick(server, 100);
        assertTrue(goblin.getMainHandItem().is(FemboyItems.FISHNET_TIGHTS.get()), "the basket's tights");
        assertTrue(((LaundryBasketBlockEntity) level.getBlockEntity(basket)).getItem(0).isEmpty());
        assertFalse(player.getInventory().getItem(0).isEmpty(), "the player keeps the socks");
    }

    @Test
    void spawnEggUsedOnTheFloorSpawnsAGoblin() {
        MinecraftServer server = TestGame.server();
        ServerLevel level = server.overworld();
        // A floor radius of 2 gives a 5 by 5 square.
        CatnipTest.floor(level, 2);
        ServerPlayer player = Start.join(server, "Alex");
        ItemStack egg = new ItemStack(FemboyEntities.SOCK_GOBLIN_SPAWN_EGG.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, egg);
        BlockPos floor = new BlockPos(1, 0, 1);
        // The hit is on the top face of the floor block at (1, 0, 1), as a click on the floor
        // would be.
        player.gameMode.useItemOn(player, level, egg, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
        // The goblin must stand in the block above the one clicked.
        assertEquals(1, level.getEntitiesOfClass(SockGoblin.class, new AABB(floor.above()), goblin -> true).size());
        // The single egg is used up.
        assertTrue(egg.isEmpty());
    }
}
