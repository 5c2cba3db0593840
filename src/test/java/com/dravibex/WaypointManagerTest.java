/*
 * Checks that waypoints are saved per world or per server under the game folder and read back on
 * the next join: the list empties on leave, comes back in order with every field, stays apart
 * between worlds, and an empty or broken file gives an empty list.
 */
package com.dravibex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WaypointManagerTest {

    @AfterEach
    void leave() {
        Game.leave();
    }

    @Test
    void aWorldsWaypointsComeBackOnJoin() throws Exception {
        Game.join("--quickPlaySingleplayer", "round");
        WaypointManager.addWaypoint(new WaypointData("Home", 1.5, 64, -3, 0xFFFF5555, "minecraft:overworld"));
        WaypointManager.addWaypoint(new WaypointData("Mine", -20, 12, 40, 0xFF55FF55, "minecraft:the_nether"));
        Game.leave();
        // Leaving is expected to clear the list held in memory, so what follows can only come from
        // the file.
        assertTrue(WaypointManager.getWaypoints().isEmpty());

        Game.join("--quickPlaySingleplayer", "round");
        List<WaypointData> loaded = WaypointManager.getWaypoints();
        // The order of adding is kept: Home first, then Mine.
        assertEquals(2, loaded.size());
        assertEquals("Home", loaded.get(0).getName());
        WaypointData mine = loaded.get(1);
        assertEquals("Mine", mine.getName());
        assertEquals(-20, mine.getX());
        assertEquals(12, mine.getY());
        assertEquals(40, mine.getZ());
        assertEquals(0xFF55FF55, mine.getColor());
        assertEquals("minecraft:the_nether", mine.getDimension());
        // Singleplayer files sit in the world's own save folder under the game directory.
        assertTrue(Files.exists(Game.dir().resolve("saves/round/waypoints.json")));

        Game.leave();
        Game.join("--quickPlaySingleplayer", "another");
        assertTrue(WaypointManager.getWaypoints().isEmpty());
    }

    @Test
    void serversAndSessionsWithoutServerDataHaveTheirOwnFiles() throws Exception {
        Game.join("--quickPlayMultiplayer", "host:25565");
        WaypointManager.addWaypoint(new WaypointData("Base", 0, 70, 0, 0xFFFFFFFF, "minecraft:overworld"));
        // The colon of host:25565 becomes an underscore in the folder name.
        assertTrue(Files.exists(Game.dir().resolve("waypoints/servers/host_25565/waypoints.json")));
        Game.leave();

        // With no quick play arguments, neither a world nor a server is set, and the file is
        // expected under waypoints/unknown.
        Game.join();
        assertTrue(WaypointManager.getWaypoints().isEmpty());
        WaypointManager.addWaypoint(new WaypointData("Spawn", 0, 70, 0, 0xFFFFFFFF, "minecraft:overworld"));
        assertTrue(Files.exists(Game.dir().resolve("waypoints/unknown/waypoints.json")));
    }

    @Test
    void emptyAndUnreadableFilesGiveAnEmptyList() throws Exception {
        for (String content : new String[] {"", "[{\"name\": "}) {
            // Each world is named after the content length, bad0 and bad10, so each case has its
            // own save folder.
            Path file = Game.dir().resolve("saves/bad" + content.length() + "/waypoints.json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, content);
            Game.join("--quickPlaySingleplayer", "bad" + content.length());
            assertTrue(WaypointManager.getWaypoints().isEmpty());
            Game.leave();
        }
    }
}
