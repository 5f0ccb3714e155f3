package com.zenridor.editor.component;

import java.awt.Color;

/**
 * Helpers shared by the components and their properties.
 */
public class Utils {

    /**
     * The CSS form "#rrggbb" of a colour; "" for null.
     */
    public static String Color2RGBString(Color color) {
        if (null == color) {
            return "";
        }
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
