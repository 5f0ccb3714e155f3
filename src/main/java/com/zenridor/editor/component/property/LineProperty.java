/*
 * Defines the style properties of a drawn line: weight, arrow, color, dash pattern, transparency
 * and a hidden list of points. Each class stores its value, fires a change when it differs from a
 * non-null earlier value, and builds an editJs script call for the new value. Weight and Dashed
 * depend on each other. Building the weight script first makes the Dashed property fire a refresh.
 * The dash script reads the current weight to compute its pattern, which only a LineComponent can
 * supply.
 */
package com.zenridor.editor.component.property;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.component.property.editor.LineArrowPropertyEditor;
import com.zenridor.editor.component.property.editor.LineDashedPropertyEditor;

import java.awt.Color;
import java.awt.Point;
import java.text.MessageFormat;
import java.util.List;

/*线*/
public class LineProperty {

    /*线宽*/
    public static class Weight extends BasicIntegerProperty {

        public Weight(Component comp) {
            super("PROPERTY_Draw_Weight", comp, ComponentConstants.STYLE_SET, true);
            setValue(1);
            setDefaultValue(1);
        }

        @Override
        public void setValue(Integer val) {
            // Widths below 1 are ignored; larger ones are capped at 10, so a request of 15 is
            // stored and fired as 10.
            if (val.intValue() >= 1) {

                //最大线宽10
                val = val > 10 ? 10 : val;

                Integer oldVal = this.propertyValue;
                this.propertyValue = val;
                if (oldVal != null && !val.equals(oldVal)) {
                    fire(propertyName, oldVal, val);
                }
            }
        }

        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            // Triggers a refresh event on the dash property, whose script is computed from the
            // weight; whatever is stored under PROPERTY_Draw_Dashed must be a Dashed, or the cast
            // throws ClassCastException.
            ComponentProperty componentProperty = component.getProperty("PROPERTY_Draw_Dashed");
            if (null != componentProperty) {
                ((Dashed) componentProperty).refreshDashedProperty();
            }
            String template = "editJs.updateLineWeight(\"{0}\",\"{1}\")";
            // newVal is passed as an Integer, so MessageFormat formats it as a number; since it is
            // at most 10, no grouping separator can appear.
            String js_api = MessageFormat.format(template, wgtID, newVal);
            return js_api;
        }
    }

    /*箭头*/
    public static class Arrow extends BasicStringProperty {

        public Arrow(String propName, Component comp) {
            super(propName, comp, ComponentConstants.STYLE_SET, true);
            setValue(LWEI18N.getInstance().getProperty("i18n.Tags.None", "none"));
        }

        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", LineArrowPropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Arrow changes produce no script call.
            return "";
        }
    }

    /*线颜色*/
    public static class LineColor extends BasicColorProperty {

        public LineColor(Component comp) {
            super("PROPERTY_Draw_Color", comp, Color.class, ComponentConstants.STYLE_SET);
            setValue(Color.black);
            setDefaultValue(Color.black);
        }

        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", ColorPropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateLineColor(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
            return js_api;
        }
    }

    /*Line Dashed*/
    public static class Dashed extends BasicStringProperty {

        public Dashed(Component comp) {
            super("PROPERTY_Draw_Dashed", comp, ComponentConstants.STYLE_SET, true);
            setValue(LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "solid"));
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", LineDashedPropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Stays empty when there is no weight property or the component is not a
            // LineComponent; otherwise getSvgDrawStrokeDashed builds the pattern from the current
            // weight and the chosen style.
            String dashed = "";
            ComponentProperty componentProperty = component.getProperty("PROPERTY_Draw_Weight");
            if (null != componentProperty) {
                Integer weight = ((Weight) componentProperty).getValue();
                if (component instanceof LineComponent) {
                    LineComponent comp = (LineComponent) component;
                    dashed = comp.getSvgDrawStrokeDashed(weight, newVal);
                }
            }
            // Line ends are always sent as round.
            String lineCap = "round";
            String template = "editJs.updateLineDash(\"{0}\",\"{1}\",\"{2}\")";
            String js_api = MessageFormat.format(template, wgtID, dashed, lineCap);
            return js_api;
        }

        /**
         * Fires with identical old and new values; fire makes no equality check, so listeners
         * still receive the event.
         */
        public void refreshDashedProperty() {
            String oldVal = propertyValue;
            fire(propertyName, oldVal, oldVal);
        }
    }

    /*透明度*/
    public static class Transparency extends BasicIntegerProperty {

        public Transparency(Component comp) {
            super("PROPERTY_Transparency", comp, ComponentConstants.STYLE_SET, true);
            setValue(0);
            setDefaultValue(0);
        }

        @Override
        public void setValue(Integer val) {
            // Only 0 to 100 inclusive is accepted; other values are dropped without an event.
            if (val > -1 && val < 101) {
                Integer oldVal = this.propertyValue;
                this.propertyValue = val;
                if (oldVal != null && !val.equals(oldVal)) {
                    fire(propertyName, oldVal, val);
                }
            }
        }

        @Override
        public Integer getValue() {
            return this.propertyValue;
        }

        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            String template = "editJs.updateLineAlpha(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal + "");
            return js_api;
        }
    }

    public static class Points extends LinePointsProperty {

        public Points(Component comp) {
            // Stored as a java.util.List in the basic group and marked hidden on the descriptor.
            super("PROPERTY_Draw_Points", comp, List.class, ComponentConstants.BASIC_SET);
            setHidden(true);
        }

        @Override
        public String getJSInterface(String wgtID, List<Point> points) {
            // Sends the component markup only when getHtmlStr is non-empty; the doubled quotes in
            // the template make MessageFormat emit single quotes, so the markup arrives as a
            // quoted string at position 0, 0.
            if (null != component.getHtmlStr() && !component.getHtmlStr().isEmpty()) {
                String template = "editJs.addDiv(\"{0}\",\"{1}\",\"{2}\",''{3}'')";
                String js_api = MessageFormat.format(template, wgtID, 0, 0, component.getHtml());
                return js_api;
            } else {
                return "";
            }
        }
    }
}
