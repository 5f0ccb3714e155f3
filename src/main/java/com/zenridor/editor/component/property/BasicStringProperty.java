package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * A text property. The XML form is the raw stored text, unsplit, since user text may hold any
 * separator.
 */
public class BasicStringProperty extends ComponentProperty<String> {

    public BasicStringProperty() {
        this.valueClassType = String.class;
    }

    public BasicStringProperty(String propName, Component comp, String groupKey, boolean isEnable) {
        super(propName, comp, String.class, groupKey, isEnable);
    }

    public BasicStringProperty(String propName, Component comp, String groupKey, boolean isEnable, boolean isVisible) {
        super(propName, comp, String.class, groupKey, isEnable, isVisible);
    }

    @Override
    public void setValue(String val) {
        String oldVal = this.propertyValue;
        this.propertyValue = val;
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    /**
     * A customized property calls its jsMethod with {"newValue": value}; without one no script runs.
     */
    @Override
    public String getJSInterface(String wgtID, String newVal) {
        String js_api = getJsMethod();
        if (null != js_api && !"".equals(js_api)) {
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("newValue", newVal);
            js_api = getCustomizeJSMethod(wgtID, paraMap);
        }
        return js_api;
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        // The stored text, not getValue(): subclasses turn <br/> into newlines there.
        return propertyValue == null ? "" : propertyValue;
    }

    @Override
    public String getPropertyValueFromXmlString(String xmlValue) {
        return xmlValue;
    }

    /**
     * Makes text safe inside a double-quoted script argument: line breaks become <br/> and double
     * quotes &quot;. Applying it again changes nothing.
     */
    protected String filterJsStrInput(String str) {
        if (str == null) {
            return "";
        }
        str = str.replace("\r\n", "<br/>");
        str = str.replace("\n", "<br/>");
        str = str.replace("\"", "&quot;");
        return str;
    }
}
