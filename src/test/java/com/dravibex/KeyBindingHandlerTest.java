/*
 * Presses P through xdotool in a joined world and checks which screen is open afterwards: one
 * press opens the waypoint list, keeping P held after Escape must not reopen it, and with another
 * screen open P changes nothing.
 */
package com.dravibex;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravibex.gui.AddWaypointScreen;
import com.dravibex.gui.WaypointListScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KeyBindingHandlerTest {

    @AfterEach
    void leave() throws Exception {
        // Released here as well, so that a test that stops early does not leave P held down for
        // the next one.
        Game.xdotool("keyup", "p");
        Game.leave();
    }

    @Test
    void pOpensTheListOncePerPressAndOnlyFromTheGame() throws Exception {
        Minecraft mc = Game.join("--quickPlaySingleplayer", "keys");
        // The stub's Options bind the social interactions key to P, and the test expects it to be
        // unbound once the mod is loaded.
        assertTrue(mc.options.keySocialInteractions.isUnbound());

        Game.xdotool("keydown", "p");
        assertInstanceOf(WaypointListScreen.class, mc.gui.screen());
        // Still held: closing the list doesn't bring it back.
        Game.xdotool("key", "Escape");
        assertNull(mc.gui.screen());
        Game.xdotool("keyup", "p");

        Screen add = new AddWaypointScreen(null);
        mc.gui.setScreen(add);
        Game.xdotool("keydown", "p");
        Game.xdotool("keyup", "p");
        // A press and release while the add screen is open leave that same screen in place.
        assertSame(add, mc.gui.screen());
    }
}
