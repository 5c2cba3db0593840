/*
 * Opens the waypoint list over a world holding count waypoints W0, W1 and so on at 3,68,-i, then
 * checks the rows, selecting and deleting, the close button and how far the list scrolls.
 */
package com.dravibex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravibex.Game;
import com.dravibex.WaypointData;
import com.dravibex.WaypointManager;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WaypointListScreenTest {

    @AfterEach
    void leave() {
        Game.leave();
    }

    private static Minecraft listOf(String world, int count) throws Exception {
        Minecraft mc = Game.join("--quickPlaySingleplayer", world);
        for (int i = 0; i < count; i++) {
            WaypointManager.addWaypoint(new WaypointData("W" + i, 3, 68, -i, 0xFFFFFFFF, "minecraft:overworld"));
        }
        mc.gui.setScreen(new WaypointListScreen(null));
        return mc;
    }

    @Test
    void deleteRemovesTheSelectedRowAndCloseReturnsToTheGame() throws Exception {
        Minecraft mc = listOf("list", 3);
        // W0 at 3,68,0 is √(3² + 4² + 0²) = 5 blocks from the player's default 0,64,0.
        assertTrue(Game.frame().contains("237,88 #FFAAAAAA 5.0 blocks away\n"));
        assertTrue(Game.frame().contains("#FF888888 X:3 Y:68 Z:-2\n"));

        // The click at y 114 is expected to select the second row, W1, which Delete at 420,418
        // then removes.
        Game.click(300, 114);
        Game.click(420, 418);
        List<String> names = WaypointManager.getWaypoints().stream().map(WaypointData::getName).toList();
        assertEquals(List.of("W0", "W2"), names);

        Game.click(560, 418);
        assertNull(mc.gui.screen());
    }

    @Test
    void theScrollOffsetStaysWithinItsRange() throws Exception {
        listOf("scroll", 20);
        String window = Game.window();
        // Dragging the scrollbar's thumb past the end shows the last row whole above the buttons.
        Game.xdotool("mousemove", "--window", window, "620", "80", "mousedown", "1",
                "mousemove", "--window", window, "620", "470", "mouseup", "1");
        assertTrue(Game.frame().contains("237,374 #FFFFFFFF W19\n"), Game.frame());
        // X11 button 5 scrolls down; five more steps at the end leave W19 where it was.
        Game.xdotool("mousemove", "--window", window, "300", "200", "click", "--repeat", "5", "--delay", "1", "5");
        assertTrue(Game.frame().contains("237,374 #FFFFFFFF W19\n"), Game.frame());
        // Forty steps up with button 4 take the offset back to 0, with W0 at the top, and no
        // further.
        Game.xdotool("click", "--repeat", "40", "--delay", "1", "4");
        assertTrue(Game.frame().contains("237,76 #FFFFFFFF W0\n"), Game.frame());
    }
}
