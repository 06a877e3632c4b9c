/*
 * Checks that only the owner of a tame pet can put outfit items on it, one per slot, and that
 * shears take the head item off before the neck item and give each back. The use helper puts a
 * stack in a player's main hand and interacts with the wolf.
 */
package dev.miderel.femboymod.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.pet.PetOutfitItem;
import dev.miderel.femboymod.pet.PetOutfits;
import dev.miderel.femboymod.registry.FemboyItems;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PetOutfitsTest {
    /**
     * Puts the stack in the main hand, replacing whatever was there, then interacts with the wolf
     * using that hand.
     */
    private static void use(ServerPlayer player, Wolf wolf, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.interactOn(wolf, InteractionHand.MAIN_HAND);
    }

    @Test
    void ownerDressesAPetAndShearsUndressIt() {
        MinecraftServer server = TestGame.server();
        ServerPlayer owner = Start.join(server, "Alex");
        ServerPlayer stranger = Start.join(server, "Sam");
        Wolf wolf = EntityTypes.WOLF.spawn(server.overworld(), BlockPos.ZERO.above(), EntitySpawnReason.NATURAL);
        use(owner, wolf, new ItemStack(FemboyItems.PET_BANDANA.get()));
        // The refused bandana from this try stays in the owner's hand but is replaced by the next
        // use, so it never adds to the count at the end.
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.NECK).isEmpty(), "a wild wolf wears nothing");

        wolf.tame(owner);
        use(stranger, wolf, new ItemStack(FemboyItems.PET_BANDANA.get()));
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.NECK).isEmpty(), "only the owner dresses it");
        use(owner, wolf, new ItemStack(FemboyItems.PET_BANDANA.get()));
        use(owner, wolf, new ItemStack(FemboyItems.MINI_WITCH_HAT.get()));
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.NECK).is(FemboyItems.PET_BANDANA.get()));
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.HEAD).is(FemboyItems.MINI_WITCH_HAT.get()));
        // The hat was the last stack put in the hand, so an empty hand shows the pet took the item
        // itself.
        assertTrue(owner.getMainHandItem().isEmpty(), "moved, not copied");

        // Each use of the shears removes one item, head slot first.
        use(owner, wolf, new ItemStack(Items.SHEARS));
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.HEAD).isEmpty(), "the hat comes off first");
        use(owner, wolf, new ItemStack(Items.SHEARS));
        assertTrue(PetOutfits.worn(wolf, PetOutfitItem.Slot.NECK).isEmpty(), "then the bandana");
        // Each removed item comes back to the owner's inventory, one of each.
        assertEquals(1, owner.getInventory().countItem(FemboyItems.MINI_WITCH_HAT.get()));
        assertEquals(1, owner.getInventory().countItem(FemboyItems.PET_BANDANA.get()));
    }
}
