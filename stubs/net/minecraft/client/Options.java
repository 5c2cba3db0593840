// Stand-in for Minecraft's Options: the social interactions key (P by default) and the field of view.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keySocialInteractions = new KeyMapping(GLFW.GLFW_KEY_P);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
