/*
 * Groups two nested properties that reuse the text-style font and colour properties and change
 * only the script call. Each holds the name of an editJs function, which defaults to the analog
 * bar's. The protected constructors let subclasses pass a different function name.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.Utils;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;

/**
 * Font and font colour of an analog bar's scale labels, sent to the page through their own script
 * calls; AnalogScaleTimeProperty passes other script functions.
 */
public class AnalogBarProperty {

    public static class FontStyle extends TextStyleProperty.FontStyle {

        private final String jsFunction;

        public FontStyle(Component compObj) {
            this(compObj, "updateAnalogBarFont");
        }

        protected FontStyle(Component compObj, String jsFunction) {
            super(compObj);
            this.jsFunction = jsFunction;
        }

        @Override
        public String getJSInterface(String wgtID, Font newVal) {
            // For example, a bold 12-point Arial for widget w1 gives
            // editJs.updateAnalogBarFont("w1","Arial","1","12"). Style and size are passed as
            // strings so that MessageFormat applies no number grouping to them.
            String template = "editJs." + jsFunction + "(\"{0}\",\"{1}\",\"{2}\",\"{3}\")";
            return MessageFormat.format(template, wgtID, newVal.getFamily(), String.valueOf(newVal.getStyle()),
                    String.valueOf(newVal.getSize()));
        }
    }

    public static class FontColor extends TextStyleProperty.TextColor {

        private final String jsFunction;

        public FontColor(Component compObj) {
            this(compObj, "updateAnalogBarFontColor");
        }

        protected FontColor(Component compObj, String jsFunction) {
            super(compObj);
            this.jsFunction = jsFunction;
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs." + jsFunction + "(\"{0}\",\"{1}\")";
            // Colour2RGBString gives the colour's text for the second argument.
            return MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
        }
    }
}
