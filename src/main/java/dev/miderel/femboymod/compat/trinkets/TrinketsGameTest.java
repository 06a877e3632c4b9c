package dev.miderel.femboymod.compat.trinkets;

import com.mojang.authlib.GameProfile;

import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4516;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8791;

/** Server-side check of the Trinkets integration. */
public final class TrinketsGameTest {
    private TrinketsGameTest() {}

    private static class_6862<class_1792> tag(String path) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("trinkets", path));
    }

    public static void cosmeticsInTrinketsSlotsCount(class_4516 helper) {
        var player = new class_3222(helper.method_35943().method_8503(), helper.method_35943(),
                new GameProfile(
                        UUID.randomUUID(), "trinkets-test"), class_8791.method_53821());

        var ears = new class_1799(FemboyItems.CAT_EARS.get());
        helper.method_46226(ears.method_31573(tag("head/hat")), "cat ears fit the Trinkets hat slot");
        helper.method_46226(new class_1799(FemboyItems.SNEAKERS.get()).method_31573(tag("feet/shoes")),
                "sneakers fit the Trinkets shoes slot");
        helper.method_49994(new class_1799(FemboyItems.CANVAS_BACKPACK.get()).method_31573(tag("chest/back")),
                "backpacks don't go into Trinkets");

        // make sure players really have the slot (data/trinkets/entities)
        TrinketInventory hat = TrinketsApi.getTrinketComponent(player).orElseThrow().getInventory()
                .getOrDefault("head", Map.of()).get("hat");
        helper.method_46226(hat != null && hat.method_5439() > 0,
                "players have the head/hat slot (data/trinkets/entities)");

        hat.method_5447(0, ears);
        helper.method_46226(CosmeticsManager.worn(player).get(FemboySlots.HEAD_ACCESSORY)
                .method_31574(FemboyItems.CAT_EARS.get()), "ears in the Trinkets hat slot are worn");
        hat.method_5447(0, class_1799.field_8037);
        helper.method_36036();
    }
}
