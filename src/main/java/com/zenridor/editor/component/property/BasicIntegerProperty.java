/*
 * Base for integer properties. It fixes the value type to Integer, fires a change only when a
 * previously set value differs, and writes and reads the plain decimal text.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

/**
 * An integer property; its XML form is the decimal text.
 */
public abstract class BasicIntegerProperty extends ComponentProperty<Integer> {

    public BasicIntegerProperty() {
        this.valueClassType = Integer.class;
    }

    public BasicIntegerProperty(String propName, Component comp, String groupKey, boolean isEnable) {
        super(propName, comp, Integer.class, groupKey, isEnable);
    }

    /**
     * This overload also sets whether the row is visible in the sheet.
     */
    public BasicIntegerProperty(String propName, Component comp, String groupKey, boolean isEnable, boolean isVisible) {
        super(propName, comp, Integer.class, groupKey, isEnable, isVisible);
    }

    @Override
    public void setValue(Integer val) {
        Integer oldVal = this.propertyValue;
        this.propertyValue = val;
        // A set from null never fires, so the first value assigned is silent.
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return propertyValue == null ? "" : String.valueOf(propertyValue);
    }

    @Override
    public Integer getPropertyValueFromXmlString(String xmlValue) {
        // Text such as " 42 " reads as 42; decimals, empty text or out-of-range numbers throw
        // NumberFormatException.
        return Integer.valueOf(xmlValue.trim());
    }
}
