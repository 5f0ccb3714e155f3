/*
 * Base for colour properties shown with the colour editor. A change event fires only when a
 * previously set colour differs. Nested subclasses fix the property key and the editJs function
 * that repaints the widget, and each passes a colour text built by Utils.Color2RGBString. The
 * value is written to XML as three decimal channels and parsed back into a new Color.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;

import java.awt.Color;
import java.text.MessageFormat;

/**
 * A colour property. Its XML form is red, green and blue joined by XmlPropertyHander, the same as
 * BorderProperty.BorderColor, so alpha is not saved.
 */
public abstract class BasicColorProperty extends ComponentProperty<Color> {

    public BasicColorProperty() {
        this.valueClassType = Color.class;
    }

    public BasicColorProperty(String propName, Component comp, Class valueType, String groupKey) {
        super(propName, comp, valueType, groupKey, true);
    }

    @Override
    public void initialPropertyItem(Class valueType) {
        // Replaces the default editor with the colour picker; the sheet row is named after the
        // property key.
        setValue("propertyEditor", ColorPropertyEditor.class);
        setName(propertyName);
    }

    @Override
    public void setValue(Color val) {
        Color oldVal = this.propertyValue;
        this.propertyValue = val;
        // A first set from null fires nothing, so setting the initial value in a constructor
        // raises no event.
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        Color c = propertyValue;
        if (c == null) {
            return "";
        }
        // For example, pure red is written as "255|0|0".
        return XmlPropertyHander.getXmlValueFromPropertyValues(c.getRed(), c.getGreen(), c.getBlue());
    }

    @Override
    public Color getPropertyValueFromXmlString(String xmlValue) {
        String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
        // Exactly three numeric parts are expected. An empty text gives no parts, so reading
        // arr[0] throws, and fewer than three parts also throws.
        return new Color(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()), Integer.parseInt(arr[2].trim()));
    }

    /**
     * Background of a component's box, white by default. BorderProperty.NoFill reads it under the
     * key PROPERTY_backgroundColor.
     */
    public static class BackgroundColorProperty extends BasicColorProperty {

        public BackgroundColorProperty(Component compObj) {
            // This property sits in the style group, like NavFontColorProperty.
            super(ComponentConstants.PROPERTY_BACKGROUNDCOLOR, compObj, Color.class, ComponentConstants.STYLE_SET);
            setValue(Color.white);
            // The default is set apart from the value so the sheet can offer a reset to white.
            setDefaultValue(Color.white);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateBgColor(\"{0}\",\"{1}\")";
            return MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
        }
    }

    /**
     * Background of the navigation menu; NavPageComponent sets its value.
     */
    public static class NavMenuBackgroundColorProperty extends BasicColorProperty {

        public NavMenuBackgroundColorProperty(Component compObj, String groupKey) {
            // Unlike the other two colour properties, this one lets the caller choose the group.
            // No initial value is set, so the first setValue fires no change.
            super("PROPERTY_NAV_MENU_BG_COLOR", compObj, Color.class, groupKey);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateNavMenuBgColor(\"{0}\",\"{1}\")";
            return MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
        }
    }

    /**
     * Text colour of the navigation menu; NavPageComponent sets its value.
     */
    public static class NavFontColorProperty extends BasicColorProperty {

        public NavFontColorProperty(Component compObj) {
            // No initial colour is set here, so the value stays null until it is assigned, and
            // getXmlValueFromPropertyValue then yields "".
            super("PROPERTY_NAV_FONT_COLOR", compObj, Color.class, ComponentConstants.STYLE_SET);
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String template = "editJs.updateNavFontColor(\"{0}\",\"{1}\")";
            return MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
        }
    }
}
