/*
 * Base for decimal properties. It supplies only the text conversions: null is written as an empty
 * text, and text is read back with Double.valueOf after trimming.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

/**
 * A decimal property; its XML form is String.valueOf of the value, such as "1.0".
 */
public abstract class BasicDoubleProperty extends ComponentProperty<Double> {

    public BasicDoubleProperty(String propName, Component comp, String groupKey, boolean isEnable) {
        super(propName, comp, Double.class, groupKey, isEnable);
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return propertyValue == null ? "" : String.valueOf(propertyValue);
    }

    @Override
    public Double getPropertyValueFromXmlString(String xmlValue) {
        // Trimming lets " 2.5 " read as 2.5; an empty or non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(xmlValue.trim());
    }
}
