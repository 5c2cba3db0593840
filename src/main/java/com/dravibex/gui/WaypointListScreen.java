/*
 * Draws a centered, scrollable panel of the waypoints held by WaypointManager, each row showing a
 * color bar, name, distance from the player and rounded coordinates, with Add, Delete and Close
 * buttons below it. Rendering and click handling both take their rectangles from the same layout
 * getters, which depend only on screen width and height, so what is drawn and what is clickable
 * line up. scrollOffset and selectedIndex carry over between frames, and each render pass clamps
 * scrollOffset. A left press on the scrollbar track starts a drag that mouseDragged follows until
 * mouseReleased ends it.
 */
package com.dravibex.gui;

import com.dravibex.WaypointData;
import com.dravibex.WaypointManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import org.lwjgl.glfw.GLFW;

public class WaypointListScreen extends Screen {
    private final Screen parent;
    /**
     * Pixels the list is shifted upward; input handlers may push it out of range, and the next
     * render pass clamps it back.
     */
    private int scrollOffset = 0;
    /**
     * Index into WaypointManager's list, or -1 for no selection.
     */
    private int selectedIndex = -1;
    private boolean draggingScrollbar = false;
    /**
     * Mouse Y and scroll offset captured when a drag begins, so the drag moves relative to the
     * grab point rather than jumping.
     */
    private float dragStartY = 0;
    private int dragStartScroll = 0;

    private static final int HEADER_HEIGHT = 30;
    private static final int ENTRY_HEIGHT = 28;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 4;
    private static final int SCROLLBAR_WIDTH = 6;

    public WaypointListScreen(Screen parent) {
        super(Component.literal("Waypoints"));
        this.parent = parent;
    }

    /**
     * Capped at 400 pixels, otherwise leaves a 20 pixel margin on each side; a 300-wide screen
     * gives 260.
     */
    private int getPanelWidth() {
        return Math.min(400, this.width - 40);
    }

    private int getPanelX() {
        return this.width / 2 - getPanelWidth() / 2;
    }

    private int getPanelTop() {
        return 40;
    }

    private int getListBottom() {
        // Ends 80 pixels above the bottom to leave room for the button row, which starts at
        // listBottom + 8.
        return this.height - 80;
    }

    private int getListHeight() {
        // The band below the header that the entries scroll in.
        return getListBottom() - getPanelTop() - HEADER_HEIGHT;
    }

    private int getListX() {
        return getPanelX() + 2;
    }

    /**
     * Subtracts a 2 pixel inset on each side, the scrollbar and a 2 pixel gap before it; a 400
     * panel gives 386.
     */
    private int getListW() {
        return getPanelWidth() - 4 - SCROLLBAR_WIDTH - 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, delta);

        int centerX = this.width / 2;
        int panelWidth = getPanelWidth();
        int panelX = getPanelX();
        int panelTop = getPanelTop();
        int listBottom = getListBottom();
        int listHeight = getListHeight();

        // Dark background
        guiGraphics.fill(0, 0, this.width, this.height, 0xCC000000);

        // Panel background
        guiGraphics.fill(panelX - 1, panelTop - 1,
                         panelX + panelWidth + 1, listBottom + 1, 0xFF333333);
        guiGraphics.fill(panelX, panelTop,
                         panelX + panelWidth, listBottom, 0xFF1A1A2E);

        // Title
        guiGraphics.centeredText(this.font, "Waypoints", centerX, panelTop + 8, 0xFFFFFFFF);

        // Calculate scroll
        int contentHeight = WaypointManager.getWaypoints().size() * ENTRY_HEIGHT;
        // The extra 4 pixels let the last entry scroll clear of the bottom edge; 10 entries (280)
        // in a 200 list give maxScroll 84.
        int maxScroll = Math.max(0, contentHeight - listHeight + 4);
        // Clamping here corrects unbounded wheel changes and a list that shrank after a delete.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // Scissor for list area
        int listX = getListX();
        int listW = getListW();
        // Clips entries that are only partly inside the list band so they cannot draw over the
        // header or the buttons.
        guiGraphics.enableScissor(listX, panelTop + HEADER_HEIGHT,
                           listX + listW, listBottom - 2);

