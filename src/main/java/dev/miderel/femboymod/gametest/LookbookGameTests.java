package dev.miderel.femboymod.gametest;

import dev.miderel.femboymod.api.cosmetic.LookbookEntry;
import dev.miderel.femboymod.cosmetic.CosmeticsCatalog;
import dev.miderel.femboymod.profile.ProfileHooks;
import dev.miderel.femboymod.registry.FemboyItems;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;

/**
 * Lookbook gametests.
 *
 * <ul>
 *   <li>{@link #lookbookCoversEveryCosmetic} — every cosmetic of this mod in
 *       {@link CosmeticsCatalog} has a lookbook entry with sources.</li>
 *   <li>{@link #lookbookGivenOnceOnFirstJoin} — the book lands exactly once.</li>
 * </ul>
 */
public final class LookbookGameTests {

    /** The lookbook gametests, merged into the shared registration. */
    public static final List<CosmeticGameTests.Entry> ALL = List.of(
            new CosmeticGameTests.Entry("lookbook_covers_every_cosmetic", LookbookGameTests::lookbookCoversEveryCosmetic),
            new CosmeticGameTests.Entry("lookbook_given_once_on_first_join", LookbookGameTests::lookbookGivenOnceOnFirstJoin)
    );

    private LookbookGameTests() {
    }

    /**
     * Every cosmetic has a lookbook entry with sources. Fails with the list of
     * items that have none.
     */
    public static void lookbookCoversEveryCosmetic(GameTestHelper helper) {
        Registry<LookbookEntry> registry =
                helper.getLevel().registryAccess().lookupOrThrow(LookbookEntry.REGISTRY_KEY);

        List<String> missing = CosmeticsCatalog.items().stream()
                .filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("femboymod"))
                .filter(item -> registry.getOptional(LookbookEntry.keyOf(item))
                        .map(entry -> entry.sources().isEmpty())
                        .orElse(true))
                .map(item -> BuiltInRegistries.ITEM.getKey(item).toString())
                .toList();
        helper.assertTrue(missing.isEmpty(), "cosmetics without a lookbook source: " + missing);

        helper.assertTrue(CosmeticsCatalog.items().size() >= 30, "catalog lists the cosmetics");
        helper.succeed();
    }

    /** Exactly one lookbook on the first join, none on the second. */
    public static void lookbookGivenOnceOnFirstJoin(GameTestHelper helper) {
        WearableGameTests.withPlayer(helper, player -> {
            ProfileHooks.onJoin(player);
            ProfileHooks.onJoin(player);
            var book = FemboyItems.LOOKBOOK.get();
            helper.assertValueEqual(player.getInventory().countItem(book), 1, "lookbooks after two joins");
        });
    }
}
