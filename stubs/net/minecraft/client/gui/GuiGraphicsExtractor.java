// Stand-in for Minecraft's GuiGraphicsExtractor: draws no pixels, but records each text that the scissor lets through.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    /** One line a text, in the order drawn: "x,y #AARRGGBB text". */
    public final List<String> texts = new ArrayList<>();
    private final int width;
    private final int height;
    private int[] scissor;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // Text wholly outside the scissor rectangle is left out; text partly inside counts.
        if (scissor == null || x < scissor[2] && x + font.width(text) > scissor[0]
                && y < scissor[3] && y + font.lineHeight > scissor[1]) {
            texts.add(String.format("%d,%d #%08X %s", x, y, color, text));
        }
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void disableScissor() {
        scissor = null;
    }
}
