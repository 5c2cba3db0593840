// Stand-in for Minecraft's LocalPlayer: a position and a facing, with the eyes 1.62 above the feet.
package net.minecraft.client.player;

public class LocalPlayer {
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public LocalPlayer(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Fixed 1.62 offset here; in Minecraft eye height changes with pose.
     */
    public double getEyeY() {
        return y + 1.62;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }
}
