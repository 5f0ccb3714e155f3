package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * A decimal property; its XML form is String.valueOf of the value, such as "1.0".
 */
public class BasicDoubleProperty extends ComponentProperty<Double> {

    public BasicDoubleProperty() {
        this.valueClassType = Double.class;
    }

    public BasicDoubleProperty(String propName, Component comp, String groupKey, boolean isEnable) {
        super(propName, comp, Double.class, groupKey, isEnable);
    }

    @Override
    public void setValue(Double val) {
        Double oldVal = this.propertyValue;
        this.propertyValue = val;
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getJSInterface(String wgtID, Double newVal) {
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
    public Double getPropertyValueFromXmlString(String xmlValue) {
        return Double.valueOf(xmlValue.trim());
    }
}
