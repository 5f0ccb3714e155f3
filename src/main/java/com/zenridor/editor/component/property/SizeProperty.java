package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;

import java.awt.Dimension;

/**
 * Width and height of a component in pixels. The value is stored as given: the min/max limits of
 * the component are applied by the widget, not here.
 */
public class SizeProperty extends ComponentProperty<Dimension> {

    public SizeProperty(Component comp) {
        super(ComponentConstants.PROPERTY_SIZE, comp, Dimension.class, ComponentConstants.LAYOUT_SET, true);
    }

    @Override
    public void setValue(Dimension val) {
        setValue(val, false);
    }

    /**
     * Stores the size; with isForce the change event fires even when the size is equal to the old
     * one (a rotation re-applies a size after the widget is laid out).
     */
    public void setValue(Dimension val, boolean isForce) {
        Dimension oldVal = this.propertyValue;
        this.propertyValue = val;
        if (oldVal != null && (isForce || !oldVal.equals(val))) {
            fire(propertyName, oldVal, val);
        }
    }

    public int getWidth() {
        return propertyValue.width;
    }

    public int getHeight() {
        return propertyValue.height;
    }

    @Override
    public String getJSInterface(String wgtID, Dimension newVal) {
        return "editJs.updateSize(\"" + wgtID + "\",\"" + newVal.width + "\",\"" + newVal.height + "\")";
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return XmlPropertyHander.getXmlValueFromPropertyValues(propertyValue.width, propertyValue.height);
    }

    @Override
    public Dimension getPropertyValueFromXmlString(String xmlValue) {
        String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
        return new Dimension(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()));
    }
}
