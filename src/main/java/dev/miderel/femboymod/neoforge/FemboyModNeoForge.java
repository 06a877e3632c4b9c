/*
 * NeoForge entry point. It sets up the platform layer on the mod event bus before common mod init,
 * and adds Curios slots only when the curios mod is loaded.
 */
package dev.miderel.femboymod.neoforge;

import dev.miderel.femboymod.FemboyMod;
import dev.miderel.femboymod.compat.curios.CuriosSlots;
import dev.miderel.femboymod.platform.neoforge.PlatformHelperImpl;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

@Mod("femboymod")
public final class FemboyModNeoForge {

    public FemboyModNeoForge(final IEventBus modBus) {
        PlatformHelperImpl.init(modBus);
        FemboyMod.init();
        if (ModList.get().isLoaded("curios")) {
            CuriosSlots.register();
        }
        // Game tests are hooked up on the same mod bus after the rest of setup.
        FemboyGameTestsNeoForge.register(modBus);
    }
}
