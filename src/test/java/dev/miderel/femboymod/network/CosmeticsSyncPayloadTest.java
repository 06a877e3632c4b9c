/*
 * Covers two cosmetic packets. The first is the server-to-client sync, which a slot change only
 * queues and the next server tick sends; of(player, true) keeps a backpack's contents and
 * of(player, false) drops them. The second is the creative panel's set request, which the server
 * applies only for a creative player. Its stream codec refuses a stack whose components can't go
 * together.
 */
package dev.miderel.femboymod.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.miderel.femboymod.TestGame;
import dev.miderel.femboymod.api.cosmetic.FemboySlots;
import dev.miderel.femboymod.cosmetic.CosmeticsManager;
import dev.miderel.femboymod.registry.FemboyItems;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.fabricmc.loader.launch.Start;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class CosmeticsSyncPayloadTest {
	private final MinecraftServer server = TestGame.server();

	@Test
	void changesAreSentOnTheTickAndOthersDontSeeInsideTheBackpack() {
		var player = Start.join(this.server, "Alex");
		// Ticking once before any change gives a sync queued on join its tick, so the dirty flag
		// checked below comes from the set and setHidden calls.
		this.server.tick();
		var backpack = new ItemStack(FemboyItems.CANVAS_BACKPACK.get());
		// A backpack holding 64 diamonds in its container component, so the payload that keeps
		// contents and the one that strips them can be told apart.
		backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIAMOND, 64))));
		CosmeticsManager.set(player, FemboySlots.BACK, backpack);
		CosmeticsManager.setHidden(player, FemboySlots.BACK, true);
		// set and setHidden only mark the player dirty; nothing is sent until the server ticks.
		assertTrue(CosmeticsSyncPayload.isDirty(player), "queued, not sent yet");

		this.server.tick();
		assertFalse(CosmeticsSyncPayload.isDirty(player));
		// With true, the back stack in the payload still carries the container. With false, the
		// item and the hidden flag come through but the container does not.
		assertTrue(CosmeticsSyncPayload.of(player, true).cosmetics().get(FemboySlots.BACK).has(DataComponents.CONTAINER));
		var seen = CosmeticsSyncPayload.of(player, false);
		assertTrue(seen.cosmetics().get(FemboySlots.BACK).is(FemboyItems.CANVAS_BACKPACK.get()) && seen.hidden().contains(FemboySlots.BACK));
		assertFalse(seen.cosmetics().get(FemboySlots.BACK).has(DataComponents.CONTAINER));
		// The stripped stack is a different stack from the worn one, which keeps its 64 diamonds.
		assertTrue(backpack.has(DataComponents.CONTAINER), "the worn stack keeps its contents");
	}

	@Test
	void theCreativePanelSetsSlotsOnlyWithAValidStackForACreativePlayer() {
		var player = Start.join(this.server, "Sam");
		// setLocalPlayer picks the player that sendToServer sends for, and the request is only
		// handled on the next tick.
		NetworkManager.setLocalPlayer(player);
		var ears = new ItemStack(FemboyItems.CAT_EARS.get());
		NetworkManager.sendToServer(new CreativeCosmeticSetPayload(FemboySlots.HEAD_ACCESSORY, ears));
		this.server.tick();
		// Sam joined outside creative, so the first request leaves every slot empty.
		assertTrue(CosmeticsManager.get(player).isEmpty(), "survival players can't");

		player.setGameMode(GameType.CREATIVE);
		NetworkManager.sendToServer(new CreativeCosmeticSetPayload(FemboySlots.HEAD_ACCESSORY, ears));
		this.server.tick();
		assertTrue(CosmeticsManager.get(player).get(FemboySlots.HEAD_ACCESSORY).is(FemboyItems.CAT_EARS.get()));

		// A copy of the ears that is both damageable and stackable to 64. Encoding it goes
		// through, but decoding the same buffer throws, so such a stack is refused when it is
		// read.
		var broken = ears.copy();
		broken.set(DataComponents.MAX_DAMAGE, 10);
		broken.set(DataComponents.MAX_STACK_SIZE, 64);
		var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
		CreativeCosmeticSetPayload.STREAM_CODEC.encode(buf, new CreativeCosmeticSetPayload(FemboySlots.FACE, broken));
		assertThrows(RuntimeException.class, () -> CreativeCosmeticSetPayload.STREAM_CODEC.decode(buf));
	}
}
