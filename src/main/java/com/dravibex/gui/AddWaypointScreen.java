/*
 * Custom-drawn form for creating a waypoint: a hand-rolled text field for the name, a swatch grid
 * of sixteen colours, and Cancel and Create buttons. extractRenderState recomputes the layout from
 * fixed panel offsets each frame and clamps the swatch scroll. mouseClicked repeats the same
 * arithmetic for hit-testing, so the two must change together. Create stores the player's current
 * position and dimension through WaypointManager. Cancel, a successful Create and onClose all open
 * a new WaypointListScreen with the same parent.
 */
package com.dravibex.gui;

import com.dravibex.WaypointData;
import com.dravibex.WaypointManager;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class AddWaypointScreen extends Screen {

    /**
     * Screen handed on to the list screen; this screen never returns to it directly.
     */
    private final Screen parent;
    /**
     * Name being typed, kept to at most 32 printable ASCII characters by charTyped.
     */
    private String inputText = "";
    /**
     * Whether keys and characters go to the name field; set by left clicks and cleared by Escape.
     */
    private boolean focused = false;
    /**
     * Frame counter cycling from 0 to 30. The caret shows while it is below 15, and each edit
     * resets it so the caret appears at once.
     */
    private int cursorBlink = 0;
    /**
     * Caret index into inputText, kept between 0 and its length by the key handlers.
     */
    private int cursorPos = 0;
    private int selectedColorIndex = 0;
    /**
     * Vertical pixel scroll of the swatch grid. mouseScrolled can push it out of range, and the
     * next render clamps it.
     */
    private int scrollOffset = 0;

    /**
     * RGB values without alpha; drawing and the saved waypoint OR in 0xFF000000 to make them
     * opaque. The order matches COLOR_NAMES index for index.
     */
    private static final List<Integer> COLORS = Arrays.asList(
        0xFFFFFF, 0xFF5555, 0x55FF55, 0x5555FF, 0xFFFF55, 0xFF55FF, 0x55FFFF,
        0xFF8800, 0xAA00AA, 0x00AA00, 0x0000AA, 0xFF0000, 0xAAAAAA, 0x555555,
        0x00AAAA, 0xFFAA00
    );

    private static final List<String> COLOR_NAMES = Arrays.asList(
        "White", "Red", "Green", "Blue", "Yellow", "Magenta", "Cyan", "Orange",
        "Purple", "Dk Green", "Dk Blue", "Dk Red", "Gray", "Dk Gray", "Dk Cyan", "Gold"
    );

    private static final int INPUT_HEIGHT = 20;
    private static final int COLOR_SQUARE_SIZE = 18;
    private static final int COLOR_GAP = 3;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 6;

    public AddWaypointScreen(Screen parent) {
        super(Component.literal("Add Waypoint"));
        this.parent = parent;
    }

    private int getPanelWidth() {
        // The panel is 360 wide but shrinks to leave 20 pixels on each side of narrow windows; for
        // example, a width of 300 gives 260.
        return Math.min(360, this.width - 40);
    }

    private int getPanelX() {
        return this.width / 2 - getPanelWidth() / 2;
    }

    private int getPanelTop() {
        return 60;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);

        // Counted per render call, so the blink speed follows the frame rate.
        cursorBlink++;
        if (cursorBlink > 30) cursorBlink = 0;

        int centerX = this.width / 2;
        int panelWidth = getPanelWidth();
        int panelX = getPanelX();
        int panelTop = getPanelTop();

        // Background overlay
        g.fill(0, 0, this.width, this.height, 0xCC000000);

        // Main panel
        g.fill(panelX - 1, panelTop - 1, panelX + panelWidth + 1, panelTop + 260, 0xFF333333);
        g.fill(panelX, panelTop, panelX + panelWidth, panelTop + 259, 0xFF1A1A2E);

        // Title
        g.centeredText(this.font, "Add Waypoint", centerX, panelTop + 8, 0xFFFFFFFF);

        // Name label
        g.text(this.font, "Name:", panelX + 10, panelTop + 30, 0xFFCCCCCC, true);

        // Input field
        int inputX = panelX + 10;
        int inputY = panelTop + 42;
        int inputW = panelWidth - 20;

        g.fill(inputX, inputY, inputX + inputW, inputY + INPUT_HEIGHT,
                focused ? 0xFF334466 : 0xFF222244);
        g.fill(inputX, inputY, inputX + inputW, inputY + 1, 0xFF555555);
        g.fill(inputX, inputY + INPUT_HEIGHT - 1, inputX + inputW, inputY + INPUT_HEIGHT, 0xFF555555);
        g.fill(inputX, inputY, inputX + 1, inputY + INPUT_HEIGHT, 0xFF555555);
        g.fill(inputX + inputW - 1, inputY, inputX + inputW, inputY + INPUT_HEIGHT, 0xFF555555);

        String displayText = inputText.isEmpty() ? "Type waypoint name..." : inputText;
        int textColor = inputText.isEmpty() ? 0xFF666666 : 0xFFFFFFFF;
        // Clips long names and the caret to the field's inner area.
        g.enableScissor(inputX + 4, inputY, inputX + inputW - 4, inputY + INPUT_HEIGHT);
        g.text(this.font, displayText, inputX + 5, inputY + 6, textColor, false);

        if (focused && cursorBlink < 15) {
            // The caret's x position is the rendered width of the text before cursorPos.
            int cursorX = inputX + 5 + this.font.width(inputText.substring(0, cursorPos));
            g.fill(cursorX, inputY + 3, cursorX + 1, inputY + INPUT_HEIGHT - 3, 0xFFFFFFFF);
        }
        g.disableScissor();

        // Color label
        g.text(this.font, "Color:", panelX + 10, panelTop + 74, 0xFFCCCCCC, true);

        // Color swatches
        int colorStartY = panelTop + 88;
        int colorsPerRow = 8;
        // Sixteen colours at eight per row give 2 rows, equal to visibleColorRows, so
        // maxColorScroll works out to 0 and the clamp pins scrollOffset at 0.
        int totalColorRows = (int) Math.ceil((double) COLORS.size() / colorsPerRow);
        int visibleColorRows = 2;
        int maxColorScroll = Math.max(0, (totalColorRows - visibleColorRows) * (COLOR_SQUARE_SIZE + COLOR_GAP));
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxColorScroll));

        g.enableScissor(panelX + 10, colorStartY, panelX + panelWidth - 10,
                colorStartY + visibleColorRows * (COLOR_SQUARE_SIZE + COLOR_GAP));

        for (int i = 0; i < COLORS.size(); i++) {
            int row = i / colorsPerRow;
            int col = i % colorsPerRow;
            int cx = panelX + 10 + col * (COLOR_SQUARE_SIZE + COLOR_GAP);
            // Rows shift up by scrollOffset; the scissor area hides anything outside the two
            // visible rows.
            int cy = colorStartY + row * (COLOR_SQUARE_SIZE + COLOR_GAP) - scrollOffset;

            boolean hover = mouseX >= cx && mouseX <= cx + COLOR_SQUARE_SIZE && mouseY >= cy && mouseY <= cy + COLOR_SQUARE_SIZE;
            // The selected swatch gets a 3-pixel white border, a hovered one 2 pixels and the rest
            // 1, each drawn as a larger rectangle behind the swatch.
            int borderWidth = i == selectedColorIndex ? 3 : (hover ? 2 : 1);
            int borderColor = i == selectedColorIndex ? 0xFFFFFFFF : 0xFF888888;
            g.fill(cx - borderWidth, cy - borderWidth, cx + COLOR_SQUARE_SIZE + borderWidth, cy + COLOR_SQUARE_SIZE + borderWidth, borderColor);
            g.fill(cx, cy, cx + COLOR_SQUARE_SIZE, cy + COLOR_SQUARE_SIZE, 0xFF000000 | COLORS.get(i));
        }
        g.disableScissor();

        // Name of the selected colour, drawn in that colour just under the swatch area.
        g.centeredText(this.font, COLOR_NAMES.get(selectedColorIndex), centerX,
                colorStartY + visibleColorRows * (COLOR_SQUARE_SIZE + COLOR_GAP) + 4,
                0xFF000000 | COLORS.get(selectedColorIndex));

        // Position info
        int infoY = colorStartY + visibleColorRows * (COLOR_SQUARE_SIZE + COLOR_GAP) + 20;
        if (this.minecraft.player != null) {
            String pos = String.format("Your position: X:%.0f  Y:%.0f  Z:%.0f",
                    this.minecraft.player.getX(),
                    this.minecraft.player.getY(),
                    this.minecraft.player.getZ());
            g.centeredText(this.font, pos, centerX, infoY, 0xFF888888);
        }

        // Buttons (custom drawn)
        int btnY = infoY + 22;
        // The two buttons split the panel width minus the gap. A width of 360 gives 177 each, with
        // Cancel at panelX and Create at panelX + 183.
        int halfBtn = (panelWidth - BUTTON_GAP) / 2;
        drawCustomButton(g, panelX, btnY, halfBtn, BUTTON_HEIGHT, "Cancel", mouseX, mouseY,
                0xFF783232, 0xFFA04646);
        drawCustomButton(g, panelX + halfBtn + BUTTON_GAP, btnY, halfBtn, BUTTON_HEIGHT, "Create", mouseX, mouseY,
                0xFF327832, 0xFF46A046);
    }

    private void drawCustomButton(GuiGraphicsExtractor g, int x, int y, int w, int h, String text,
                                  int mouseX, int mouseY, int bgColor, int hoverColor) {
        // Edges count as inside, matching isInside, which is used for clicks.
        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        int color = hovered ? hoverColor : bgColor;
        g.fill(x, y, x + w, y + h, color);
        // Top border (brighter)
        g.fill(x + 1, y, x + w - 1, y + 1, 0x44FFFFFF);
        // Bottom border (darker)
        g.fill(x, y + h - 1, x + w, y + h, 0x44000000);
        // Text
        int textColor = hovered ? 0xFFFFFFFF : 0xFFDDDDDD;
        // Centres the 8-pixel-high line vertically; on a 20-high button the text starts 6 pixels
        // down.
        g.centeredText(this.font, text, x + w / 2, y + (h - 8) / 2, textColor);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        // Only left clicks are handled here; other buttons go to the default Screen handling.
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(event, doubleClick);

        int panelWidth = getPanelWidth();
        int panelX = getPanelX();
        int panelTop = getPanelTop();

        // Input field click
        int inputX = panelX + 10;
        int inputY = panelTop + 42;
        int inputW = panelWidth - 20;
        // Any left click outside the field removes focus, including clicks on swatches or buttons.
        focused = mouseX >= inputX && mouseX <= inputX + inputW &&
                  mouseY >= inputY && mouseY <= inputY + INPUT_HEIGHT;
        if (focused) {
            // Focusing always moves the caret to the end of the text, wherever the click landed.
            cursorPos = inputText.length();
            cursorBlink = 0;
        }

        // Color swatches
        int colorsPerRow = 8;
        int colorStartY = panelTop + 88;
        int colorSquareTotal = COLOR_SQUARE_SIZE + COLOR_GAP;

        for (int i = 0; i < COLORS.size(); i++) {
            int row = i / colorsPerRow;
            int col = i % colorsPerRow;
            int cx = panelX + 10 + col * colorSquareTotal;
            // Mirrors the render's swatch positions, including scrollOffset, so hits match what is
            // drawn.
            int cy = colorStartY + row * colorSquareTotal - scrollOffset;
            if (mouseX >= cx && mouseX <= cx + COLOR_SQUARE_SIZE && mouseY >= cy && mouseY <= cy + COLOR_SQUARE_SIZE) {
                selectedColorIndex = i;
                return true;
            }
        }

        // Buttons
        int infoY = colorStartY + 2 * colorSquareTotal + 20;
        int btnY = infoY + 22;
        int halfBtn = (panelWidth - BUTTON_GAP) / 2;

        if (isInside(mouseX, mouseY, panelX, btnY, halfBtn, BUTTON_HEIGHT)) {
            this.minecraft.gui.setScreen(new WaypointListScreen(parent));
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + halfBtn + BUTTON_GAP, btnY, halfBtn, BUTTON_HEIGHT)) {
            // With an empty name or no player, Create consumes the click and does nothing, leaving
            // the screen open.
            if (!inputText.isEmpty() && this.minecraft.player != null) {
                // Stores the level's dimension identifier as text, such as minecraft:overworld.
                String dimension = this.minecraft.level.dimension().identifier().toString();
                WaypointData wp = new WaypointData(
                        inputText,
                        this.minecraft.player.getX(),
                        this.minecraft.player.getY(),
                        this.minecraft.player.getZ(),
                        0xFF000000 | COLORS.get(selectedColorIndex),
                        dimension
                );
                // Adding also writes the file at once through WaypointManager.save.
                WaypointManager.addWaypoint(wp);
                this.minecraft.gui.setScreen(new WaypointListScreen(parent));
            }
            return true;
        }

        return super.mouseClicked(event, doubleClick);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves 12 pixels, and scrolling up (positive scrollY) lowers the offset.
        // Nothing clamps it here; the next render does.
        scrollOffset -= (int) (scrollY * 12);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (focused) {
            int keyCode = event.key();
            // With text present, Backspace is consumed even at position 0, where it deletes
            // nothing. On empty text it falls through to the default handling.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !inputText.isEmpty()) {
                if (cursorPos > 0) {
                    inputText = inputText.substring(0, cursorPos - 1) + inputText.substring(cursorPos);
                    cursorPos--;
                    cursorBlink = 0;
                }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DELETE && cursorPos < inputText.length()) {
                inputText = inputText.substring(0, cursorPos) + inputText.substring(cursorPos + 1);
                cursorBlink = 0;
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_LEFT && cursorPos > 0) {
                cursorPos--;
                cursorBlink = 0;
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_RIGHT && cursorPos < inputText.length()) {
                cursorPos++;
                cursorBlink = 0;
                return true;
            }
            // Down and Up jump the caret to the start and the end of the name.
            if (keyCode == GLFW.GLFW_KEY_DOWN) {
                cursorPos = 0;
                cursorBlink = 0;
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_UP) {
                cursorPos = inputText.length();
                cursorBlink = 0;
                return true;
            }
            // Escape while editing only removes focus; a second Escape reaches the default
            // handling, which closes the screen through onClose.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                focused = false;
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (focused) {
            // Codepoints are narrowed to char, and only 32 to 126 (printable ASCII) are inserted.
            char chr = (char) event.codepoint();
            if (chr >= 32 && chr < 127) {
                // At 32 characters, further typing is swallowed without effect.
                if (inputText.length() < 32) {
                    inputText = inputText.substring(0, cursorPos) + chr + inputText.substring(cursorPos);
                    cursorPos++;
                    cursorBlink = 0;
                }
                return true;
            }
            // Other characters are also consumed while focused, so they never reach the default
            // handlers.
            return true;
        }
        return super.charTyped(event);
    }

    @Override
    public void onClose() {
        // Closing by any route goes back to the list screen rather than straight to parent.
        this.minecraft.gui.setScreen(new WaypointListScreen(parent));
    }

    private boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Inclusive on all edges, matching the hover tests used when drawing.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }
}
