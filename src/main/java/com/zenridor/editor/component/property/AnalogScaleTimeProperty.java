package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.Utils;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;

/**
 * Font and font colour of an analog time display, sent to the page through their own script
 * calls.
 */
public class AnalogScaleTimeProperty {

    public static class FontStyle extends TextStyleProperty.FontStyle {

        public FontStyle(Component compObj) {
            super(compObj);
        }

        @Override
        public String getJSInterface(String wgtID, Font newVal) {
            String template = "editJs.updateAnalogTimeFont(\"{0}\",\"{1}\",\"{2}\",\"{3}\")";
            return MessageFormat.format(template, wgtID, newVal.getFamily(), String.valueOf(newVal.getStyle()),
                    String.valueOf(newVal.getSize()));
        }
    }

    public static class FontColor extends TextStyleProperty.TextColor {

        public FontColor(Component compObj) {
            super(compObj);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateAnalogTimeFontColor(\"{0}\",\"{1}\")";
            return MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
        }
    }
}
