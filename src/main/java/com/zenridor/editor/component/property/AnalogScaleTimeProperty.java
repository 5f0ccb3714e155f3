package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

/**
 * Font and font colour of an analog time display: those of AnalogBarProperty with the time
 * display's script calls.
 */
public class AnalogScaleTimeProperty {

    public static class FontStyle extends AnalogBarProperty.FontStyle {

        public FontStyle(Component compObj) {
            super(compObj, "updateAnalogTimeFont");
        }
    }

    public static class FontColor extends AnalogBarProperty.FontColor {

        public FontColor(Component compObj) {
            super(compObj, "updateAnalogTimeFontColor");
        }
    }
}
