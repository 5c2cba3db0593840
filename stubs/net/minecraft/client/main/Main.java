// Stand-in for the game's start: loads the mods as Fabric Loader does, opens the window and runs the game loop.
package net.minecraft.client.main;

import static org.lwjgl.glfw.GLFW.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Main {
    private static final DeltaTracker DELTA = new DeltaTracker() {};
    private static double mouseX;
    private static double mouseY;
    /** The mouse button held down, for drags, or -1. */
    private static int heldButton = -1;

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start(args);
        long window = minecraft.getWindow().handle();
        String printed = "";
        long nextTick = System.nanoTime();
        while (!glfwWindowShouldClose(window)) {
            glfwPollEvents();
            // Twenty ticks a second, whatever the frame rate.
            if (System.nanoTime() >= nextTick) {
                tick(minecraft);
                nextTick += 50_000_000L;
            }
            String frame = frame(minecraft);
            if (!frame.equals(printed)) {
                System.out.print(frame);
                System.out.flush();
                printed = frame;
            }
            Thread.sleep(10);
        }
        leave(minecraft);
        glfwTerminate();
    }

    /**
     * On the first call of a run, opens the window and loads the mods; then joins the world that
     * the arguments name.
     */
    public static Minecraft start(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        // Options are read in pairs, with the leading dashes cut. --pos, --rot and --dimension
        // exist only in this stub; the game's Main has no such options.
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].replaceFirst("^--", ""), args[i + 1]);

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            minecraft = new Minecraft(new File(options.getOrDefault("gameDir", "run")),
                    new Window(854, 480, "Minecraft"));
            listen(minecraft);
            loadMods();
        }

        String world = options.get("quickPlaySingleplayer");
        String address = options.get("quickPlayMultiplayer");
        minecraft.singleplayerServer = world == null ? null
                : new IntegratedServer(minecraft.gameDirectory.toPath().resolve("saves").resolve(world));
        minecraft.currentServer = address == null ? null : new ServerData(address);
        double[] pos = numbers(options.getOrDefault("pos", "0,64,0"));
        double[] rot = numbers(options.getOrDefault("rot", "0,0"));
        minecraft.player = new LocalPlayer(pos[0], pos[1], pos[2], (float) rot[0], (float) rot[1]);
        minecraft.level = new ClientLevel(new ResourceKey(
                Identifier.parse(options.getOrDefault("dimension", "minecraft:overworld"))));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new ClientPacketListener(), new PacketSender() {}, minecraft);
        return minecraft;
    }

    private static double[] numbers(String text) {
        return Arrays.stream(text.split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    /** Fires DISCONNECT and leaves the world. */
    public static void leave(Minecraft minecraft) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), minecraft);
        minecraft.player = null;
        minecraft.level = null;
        minecraft.singleplayerServer = null;
        minecraft.currentServer = null;
    }

    /** One client tick: the tasks handed to execute(), then END_CLIENT_TICK. */
    public static void tick(Minecraft minecraft) {
        minecraft.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
    }

    /** Draws the HUD, then the open screen, and gives back the texts drawn as they are printed. */
    public static String frame(Minecraft minecraft) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.getWindow().getGuiScaledWidth(),
                minecraft.getWindow().getGuiScaledHeight());
        HudElementRegistry.extractAll(graphics, DELTA);
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0);
        StringBuilder frame = new StringBuilder("frame ")
                .append(screen == null ? "game" : screen.getClass().getSimpleName()).append('\n');
        for (String text : graphics.texts) frame.append(text).append('\n');
        return frame.toString();
    }

    /** As Fabric Loader does: each client entrypoint of each fabric.mod.json on the class path. */
    private static void loadMods() throws Exception {
        Enumeration<URL> files = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                // Only client entrypoints written as plain class-name strings run here; Fabric
                // Loader also runs main entrypoints first and accepts objects that name a value
                // and an adapter.
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    Class<?> type = Class.forName(entrypoint.getAsString());
                    ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
    }

    /** Hands the window's input to the open screen as the game does; with no screen it goes nowhere. */
    private static void listen(Minecraft minecraft) {
        long window = minecraft.getWindow().handle();
        glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            // Nothing here feeds key mappings; with no screen open, the game hands keys to its key
            // bindings instead.
            if (action != GLFW_RELEASE) toScreen(minecraft, screen -> screen.keyPressed(new KeyEvent(key)));
        });
        glfwSetCharCallback(window, (w, codepoint) ->
                toScreen(minecraft, screen -> screen.charTyped(new CharacterEvent(codepoint))));
        glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
            MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
            heldButton = action == GLFW_PRESS ? button : -1;
            toScreen(minecraft, screen -> {
                // doubleClick is always false here; the game's mouse handler sets it when a second
                // click follows closely.
                if (action == GLFW_PRESS) screen.mouseClicked(event, false);
                else screen.mouseReleased(event);
            });
        });
        glfwSetCursorPosCallback(window, (w, x, y) -> {
            if (heldButton >= 0) {
                MouseButtonEvent event = new MouseButtonEvent(x, y, heldButton);
                toScreen(minecraft, screen -> screen.mouseDragged(event, x - mouseX, y - mouseY));
            }
            mouseX = x;
            mouseY = y;
        });
        glfwSetScrollCallback(window, (w, dx, dy) ->
                toScreen(minecraft, screen -> screen.mouseScrolled(mouseX, mouseY, dx, dy)));
    }

    private static void toScreen(Minecraft minecraft, Consumer<Screen> action) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) action.accept(screen);
    }
}
