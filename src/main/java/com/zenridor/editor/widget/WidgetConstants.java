package com.zenridor.editor.widget;

import java.awt.Color;

import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;

/**
 * The borders of a component widget. All of them have 8 px insets, the margin the HTML side
 * assumes, so the client area stays put when the selection changes; the resize handles are found
 * inside RESIZE_BORDER's insets.
 */
public final class WidgetConstants {

    private static final Color SELECTION_COLOR = new Color(0x3A6EA5);

    public static final Border RESIZE_BORDER = BorderFactory.createResizeBorder(8, SELECTION_COLOR, false);

    public static final Border FIXED_BORDER = BorderFactory.createCompositeBorder(
            BorderFactory.createLineBorder(1, SELECTION_COLOR), BorderFactory.createEmptyBorder(7));

    public static final Border GROUP_BORDER = BorderFactory.createCompositeBorder(
            BorderFactory.createDashedBorder(SELECTION_COLOR, 4, 4, true), BorderFactory.createEmptyBorder(7));

    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(8);

    private WidgetConstants() {
    }
}
