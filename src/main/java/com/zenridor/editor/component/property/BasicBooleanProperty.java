/*
 * Base for true/false properties. It fixes the value type to Boolean, fires a change only when a
 * previously set value differs, and converts to and from the text "true" or "false".
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

/**
 * A yes/no property; its XML form is "true" or "false".
 */
public abstract class BasicBooleanProperty extends ComponentProperty<Boolean> {

    public BasicBooleanProperty() {
        this.valueClassType = Boolean.class;
    }

    public BasicBooleanProperty(String propName, Component comp, String groupKey, boolean isEnable) {
        super(propName, comp, Boolean.class, groupKey, isEnable);
    }

    @Override
    public void setValue(Boolean val) {
        Boolean oldVal = this.propertyValue;
        this.propertyValue = val;
        // The first assignment, from null, fires nothing; later assignments fire only on a real
        // change.
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return propertyValue == null ? "" : String.valueOf(propertyValue);
    }

    @Override
    public Boolean getPropertyValueFromXmlString(String xmlValue) {
        // Boolean.valueOf ignores case, and any text other than "true" reads as false.
        return Boolean.valueOf(xmlValue.trim());
    }
}
