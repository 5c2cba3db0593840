// Stand-in for Minecraft's ClientLevel: only the dimension it is in.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;

public class ClientLevel {
    private final ResourceKey dimension;

    public ClientLevel(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey dimension() {
        return dimension;
    }
}
