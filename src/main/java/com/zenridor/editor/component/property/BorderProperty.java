/*
 * Defines the border and fill style properties of a drawable component: border color, bar border
 * color, border style, border width, transparency and the no-fill flag. Each nested class keeps
 * its value in the inherited propertyValue and fires a change to listeners only when a new value
 * replaces an earlier non-null one. Each class also turns a new value into an editJs script call
 * through getJSInterface. BorderWidth and NoFill work together: switching no-fill on raises a
 * rectangle or circle border width to at least 1. BorderWidth refuses a change while no-fill is on
 * and the component's border width reads below 1. BorderColor also converts its color to and from
 * the XML form through XmlPropertyHander.
 */
package com.zenridor.editor.component.property;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.CircleComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.RectangleComponent;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.BorderStylePropertyEditor;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.widget.action.RotateManager;

import java.awt.Color;
import java.awt.Dimension;
import java.text.MessageFormat;

public class BorderProperty {

    public static class BorderColor extends ComponentProperty<Color> {

        public BorderColor() {
            this.enabled = true;
            this.visible = true;
            valueClassType = Color.class;
            propertyGroup = ComponentConstants.STYLE_SET;
            setValue("propertyEditor", ColorPropertyEditor.class);
            disableEditAsText();
        }

        /**
         * The super constructor calls initialPropertyItem before this body runs, so the color
         * editor is attached before the black initial value is stored; because that first setValue
         * sees a null old value, it fires no event.
         */
        public BorderColor(Component comp) {
            super("PROPERTY_BorderColor", comp, Color.class, ComponentConstants.STYLE_SET, true);
            setValue(Color.black);
            setDefaultValue(Color.black);
            disableEditAsText();
        }

        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", ColorPropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public void setValue(Color val) {
            // The first assignment, when the old value is null, only stores the value; later ones
            // fire only when the color really differs, so re-applying the same color is silent.
            Color oldVal = this.propertyValue;
            this.propertyValue = val;
            if (oldVal != null && !val.equals(oldVal)) {
                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public Color getValue() {
            return propertyValue;
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateBorderColor(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
            return js_api;
        }

        @Override
        public String getXmlValueFromPropertyValue() {
            // Only red, green and blue are written, so any alpha in the color is not saved.
            return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().getRed(), getValue().getGreen(), getValue().getBlue());
        }

        @Override
        public Color getPropertyValueFromXmlString(String xmlValue) {
            String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
            // Expects at least three numeric parts in red, green, blue order; a shorter array or a
            // non-numeric part throws, and the rebuilt color is always opaque.
            return new Color(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
        }
    }

    /**
     * Same color handling as BorderColor, but it drives a different script call for a bar's
     * border.
     */
    public static class AnalogBarBorderColor extends BorderColor {

        /**
         * Repeats the black value and default that super(comp) already set; since the old value is
         * already black, this setValue fires nothing.
         */
        public AnalogBarBorderColor(Component comp) {
            super(comp);
            setValue(Color.black);
            setDefaultValue(Color.black);
            disableEditAsText();
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", ColorPropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateBarBorderColor(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
            return js_api;
        }
    }

    public static class Style extends BasicStringProperty {

        public Style() {
            enabled = true;
            visible = true;
            this.propertyGroup = ComponentConstants.STYLE_SET;
            // The initial value is the localized text for Solid, falling back to Solid when no
            // translation exists.
            setValue(LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "Solid"));
            disableEditAsText();
            setValue("propertyEditor", BorderStylePropertyEditor.class);
        }

        public Style(Component comp) {
            super("PROPERTY_BorderStyle", comp, ComponentConstants.STYLE_SET, true);
            // The super constructor has already attached BorderStylePropertyEditor through
            // initialPropertyItem, so only the value, default and edit flags are set here.
            setValue(LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "Solid"));
            setDefaultValue(LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "Solid"));
            disableEditAsText();
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", BorderStylePropertyEditor.class);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Accepts either a numeric code or a style name: codes 0 to 3 map to dotted, dashed,
            // solid and double, and any other text is sent lowercased, so a value of Solid becomes
            // solid.
            String updateBorderStyle = null;
            if ("0".equals(newVal)) {
                updateBorderStyle = "dotted";
            } else if ("1".equals(newVal)) {
                updateBorderStyle = "dashed";
            } else if ("2".equals(newVal)) {
                updateBorderStyle = "solid";
            } else if ("3".equals(newVal)) {
                updateBorderStyle = "double";
            }
            newVal = (null != updateBorderStyle) ? updateBorderStyle : newVal;
            newVal = newVal.toLowerCase();

