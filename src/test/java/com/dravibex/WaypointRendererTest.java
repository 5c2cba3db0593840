/*
 * Checks where markers land in the recorded HUD text for a player at 0,64,0 on the 854 by 480
 * window, whose 70 degree field of view gives 240 / tan 35° ≈ 342.8 pixels per block one block
 * ahead.
 */
package com.dravibex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WaypointRendererTest {

    @AfterEach
    void leave() {
        Game.leave();
    }

    @Test
    void markersOfTheDimensionAreDrawnWhereTheyLie() throws Exception {
        Game.join("--quickPlaySingleplayer", "markers", "--pos", "0,64,0", "--rot", "0,0");
        WaypointManager.addWaypoint(new WaypointData("Ahead", 0, 65.62, 10, 0xFFFF5555, "minecraft:overworld"));
        WaypointManager.addWaypoint(new WaypointData("Right", -5, 65.62, 10, 0xFF55FF55, "minecraft:overworld"));
        WaypointManager.addWaypoint(new WaypointData("Behind", 0, 65.62, -10, 0xFF5555FF, "minecraft:overworld"));
        WaypointManager.addWaypoint(new WaypointData("Nether", 0, 65.62, 10, 0xFFFFFF55, "minecraft:the_nether"));

        String hud = Game.frame();
        // Ahead lies 10 blocks along +Z at 65.62, taken as eye height, so right and up are 0 and
        // the marker sits at the centre, 427,240.
        assertMarker(hud, "Ahead", 0xFFFF5555, 427, 240);
        // Right is 5 blocks toward -X, which yaw 0 puts on the right: 427 + 5 / 10 × 342.8 =
        // 598.4, cut to 598.
        assertMarker(hud, "Right", 0xFF55FF55, 598, 240);
        // Distance is measured from the feet at y 64: √(1.62² + 10²) ≈ 10.13, printed as 10.1.
        assertTrue(hud.contains("10.1 blocks"));
        // Behind gives ahead = -10 and is skipped; Nether is filtered out by its dimension.
        assertFalse(hud.contains("Behind"));
        assertFalse(hud.contains("Nether"));
    }

    @Test
    void turningThePlayerMovesTheMarkers() throws Exception {
        // Yaw 90 looks toward -X; a pitch of 30 looks down, so a marker at eye height rises.
        Game.join("--quickPlaySingleplayer", "turn", "--pos", "0,64,0", "--rot", "90,0");
        WaypointManager.addWaypoint(new WaypointData("West", -10, 65.62, 0, 0xFFFFFFFF, "minecraft:overworld"));
        assertMarker(Game.frame(), "West", 0xFFFFFFFF, 427, 240);
        Game.leave();

        // Joining the same world again reloads West from its file.
        Game.join("--quickPlaySingleplayer", "turn", "--pos", "0,64,0", "--rot", "90,30");
        // With pitch 30, ahead = 10 × cos 30 ≈ 8.66 and up = 10 × sin 30 = 5, so the marker rises
        // 5 / 8.66 × 342.8 ≈ 197.9 and lands at y 42.
        assertMarker(Game.frame(), "West", 0xFFFFFFFF, 427, 240 - 198);
    }

    /** The name is centred on the marker, just above it. */
    private static void assertMarker(String hud, String name, int color, int x, int y) {
        Matcher m = Pattern.compile("(?m)^(-?\\d+),(-?\\d+) #" + String.format("%08X", color) + " " + name + "$").matcher(hud);
        assertTrue(m.find(), hud);
        // Centred text starts half its width of 6 px a character left of the marker, so adding 3
        // px per letter gives the marker's x back, within 1.
        assertEquals(x, Integer.parseInt(m.group(1)) + name.length() * 3, 1);
        int nameY = Integer.parseInt(m.group(2));
        // Names are drawn 12 px above the marker, inside this 20 px band.
        assertTrue(nameY < y && nameY > y - 20, hud);
    }
}