        // Draw entries
        for (int i = 0; i < WaypointManager.getWaypoints().size(); i++) {
            int entryY = panelTop + HEADER_HEIGHT + 2 + i * ENTRY_HEIGHT - scrollOffset;
            // Skips rows lying wholly above or below the visible band; partly visible rows are
            // drawn and cut by the scissor.
            if (entryY + ENTRY_HEIGHT < panelTop + HEADER_HEIGHT || entryY > listBottom - 2) continue;

            WaypointData wp = WaypointManager.getWaypoints().get(i);

            boolean hovered = mouseX >= listX && mouseX <= listX + listW
                    && mouseY >= entryY && mouseY <= entryY + ENTRY_HEIGHT;
            boolean selected = i == selectedIndex;

            // Entry background
            int bgColor = selected ? 0xFF445599 : (hovered ? 0xFF2A2A4A : 0xFF222244);
            guiGraphics.fill(listX, entryY, listX + listW, entryY + ENTRY_HEIGHT - 1, bgColor);

            // Color indicator bar
            guiGraphics.fill(listX, entryY, listX + 3, entryY + ENTRY_HEIGHT - 1,
                            ARGB.opaque(wp.getColor()));

            // Waypoint info
            if (minecraft.player != null) {
                // Name, distance and coordinates need the player's position, so without a player
                // only the row background and color bar appear.
                double dist = wp.distanceTo(
                    minecraft.player.getX(),
                    minecraft.player.getY(),
                    minecraft.player.getZ()
                );

                // Name
                guiGraphics.text(this.font, wp.getName(), listX + 8, entryY + 4,
                        ARGB.opaque(wp.getColor()), true);

                // Distance
                String distText = String.format("%.1f blocks away", dist);
                guiGraphics.text(this.font, distText, listX + 8, entryY + 16,
                        0xFFAAAAAA, true);

                // Coordinates
                String coords = String.format("X:%.0f Y:%.0f Z:%.0f", wp.getX(), wp.getY(), wp.getZ());
                // Right-aligned by subtracting the measured text width from the row's right edge,
                // with a 6 pixel margin.
                guiGraphics.text(this.font, coords, listX + listW - this.font.width(coords) - 6,
                        entryY + 10, 0xFF888888, true);
            }
        }

        // Disable scissor
        guiGraphics.disableScissor();

        // Draw simple scrollbar
        if (contentHeight > listHeight) {
            int barTop = panelTop + HEADER_HEIGHT;
            int barHeight = listHeight - 4;
            // The thumb's size matches the visible fraction of the content, with a 20 pixel
            // minimum; listHeight 200 and content 280 give 200/280 × 196 = 140.
            int thumbHeight = Math.max(20, (int)(((float)listHeight / contentHeight) * barHeight));
            // maxScroll is above zero whenever this block runs, because contentHeight > listHeight
            // makes contentHeight - listHeight + 4 at least 5, so the division is defined.
            int thumbY = barTop + 2 + (int)((float)scrollOffset / maxScroll * (barHeight - thumbHeight));

            int sbX = panelX + panelWidth - SCROLLBAR_WIDTH - 3;
            guiGraphics.fill(sbX, barTop, sbX + SCROLLBAR_WIDTH, barTop + barHeight, 0xFF444444);
            guiGraphics.fill(sbX, thumbY, sbX + SCROLLBAR_WIDTH, thumbY + thumbHeight, 0xFF8888AA);
        }

        // Empty state
        if (WaypointManager.getWaypoints().isEmpty()) {
            guiGraphics.centeredText(this.font, "No waypoints yet",
                    centerX, panelTop + HEADER_HEIGHT + listHeight / 2 - 4, 0xFF666666);
        }

        // Draw custom buttons (Add, Delete, Close)
        int btnY = listBottom + 8;
        // Three equal widths sharing two gaps; a 400 panel gives (400 - 8) / 3 = 130 each.
        int btnWidth = (panelWidth - BUTTON_GAP * 2) / 3;

        // Add button
        drawCustomButton(guiGraphics, panelX, btnY, btnWidth, BUTTON_HEIGHT,
                "Add", mouseX, mouseY, ARGB.color(255, 50, 120, 50), ARGB.color(255, 70, 160, 70));

        // Delete button
        drawCustomButton(guiGraphics, panelX + btnWidth + BUTTON_GAP, btnY, btnWidth, BUTTON_HEIGHT,
                "Delete", mouseX, mouseY, ARGB.color(255, 150, 40, 40), ARGB.color(255, 200, 60, 60));

