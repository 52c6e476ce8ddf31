/*
 * Gives Mod Menu a factory that builds the settings screen, passing in the screen to return to as
 * its parent.
 */
package dev.dorrelix.hotterbar.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.dorrelix.hotterbar.config.HotterBarConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HotterBarConfigScreen::new;
    }
}
