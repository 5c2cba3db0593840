package com.dravibex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/**
 * The game, started once for all tests through its start, which loads the mod from
 * fabric.mod.json; its window is driven with xdotool as a user would.
 */
public final class Game {
    private static Path dir;
    private static Minecraft minecraft;

    /** Joins a world; the first call also opens the window and loads the mod. */
    public static Minecraft join(String... world) throws Exception {
        boolean first = Minecraft.getInstance() == null;
        List<String> args = new ArrayList<>(List.of("--gameDir", dir().toString()));
        args.addAll(Arrays.asList(world));
        minecraft = Main.start(args.toArray(new String[0]));
        if (first) xdotool("windowfocus", "--sync", window());
        pump();
        return minecraft;
    }

    public static void leave() {
        minecraft.gui.setScreen(null);
        Main.leave(minecraft);
    }

    public static Path dir() throws Exception {
        if (dir == null) dir = Files.createTempDirectory("waypoints");
        return dir;
    }

    public static void click(int x, int y) throws Exception {
        xdotool("mousemove", "--window", window(), "" + x, "" + y, "click", "1");
    }

    public static void xdotool(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        pump();
    }

    /** Hands the window's events to the game and runs a few ticks, as its loop does. */
    public static void pump() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            GLFW.glfwPollEvents();
            Main.tick(minecraft);
        }
    }

    public static String frame() {
        return Main.frame(minecraft);
    }

    public static String window() {
        return "" + GLFWNativeX11.glfwGetX11Window(minecraft.getWindow().handle());
    }
}
