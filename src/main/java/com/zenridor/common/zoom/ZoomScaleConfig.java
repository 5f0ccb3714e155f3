package com.zenridor.common.zoom;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Pixel sizes of dialog parts, given for 96 dpi and scaled to the screen's resolution.
 */
public class ZoomScaleConfig {

    private static final int DEFAULT_VALUE = 70;

    private static final ZoomScaleConfig INSTANCE = new ZoomScaleConfig();

    private final double scale;

    private ZoomScaleConfig() {
        scale = GraphicsEnvironment.isHeadless() ? 1.0 : Toolkit.getDefaultToolkit().getScreenResolution() / 96.0;
    }

    public static ZoomScaleConfig getInstance() {
        return INSTANCE;
    }

    /** The scaled size of {@code key}; every part is 70 px at 96 dpi. */
    public int getValue(String key) {
        return (int) Math.round(DEFAULT_VALUE * scale);
    }
}
