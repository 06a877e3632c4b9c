/*
 * NeoForge's implementation of the platform helper. init installs an instance, registers the
 * wardrobe and profile attachment types, and adds the three data-pack registries when NeoForge
 * asks for new ones. The first addons request scans every mod's annotation data for
 * RegisterFemboyAddon. It creates each class found through its public no-argument constructor,
 * then caches the list. The treat day lives in the villager's persistent compound, while the
 * wardrobe and profile live in attachments.
 */
package dev.miderel.femboymod.platform.neoforge;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.api.FemboyAddon;
import dev.miderel.femboymod.api.RegisterFemboyAddon;
import dev.miderel.femboymod.api.cosmetic.CosmeticStats;
import dev.miderel.femboymod.api.cosmetic.LookbookEntry;
import dev.miderel.femboymod.api.cosmetic.SetBonus;
import dev.miderel.femboymod.cosmetic.CosmeticInventory;
import dev.miderel.femboymod.platform.PlatformHelper;
import dev.miderel.femboymod.profile.ProfileHooks;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Type;

/**
 * NeoForge: addons annotated {@link RegisterFemboyAddon}, the treat day in the villager's persistent data, the
 * wardrobe and profile as data attachments.
 */
public final class PlatformHelperImpl implements PlatformHelper.Platform {
	/**
	 * Compared against each scanned annotation's type, because scan data names annotation types as
	 * ASM types rather than loaded classes.
	 */
	private static final Type ADDON_ANNOTATION = Type.getType(RegisterFemboyAddon.class);
	/**
	 * Key of the treat day inside the villager's persistent data compound.
	 */
	private static final String LAST_TREAT_DAY = "femboymod:last_treat_day";
	private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(FemboyMod.MOD_ID, NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
	private static final RegistrySupplier<AttachmentType<CosmeticInventory>> WARDROBE = ATTACHMENT_TYPES.register("wardrobe",
			() -> AttachmentType.builder(CosmeticInventory::new).serialize(CosmeticInventory.MAP_CODEC).build());
	private static final RegistrySupplier<AttachmentType<ProfileHooks.Profile>> PROFILE = ATTACHMENT_TYPES.register("profile",
			() -> AttachmentType.builder(ProfileHooks.Profile::new).serialize(ProfileHooks.Profile.MAP_CODEC).copyOnDeath().build());

	private List<FemboyAddon> addons;

	private PlatformHelperImpl() {
	}

	public static void init(final IEventBus modBus) {
		PlatformHelper.install(new PlatformHelperImpl());
		// Registers the attachment types; WARDROBE.get() and PROFILE.get() depend on this having
		// happened.
		ATTACHMENT_TYPES.register();
		modBus.addListener(DataPackRegistryEvent.NewRegistry.class, event -> {
			// The same codec is passed as both the data codec and the network codec, so entries of
			// each registry are also synced to clients.
			event.dataPackRegistry(LookbookEntry.REGISTRY_KEY, LookbookEntry.CODEC, LookbookEntry.CODEC);
			event.dataPackRegistry(CosmeticStats.REGISTRY_KEY, CosmeticStats.CODEC, CosmeticStats.CODEC);
			event.dataPackRegistry(SetBonus.REGISTRY_KEY, SetBonus.CODEC, SetBonus.CODEC);
		});
	}

	@Override
	public List<FemboyAddon> addons() {
		if (this.addons == null) {
			// One instance is created per annotated class found in any mod. If any class can't be
			// created, the exception escapes, the cache stays null, and the next call scans again.
			this.addons = ModList.get().getAllScanData().stream()
					.flatMap(data -> data.getAnnotations().stream())
					.filter(annotation -> ADDON_ANNOTATION.equals(annotation.annotationType()))
					.map(annotation -> create(annotation.clazz().getClassName()))
					.toList();
		}
		return this.addons;
	}

	private static FemboyAddon create(final String className) {
		try {
			// Needs a public no-argument constructor. A class that isn't a FemboyAddon fails
			// asSubclass with ClassCastException, which is wrapped the same way as reflection
			// failures.
			return Class.forName(className).asSubclass(FemboyAddon.class).getConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalStateException("Can't create femboymod addon " + className, e);
		}
	}

	@Override
	public long getLastTreatDay(final Villager villager) {
		// A missing key reads as Long.MIN_VALUE, meaning the villager never gave a treat.
		return villager.getPersistentData().getLongOr(LAST_TREAT_DAY, Long.MIN_VALUE);
	}

	@Override
	public void setLastTreatDay(final Villager villager, final long day) {
		villager.getPersistentData().putLong(LAST_TREAT_DAY, day);
	}

	@Override
	public CosmeticInventory wardrobe(final Player player) {
		// getData creates the attachment from its default factory when absent, so the wardrobe is
		// never null.
		return player.getData(WARDROBE.get());
	}

	@Override
	public ProfileHooks.Profile profile(final Player player) {
		return player.getData(PROFILE.get());
	}

	@Override
	public boolean canMobGrief(final ServerLevel level, @Nullable final Entity entity) {
		// NeoForge's hook posts an event that may overrule the mobGriefing game rule for this
		// entity.
		return EventHooks.canEntityGrief(level, entity);
	}
}
