package com.dravibex;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

/**
 * Draws a marker on the HUD for each waypoint of the player's dimension, where it lies in the
 * world: a square in its colour, its name above and its distance below.
 */
public class WaypointRenderer {

    public void initialize() {
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("waypoints", "markers"), this::extractRenderState);
    }

    private void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null || client.level == null) return;

        String dimension = client.level.dimension().identifier().toString();
        // Yaw 0 looks toward +Z with -X on the right; a positive pitch looks down.
        double yaw = Math.toRadians(player.getYRot());
        double pitch = Math.toRadians(player.getXRot());
        double sinYaw = Math.sin(yaw);
        double cosYaw = Math.cos(yaw);
        double sinPitch = Math.sin(pitch);
        double cosPitch = Math.cos(pitch);
        // Pixels per block of sideways offset, one block ahead, from the vertical field of view.
        double scale = graphics.guiHeight() / 2.0 / Math.tan(Math.toRadians(client.options.fov().get()) / 2);

        for (WaypointData wp : WaypointManager.getWaypoints()) {
            if (!wp.getDimension().equals(dimension)) continue;

            double dx = wp.getX() - player.getX();
            double dy = wp.getY() - player.getEyeY();
            double dz = wp.getZ() - player.getZ();
            double ahead = -dx * sinYaw * cosPitch - dy * sinPitch + dz * cosYaw * cosPitch;
            // Nothing behind the eyes is drawn.
            if (ahead <= 0) continue;
            double right = -dx * cosYaw - dz * sinYaw;
            double up = -dx * sinYaw * sinPitch + dy * cosPitch + dz * cosYaw * sinPitch;
            int screenX = (int) (graphics.guiWidth() / 2.0 + right / ahead * scale);
            int screenY = (int) (graphics.guiHeight() / 2.0 - up / ahead * scale);

            int color = ARGB.opaque(wp.getColor());
            graphics.fill(screenX - 2, screenY - 2, screenX + 3, screenY + 3, color);
            graphics.centeredText(client.font, wp.getName(), screenX, screenY - 12, color);
            double dist = wp.distanceTo(player.getX(), player.getY(), player.getZ());
            graphics.centeredText(client.font, String.format("%.1f blocks", dist), screenX, screenY + 6, 0xFFAAAAAA);
        }
    }
}
