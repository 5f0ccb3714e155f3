/*
 * Defines two login option properties that share the static group key and the same drop-down
 * editor. Both store a string value and fire only when a non-null old value changes. Both build
 * their script call through getCustomizeJSMethod, so each needs its jsMethod set before
 * getJSInterface is used.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.property.editor.LoginOptionDropDownListPropertyEditor;

import java.util.HashMap;
import java.util.Map;

public class LoginProperty {

    /**
     * Read when each property is constructed, so a later change affects only properties created
     * afterwards.
     */
    public static String groupKey = ComponentConstants.ANIMATION_SET;

    public static class ToCustomizedSite extends BasicStringProperty {

        public ToCustomizedSite(Component compObj) {
            super("PROPERTY_LOGIN_TO_CUSTOMIZED_SITE", compObj, groupKey, true);
        }

        /**
         * The no-argument super constructor does not call initialPropertyItem, so it is called
         * here directly.
         */
        public ToCustomizedSite() {
            setPropertyGroup(groupKey);
            initialPropertyItem(null);
        }

        public void initialPropertyItem(Class valueType) {
            setName(propertyName);
            setValue("propertyEditor", LoginOptionDropDownListPropertyEditor.class);
            setValue("canEditAsText", false);
            // disableEditAsText keeps the property editable while text editing stays off, and
            // calls setName again.
            disableEditAsText();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // The literal text null is sent as 0, so the JSON map holds {"newValue":"0"}; a real
            // null value throws here.
            newVal = newVal.equals("null") ? "0" : newVal;
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("newValue", newVal);
            String js_api = getCustomizeJSMethod(wgtID, paraMap);
            return js_api;
        }

        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;
            this.propertyValue = val;
            // The first assignment only stores the value; afterwards any differing value fires,
            // including null.
            if (oldVal != null && !oldVal.equals(val)) {
                fire(propertyName, oldVal, val);
            }
        }

    }

    public static class KeepLoggedOn extends BasicStringProperty {

        public KeepLoggedOn(Component compObj) {
            super("PROPERTY_KEEP_LOGGED_ON", compObj, groupKey, true);
        }

        public KeepLoggedOn() {
            setPropertyGroup(groupKey);
            initialPropertyItem(null);
        }

        public void initialPropertyItem(Class valueType) {
            setName(propertyName);
            setValue("propertyEditor", LoginOptionDropDownListPropertyEditor.class);
            setValue("canEditAsText", false);
            disableEditAsText();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Same mapping as ToCustomizedSite: the text null becomes 0 before it is placed under
            // newValue in the JSON map.
            newVal = newVal.equals("null") ? "0" : newVal;
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("newValue", newVal);
            String js_api = getCustomizeJSMethod(wgtID, paraMap);
            return js_api;
        }

        @Override
        public void setValue(String val) {
            // Same rule as ToCustomizedSite: no event on the first assignment, one event for each
            // later change.
            String oldVal = this.propertyValue;
            this.propertyValue = val;
            if (oldVal != null && !oldVal.equals(val)) {
                fire(propertyName, oldVal, val);
            }
        }

    }

}
