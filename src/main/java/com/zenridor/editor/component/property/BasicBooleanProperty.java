package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * A yes/no property; its XML form is "true" or "false".
 */
public class BasicBooleanProperty extends ComponentProperty<Boolean> {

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
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getJSInterface(String wgtID, Boolean newVal) {
        String js_api = getJsMethod();
        if (null != js_api && !"".equals(js_api)) {
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("newValue", String.valueOf(newVal));
            js_api = getCustomizeJSMethod(wgtID, paraMap);
        }
        return js_api;
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return propertyValue == null ? "" : String.valueOf(propertyValue);
    }

    @Override
    public Boolean getPropertyValueFromXmlString(String xmlValue) {
        return Boolean.valueOf(xmlValue.trim());
    }
}
