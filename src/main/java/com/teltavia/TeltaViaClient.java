/*
 * Client entry point: loads saved profiles from disk first, then registers the commands that read
 * and change them.
 */
package com.teltavia;

import com.teltavia.command.ModCommands;
import com.teltavia.config.ProfileManager;

import net.fabricmc.api.ClientModInitializer;

public class TeltaViaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ProfileManager.getInstance().loadProfiles();
        ModCommands.registerCommands();
    }
}
