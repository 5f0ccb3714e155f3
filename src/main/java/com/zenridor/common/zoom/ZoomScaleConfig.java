package com.zenridor.common.zoom;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Map;

/**
 * Pixel sizes of dialog parts, given for 96 dpi and scaled to the screen's resolution.
 */
public class ZoomScaleConfig {

    private static final int DEFAULT_VALUE = 70;

    private static final Map<String, Integer> VALUES = Map.of(
            "DYNAMICCOLORSETTING_DIALOG_JTEXTFIELDWIDTH_KEY", 70);

    private static final ZoomScaleConfig INSTANCE = new ZoomScaleConfig();

    private final double scale;

    private ZoomScaleConfig() {
        scale = GraphicsEnvironment.isHeadless() ? 1.0 : Toolkit.getDefaultToolkit().getScreenResolution() / 96.0;
    }

    public static ZoomScaleConfig getInstance() {
        return INSTANCE;
    }

    /** The scaled size of {@code key}; an unknown key gets the default size. */
    public int getValue(String key) {
        return (int) Math.round(VALUES.getOrDefault(key, DEFAULT_VALUE) * scale);
    }
}
