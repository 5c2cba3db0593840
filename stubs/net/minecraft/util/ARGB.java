// Stand-in for Minecraft's ARGB: packs colours as 0xAARRGGBB.
package net.minecraft.util;

public class ARGB {
    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    public static int color(int alpha, int red, int green, int blue) {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
