/*
 * Opens the waypoint list when P goes from up to down while in a world, polling the raw key state
 * at the end of every client tick. The first tick with a player and level present also unbinds the
 * social interactions key, which P would otherwise trigger.
 */
package com.dravibex;

import com.mojang.blaze3d.platform.InputConstants;
import com.dravibex.gui.WaypointListScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

public class KeyBindingHandler {

    /**
     * Key state from the previous tick; comparing against it opens the screen once per press, not
     * on every tick the key is held.
     */
    private static boolean wasPressed = false;
    private static boolean unbound = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null || client.level == null) return;

            // Auto-unbind the social interactions key (P) on the first tick in a world
            if (!unbound) {
                client.options.keySocialInteractions.setKey(InputConstants.UNKNOWN);
                unbound = true;
            }

            // Check raw keyboard state (unaffected by key rebinds)
            long window = client.getWindow().handle();
            // GLFW is queried directly, so this check ignores whatever P is bound to in the
            // options.
            boolean pressed = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_P) == GLFW.GLFW_PRESS;

            if (pressed && !wasPressed) {
                if (client.gui.screen() == null) {
                    client.execute(() -> client.gui.setScreen(new WaypointListScreen(null)));
                }
            }

            wasPressed = pressed;
        });
    }
}
