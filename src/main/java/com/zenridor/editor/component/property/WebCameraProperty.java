/*
 * Declares web camera properties: a video-type selector and an animation-group variant of the text
 * property. VideoType keeps the numeric type code as a string, with "0" as the default. It only
 * produces a script when a custom JS method is configured.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.property.editor.VideoTypePropertyEditor;

import java.util.HashMap;
import java.util.Map;

public class WebCameraProperty {

    public static class VideoType extends BasicStringProperty {

        public VideoType() {
            // Uses the same group key as AnimationProperty. The no-argument form sets the name and
            // runs initialPropertyItem itself.
            this.setPropertyGroup(AnimationProperty.groupKey);
            this.setPropertyName("PROPERTY_VIDEO_TYPE");
            initialPropertyItem(String.class);
        }

        public VideoType(Component compObj) {
            super("PROPERTY_VIDEO_TYPE", compObj, AnimationProperty.groupKey, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            this.setName(propertyName);
            this.setValue("propertyEditor", VideoTypePropertyEditor.class);
            this.setValue("canEditAsText", Boolean.FALSE);
            this.disableEditAsText();
            // "0" is the default type code, and getJSInterface also falls back to it.
            this.setDefaultValue("0");
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {

            // A literal "null" string is sent as "0". A real null newVal would throw on the equals
            // call.
            newVal = newVal.equals("null") ? "0" : newVal;

            String js_api = getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", newVal);
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            }
            // When no custom method is configured, this returns whatever getJsMethod gave back,
            // without an editJs fallback.
            return js_api;
        }

        @Override
        public void setValue(String val) {
            String oldVal = propertyValue;
            propertyValue = val;
            // As in the other properties, the first assignment from null fires no event.
            if (oldVal != null && !oldVal.equals(val)) {
                fire(propertyName, oldVal, val);
            }
        }

    }

    /**
     * Text value kept in the animation set. The component form overrides the group only after
     * TextValue has already put it in the values set.
     */
    public static class AnimaionTextValue extends TextStyleProperty.TextValue {

        public AnimaionTextValue(Component compObj) {
            super(compObj);
            super.setPropertyGroup(ComponentConstants.ANIMATION_SET);
        }

        public AnimaionTextValue() {
            this.setPropertyGroup(ComponentConstants.ANIMATION_SET);
        }

    }

}
