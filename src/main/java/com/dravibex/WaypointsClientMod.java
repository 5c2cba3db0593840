/*
 * Client entry point that wires up waypoint storage, the P-key handler and the renderer.
 */
package com.dravibex;

import net.fabricmc.api.ClientModInitializer;

public class WaypointsClientMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        WaypointManager.init();
        KeyBindingHandler.register();
        new WaypointRenderer().initialize();
    }
}