        // Close button
        drawCustomButton(guiGraphics, panelX + (btnWidth + BUTTON_GAP) * 2, btnY, btnWidth, BUTTON_HEIGHT,
                "Close", mouseX, mouseY, ARGB.color(255, 80, 80, 80), ARGB.color(255, 110, 110, 110));
    }

    private void drawCustomButton(GuiGraphicsExtractor g, int x, int y, int w, int h,
                                   String text, int mouseX, int mouseY,
                                   int bgColor, int hoverColor) {
        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        int color = hovered ? hoverColor : bgColor;

        // Draw button background
        g.fill(x, y, x + w, y + h, color);
        // A translucent light line at the top and a dark line at the bottom give the button a
        // raised edge.
        g.fill(x + 1, y, x + w - 1, y + 1, 0x44FFFFFF);
        g.fill(x, y + h - 1, x + w, y + h, 0x44000000);

        // Draw text
        int textColor = hovered ? 0xFFFFFFFF : 0xFFDDDDDD;
        // Centers vertically by treating text as 8 pixels tall.
        g.centeredText(this.font, text, x + w / 2, y + (h - 8) / 2, textColor);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        // Only left clicks are handled here; other buttons get the default behavior.
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.mouseClicked(event, doubleClick);

        int panelWidth = getPanelWidth();
        int panelX = getPanelX();
        int panelTop = getPanelTop();
        int listBottom = getListBottom();
        int listHeight = getListHeight();

        // Check custom buttons
        int btnY = listBottom + 8;
        int btnWidth = (panelWidth - BUTTON_GAP * 2) / 3;

        // Add button
        if (isInside(mouseX, mouseY, panelX, btnY, btnWidth, BUTTON_HEIGHT)) {
            // The new screen receives this screen's parent, not this list.
            minecraft.gui.setScreen(new AddWaypointScreen(this.parent));
            return true;
        }

        // Delete button
        if (isInside(mouseX, mouseY, panelX + btnWidth + BUTTON_GAP, btnY, btnWidth, BUTTON_HEIGHT)) {
            // Bounds are rechecked because the list may have changed since the row was picked;
            // after removal the selection is cleared, since later indices shift down.
            if (selectedIndex >= 0 && selectedIndex < WaypointManager.getWaypoints().size()) {
                WaypointManager.removeWaypoint(selectedIndex);
                selectedIndex = -1;
            }
            return true;
        }

        // Close button
        if (isInside(mouseX, mouseY, panelX + (btnWidth + BUTTON_GAP) * 2, btnY, btnWidth, BUTTON_HEIGHT)) {
            this.onClose();
            return true;
        }

        // Check entry clicks (only within the visible list area)
        int listX = getListX();
        int listW = getListW();
        // Restricting to the visible band stops clicks on rows scrolled under the header or the
        // buttons; rows span only listW, so presses on the scrollbar column fall through to the
        // check below.
        if (mouseY >= panelTop + HEADER_HEIGHT && mouseY <= listBottom - 2) {
            for (int i = 0; i < WaypointManager.getWaypoints().size(); i++) {
                int entryY = panelTop + HEADER_HEIGHT + 2 + i * ENTRY_HEIGHT - scrollOffset;
                if (isInside(mouseX, mouseY, listX, entryY, listW, ENTRY_HEIGHT)) {
                    selectedIndex = i;
                    return true;
                }
            }
        }

        // Check scrollbar click
        int contentHeight = WaypointManager.getWaypoints().size() * ENTRY_HEIGHT;
        if (contentHeight > listHeight) {
            int sbX = panelX + panelWidth - SCROLLBAR_WIDTH - 3;
            if (mouseX >= sbX && mouseX <= sbX + SCROLLBAR_WIDTH
                    && mouseY >= panelTop + HEADER_HEIGHT && mouseY <= listBottom - 2) {
                draggingScrollbar = true;
                dragStartY = (float) mouseY;
                dragStartScroll = scrollOffset;
                return true;
            }
        }

        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (draggingScrollbar) {
            double mouseY = event.y();
            int listHeight = getListHeight();
            int contentHeight = WaypointManager.getWaypoints().size() * ENTRY_HEIGHT;
            int maxScroll = Math.max(0, contentHeight - listHeight + 4);
            // Maps mouse travel along the track to the full scroll range; moving 98 of 196 pixels
            // with maxScroll 84 adds 42.
            float scrollRange = listHeight - 4f;
            float dyAmount = (float) mouseY - dragStartY;
            int newScroll = dragStartScroll + (int)((dyAmount / scrollRange) * maxScroll);
            // Clamped immediately so dragging past either end of the track stops at the list's
            // limits.
            scrollOffset = Math.max(0, Math.min(newScroll, maxScroll));
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any button release ends a scrollbar drag.
        draggingScrollbar = false;
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves 18 pixels, with upward scrolls lowering the offset; the bounds
        // are left to the next render pass.
        scrollOffset -= (int)(scrollY * 18);
        return true;
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one.
        minecraft.gui.setScreen(parent);
    }

    private boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Edges are inclusive, so the right and bottom pixel rows just past a filled rectangle
        // also count as inside.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }
}
