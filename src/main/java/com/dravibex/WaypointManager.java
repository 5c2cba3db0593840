/*
 * Keeps the waypoint list for the current world or server, loading it from a per-world JSON file
 * on join and dropping it on disconnect. Loading sets currentFile, which every later save writes
 * to; after a disconnect, save does nothing until the next load. addWaypoint and removeWaypoint
 * change the shared list and write it out straight away.
 */
package com.dravibex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.world.level.storage.LevelResource;

public class WaypointManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Never null: every load path, failure and clear assigns a fresh list. getWaypoints returns
     * this same instance, not a copy.
     */
    private static List<WaypointData> waypoints = new ArrayList<>();
    private static File currentFile;

    public static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> loadForCurrentWorld());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
    }

    public static void loadForCurrentWorld() {
        currentFile = getFileForCurrentWorld();
        if (currentFile != null && currentFile.exists()) {
            try (Reader reader = new FileReader(currentFile)) {
                Type listType = new TypeToken<ArrayList<WaypointData>>() {}.getType();
                // Gson returns null for an empty file, which falls back to an empty list below.
                List<WaypointData> loaded = GSON.fromJson(reader, listType);
                if (loaded != null) {
                    waypoints = loaded;
                } else {
                    waypoints = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                waypoints = new ArrayList<>();
            }
        } else {
            waypoints = new ArrayList<>();
        }
    }

    public static void save() {
        if (currentFile == null) return;

        try {
            File parent = currentFile.getParentFile();
            // Creates missing folders, such as the per-server directory, before the first write.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (Writer writer = new FileWriter(currentFile)) {
                GSON.toJson(waypoints, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clear() {
        waypoints = new ArrayList<>();
        currentFile = null;
    }

    private static File getFileForCurrentWorld() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.hasSingleplayerServer()) {
            Path worldPath = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT);
            return new File(worldPath.toFile(), "waypoints.json");
        } else {
            ServerData server = mc.getCurrentServer();
            if (server != null && server.ip != null) {
                // Every character outside letters, digits, dot, underscore and hyphen becomes an
                // underscore, so play:25565 maps to the folder play_25565.
                String sanitized = server.ip.replaceAll("[^a-zA-Z0-9._-]", "_");
                return new File(mc.gameDirectory, "waypoints/servers/" + sanitized + "/waypoints.json");
            }
            // Multiplayer sessions with no server entry still get a file, and they all share it.
            return new File(mc.gameDirectory, "waypoints/unknown/waypoints.json");
        }
    }

    public static List<WaypointData> getWaypoints() {
        return waypoints;
    }

    public static void addWaypoint(WaypointData waypoint) {
        waypoints.add(waypoint);
        save();
    }

    public static void removeWaypoint(int index) {
        // Out-of-range indices are ignored and cause no save.
        if (index >= 0 && index < waypoints.size()) {
            waypoints.remove(index);
            save();
        }
    }
}
