// Stand-in for Minecraft's DeltaTracker: the frame timing handed to HUD elements, which the mod doesn't read.
package net.minecraft.client;

public interface DeltaTracker {
}
