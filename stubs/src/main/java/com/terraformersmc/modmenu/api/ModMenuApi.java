// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint of a mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
