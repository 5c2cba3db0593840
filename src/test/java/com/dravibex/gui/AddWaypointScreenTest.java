/*
 * Drives the add screen with real clicks and typing at fixed spots of the 854 by 480 window:
 * Create saves a named waypoint at the player's position and dimension in the chosen colour,
 * Cancel adds nothing, and the name field keeps at most 32 characters and edits at the cursor.
 */
package com.dravibex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravibex.Game;
import com.dravibex.WaypointData;
import com.dravibex.WaypointManager;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AddWaypointScreenTest {
    // Places on the 854 x 480 screen: the name field, the red swatch, Cancel and Create.
    private static final int[] NAME = {300, 110};
    private static final int[] RED = {287, 157};
    private static final int[] CANCEL = {300, 240};
    private static final int[] CREATE = {500, 240};

    @AfterEach
    void leave() {
        Game.leave();
    }

    private static void click(int[] at) throws Exception {
        Game.click(at[0], at[1]);
    }

    @Test
    void createAddsTheNamedWaypointAtThePlayer() throws Exception {
        Minecraft mc = Game.join("--quickPlaySingleplayer", "add", "--pos", "3,70,-8", "--dimension", "minecraft:the_end");
        mc.gui.setScreen(new WaypointListScreen(null));
        // This spot on the waypoint list is expected to open the add screen.
        Game.click(290, 418);
        // Create with the name still empty is expected to keep the screen open and add nothing.
        click(CREATE);
        assertInstanceOf(AddWaypointScreen.class, mc.gui.screen());
        assertTrue(WaypointManager.getWaypoints().isEmpty());

        click(NAME);
        Game.xdotool("type", "Home");
        click(RED);
        click(CREATE);
        assertInstanceOf(WaypointListScreen.class, mc.gui.screen());
        assertEquals(1, WaypointManager.getWaypoints().size());
        WaypointData home = WaypointManager.getWaypoints().get(0);
        assertEquals("Home", home.getName());
        // The position and dimension come from the --pos and --dimension the game was joined with.
        assertEquals(3, home.getX());
        assertEquals(70, home.getY());
        assertEquals(-8, home.getZ());
        // 0xFFFF5555 is the colour of the swatch clicked at RED.
        assertEquals(0xFFFF5555, home.getColor());
        assertEquals("minecraft:the_end", home.getDimension());
    }

    @Test
    void cancelAddsNothing() throws Exception {
        Minecraft mc = Game.join("--quickPlaySingleplayer", "cancel");
        // Even with a null parent, leaving the add screen is expected to open the waypoint list.
        mc.gui.setScreen(new AddWaypointScreen(null));
        click(NAME);
        Game.xdotool("type", "Away");
        click(CANCEL);
        assertInstanceOf(WaypointListScreen.class, mc.gui.screen());
        assertTrue(WaypointManager.getWaypoints().isEmpty());
    }

    @Test
    void theNameFieldEditsAtTheCursor() throws Exception {
        Minecraft mc = Game.join("--quickPlaySingleplayer", "field");
        mc.gui.setScreen(new AddWaypointScreen(null));
        click(NAME);
        Game.xdotool("type", "abcdefghijklmnopqrstuvwxyz0123456789");
        // Of the 36 characters typed, only the first 32 are kept.
        assertEquals("abcdefghijklmnopqrstuvwxyz012345", name());

        // From the cursor at the end of ...012345: BackSpace drops 5, two Lefts stop before 3,
        // BackSpace drops 2, Delete drops 3, and Right then Left come back to just before 4, where
        // the dash goes.
        Game.xdotool("key", "BackSpace", "Left", "Left", "BackSpace", "Delete", "Right", "Left");
        Game.xdotool("type", "-");
        assertEquals("abcdefghijklmnopqrstuvwxyz01-4", name());

        // The first Escape only leaves the field: typing no longer reaches it.
        Game.xdotool("key", "Escape");
        Game.xdotool("type", "q");
        assertInstanceOf(AddWaypointScreen.class, mc.gui.screen());
        assertEquals("abcdefghijklmnopqrstuvwxyz01-4", name());
        Game.xdotool("key", "Escape");
        assertInstanceOf(WaypointListScreen.class, mc.gui.screen());
    }

    /** The text drawn in the name field. */
    private static String name() {
        // The field's text is recorded at 262,108; it follows the colour, after the first space
        // from index 8.
        String line = Game.frame().lines().filter(l -> l.startsWith("262,108 ")).findFirst().orElseThrow();
        return line.substring(line.indexOf(' ', 8) + 1);
    }
}
