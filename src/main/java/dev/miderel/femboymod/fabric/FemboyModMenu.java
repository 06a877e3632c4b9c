/*
 * Hooks the mod's config screen into Mod Menu.
 */
package dev.miderel.femboymod.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.miderel.femboymod.client.ConfigScreen;

public final class FemboyModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Mod Menu passes in the parent screen, which the constructor reference receives.
		return ConfigScreen::new;
	}
}
