/*
 * Builds a throwaway server player and checks three things: that the mod's cosmetic items carry
 * the right Trinkets item tags, that players get a head/hat trinket slot, and that a stack put
 * into that slot is reported as worn by CosmeticsManager. The hat slot is then emptied again
 * before the test succeeds.
 */
package dev.miderel.femboymod.compat.trinkets;

import com.mojang.authlib.GameProfile;

import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Server-side check of the Trinkets integration. */
public final class TrinketsGameTest {
    private TrinketsGameTest() {}

    /**
     * Trinkets slot tags live in the "trinkets" namespace with a "group/slot" path, so
     * tag("head/hat") yields trinkets:head/hat.
     */
    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("trinkets", path));
    }

    public static void cosmeticsInTrinketsSlotsCount(GameTestHelper helper) {
        var player = new ServerPlayer(helper.getLevel().getServer(), helper.getLevel(),
                new GameProfile(
                        UUID.randomUUID(), "trinkets-test"), ClientInformation.createDefault());

        var ears = new ItemStack(FemboyItems.CAT_EARS.get());
        helper.assertTrue(ears.is(tag("head/hat")), "cat ears fit the Trinkets hat slot");
        helper.assertTrue(new ItemStack(FemboyItems.SNEAKERS.get()).is(tag("feet/shoes")),
                "sneakers fit the Trinkets shoes slot");
        // The backpack is expected to lack the chest/back tag.
        helper.assertFalse(new ItemStack(FemboyItems.CANVAS_BACKPACK.get()).is(tag("chest/back")),
                "backpacks don't go into Trinkets");

        // make sure players really have the slot (data/trinkets/entities)
        TrinketInventory hat = TrinketsApi.getTrinketComponent(player).orElseThrow().getInventory()
                .getOrDefault("head", Map.of()).get("hat");
        // getOrDefault turns a missing "head" group into an empty map, so a missing group or slot
        // both end as a null hat here rather than an exception.
        helper.assertTrue(hat != null && hat.getContainerSize() > 0,
                "players have the head/hat slot (data/trinkets/entities)");

        hat.setItem(0, ears);
        // The ears are put straight into the trinket inventory, not an armor slot, so this proves
        // CosmeticsManager sees Trinkets contents under HEAD_ACCESSORY.
        helper.assertTrue(CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY)
                .is(FemboyItems.CAT_EARS.get()), "ears in the Trinkets hat slot are worn");
        hat.setItem(0, ItemStack.EMPTY);
        helper.succeed();
    }
}