            String template = "editJs.updateBorderStyle(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal);
            return js_api;
        }
    }

    public static class BorderWidth extends BasicIntegerProperty {

        public BorderWidth() {
            this.enabled = true;
            this.visible = true;
            this.propertyGroup = ComponentConstants.STYLE_SET;
        }

        public BorderWidth(Component comp) {
            super("PROPERTY_BorderWidth", comp, ComponentConstants.STYLE_SET, true);
            // The initial value 1 is stored without the no-fill check or size clamp, because those
            // run only once an old value exists.
            setValue(1);
            setDefaultValue(1);
        }

        @Override
        public void setValue(Integer val) {
            // Negative widths are ignored outright and fire nothing; zero passes this test.
            if (val > -1) {
                Integer oldVal = this.propertyValue;
                this.propertyValue = val;
                // On a later change the value is first checked against the no-fill rule, then
                // clamped to the component size, and then fired; the event fires even when the
                // clamped width equals the old one.
                if (null != oldVal) {
                    // propertyValue already holds the candidate width here, so the check runs with
                    // it in place; a rejection restores the old width and fires nothing.
                    if (!checkNoFillAndBorderWidth()) {
                        this.propertyValue = oldVal;
                        return;
                    }
                    int width = component.getSize().getValue().width;
                    int height = component.getSize().getValue().height;
                    //if val larger than the radius of circle component, will not work, reset val.
                    int usableSide = width - 16;
                    // The limit uses the smaller side minus 16, then allows at most half of that
                    // minus 1: a 100 by 60 size gives usableSide 44 and a maximum of 21, so a
                    // request of 30 is stored as 21.
                    if (width > height) {
                        usableSide = height - 16;
                    }
                    if (usableSide / 2 - 1 < val) {
                        // never below 0, nor below the 1 that no-fill needs, on a small component
                        val = Math.max(usableSide / 2 - 1, component.getNoFill() != null && component.getNoFill().getValue() ? 1 : 0);
                    }

                    this.propertyValue = val;
                    fire(propertyName, oldVal, val);
                }
            }
        }

        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            // The size sent to the script comes from RotateManager.switchForBorderFill for this
            // component; width and height are concatenated into strings so MessageFormat applies
            // no number formatting, and the width gets a px suffix.
            Dimension dimension = RotateManager.switchForBorderFill(component, component.getSize().getValue());
            String template = "editJs.updateBorderWidth(\"{0}\",\"{1}\",\"{2}\",\"{3}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal + "px", dimension.width + "", dimension.height + "");
            return js_api;
        }

        /**
         * Returns false only when the component has no-fill switched on and its border-width
         * property reads below 1; a missing no-fill or border-width property counts as passing.
         */
        private boolean checkNoFillAndBorderWidth() {
            boolean allowed = true;
            if (component.getNoFill() != null
                    && component.getNoFill().getValue()) {
                if (component.getBorderWidth() != null
                        && component.getBorderWidth().getValue() < 1) {
                    allowed = false;
                }
            }
            return allowed;
        }
    }

    public static class Transparency extends BasicIntegerProperty {

        public Transparency() {
            this.enabled = true;
            this.visible = true;
            this.propertyGroup = ComponentConstants.STYLE_SET;
        }

        public Transparency(Component comp) {
            super("PROPERTY_Transparency", comp, ComponentConstants.STYLE_SET, true);
            setValue(0);
            setDefaultValue(0);
        }

        @Override
        public void setValue(Integer val) {
            // Only 0 to 100 inclusive is accepted; any other value, such as 101 or -1, is dropped
            // without an event.
            if (val > -1 && val < 101) {
                Integer oldVal = this.propertyValue;
                this.propertyValue = val;
                if (oldVal != null && !val.equals(oldVal)) {
                    fire(propertyName, oldVal, val);
                }
            }
        }

        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            String template = "editJs.updateAlpha(\"{0}\",\"{1}\")";
            // newVal is turned into a String first, so MessageFormat inserts it as written instead
            // of formatting it as a number.
            String js_api = MessageFormat.format(template, wgtID, newVal + "");
            return js_api;
        }
    }

    public static class NoFill extends BasicBooleanProperty {

        public NoFill() {
            this.enabled = true;
            this.visible = true;
            this.propertyGroup = ComponentConstants.STYLE_SET;
        }

        /**
         * groupKey lets a caller place this property in a group other than the style set, which
         * the one-argument constructor uses.
         */
        public NoFill(Component comp, String groupKey) {
            super("PROPERTY_NoFill", comp, groupKey, true);
            setValue(false);
            setDefaultValue(false);
        }

        public NoFill(Component comp) {
            this(comp, ComponentConstants.STYLE_SET);
        }

        @Override
        public void setValue(Boolean val) {
            Boolean oldVal = this.propertyValue;
            this.propertyValue = val;
            if (oldVal != null && !val.equals(oldVal)) {
                // Switching no-fill on raises the border width before the no-fill event is fired,
                // so listeners handle the border change first.
                if (val) {
                    updateBorderWidth();
                }
                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public String getJSInterface(String wgtID, Boolean noFill) {
            String backgroundColor = "";
            // Without no-fill the current background color is sent; with it an empty color
            // string is sent.
            if (!noFill) {
                backgroundColor = getCurrentBackgroundColorRGB();
            }
            String template = "editJs.updateBgColor(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, backgroundColor);
            return js_api;
        }

        /**
         * Only rectangle and circle components are adjusted; a width below 1 is set to 1 through
         * that border-width property's own setValue.
         */
        private void updateBorderWidth() {
            if (component instanceof RectangleComponent) {
                RectangleComponent comp = (RectangleComponent) component;
                if (comp.getBorderWidth().getValue() < 1) {
                    comp.getBorderWidth().setValue(1);
                }
            } else if (component instanceof CircleComponent) {
                CircleComponent comp = (CircleComponent) component;
                if (comp.getBorderWidth().getValue() < 1) {
                    comp.getBorderWidth().setValue(1);
                }
            }
        }

        /**
         * Looks up the property under the key PROPERTY_backgroundColor and returns an empty string
         * when the component has none.
         */
        private String getCurrentBackgroundColorRGB() {
            String backgroundColor = "";
            ComponentProperty property = component.getProperty("PROPERTY_backgroundColor");
            if (null != property) {
                backgroundColor = Utils.Color2RGBString((Color) property.getValue());
            }
            return backgroundColor;
        }
    }
}
