/*
 * Fabric's implementation of the platform helper. init installs an instance and registers the
 * three synced data-pack registries. Each data method reads or writes an attachment on the entity.
 * The treat day, wardrobe and profile attachments are persistent, and only the profile is also
 * copied to the new player on death. Addons are read from the entrypoint on the first request and
 * then kept.
 */
package dev.miderel.femboymod.platform.fabric;

import com.mojang.serialization.Codec;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.cosmetic.CosmeticStats;
import dev.miderel.femboymod.api.cosmetic.LookbookEntry;
import dev.miderel.femboymod.api.cosmetic.SetBonus;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.profile.ProfileHooks;

import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

import org.jetbrains.annotations.Nullable;

/** Fabric: addons from the "femboymod" entrypoint; the treat day, wardrobe and profile as persistent data attachments. */
public final class PlatformHelperImpl implements PlatformHelper.Platform {
	private static final AttachmentType<Long> LAST_TREAT_DAY =
			AttachmentRegistry.createPersistent(FemboyMod.id("last_treat_day"), Codec.LONG);
	private static final AttachmentType<CosmeticInventory> WARDROBE =
			AttachmentRegistry.createPersistent(FemboyMod.id("wardrobe"), CosmeticInventory.CODEC);
	/**
	 * copyOnDeath carries the profile across a respawn. The wardrobe attachment above lacks it, so
	 * a respawned player gets a fresh, empty one.
	 */
	private static final AttachmentType<ProfileHooks.Profile> PROFILE = AttachmentRegistry.create(FemboyMod.id("profile"),
			builder -> builder.persistent(ProfileHooks.Profile.CODEC).copyOnDeath());

	/**
	 * Null until addons() first runs, then holds the cached list.
	 */
	private List<FemboyAddon> addons;

	private PlatformHelperImpl() {
	}

	public static void init() {
		PlatformHelper.install(new PlatformHelperImpl());
		DynamicRegistries.registerSynced(LookbookEntry.REGISTRY_KEY, LookbookEntry.CODEC);
		DynamicRegistries.registerSynced(CosmeticStats.REGISTRY_KEY, CosmeticStats.CODEC);
		DynamicRegistries.registerSynced(SetBonus.REGISTRY_KEY, SetBonus.CODEC);
	}

	@Override
	public List<FemboyAddon> addons() {
		if (this.addons == null) {
			// List.copyOf yields an unmodifiable list, so callers can't change the cached addons.
			this.addons = List.copyOf(FabricLoader.getInstance().getEntrypoints(FemboyAddon.FABRIC_ENTRYPOINT, FemboyAddon.class));
		}
		return this.addons;
	}

	@Override
	public long getLastTreatDay(final Villager villager) {
		// A villager with no attachment reports Long.MIN_VALUE, the value that means it never gave
		// a treat.
		return villager.getAttachedOrElse(LAST_TREAT_DAY, Long.MIN_VALUE);
	}

	@Override
	public void setLastTreatDay(final Villager villager, final long day) {
		villager.setAttached(LAST_TREAT_DAY, day);
	}

	@Override
	public CosmeticInventory wardrobe(final Player player) {
		// Creates and attaches an empty inventory on first access, so this never returns null.
		return player.getAttachedOrCreate(WARDROBE, CosmeticInventory::new);
	}

	@Override
	public ProfileHooks.Profile profile(final Player player) {
		return player.getAttachedOrCreate(PROFILE, ProfileHooks.Profile::new);
	}

	@Override
	public boolean canMobGrief(final ServerLevel level, @Nullable final Entity entity) {
		// The entity argument is not used here; only the mobGriefing game rule decides.
		return level.getGameRules().get(GameRules.MOB_GRIEFING);
	}
}
