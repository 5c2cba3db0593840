// Stand-in for Minecraft's Window: a real GLFW window with no GL context, at GUI scale 1.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

public class Window {
    private final long handle;
    private final int width;
    private final int height;

    public Window(int width, int height, String title) {
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        handle = glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
        this.width = width;
        this.height = height;
    }

    public long handle() {
        return handle;
    }

    /**
     * The game divides by its GUI scale here; this width is never scaled.
     */
    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
