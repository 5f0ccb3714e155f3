/*
 * Declares the text-related properties shared by components: font, text colour, text content in
 * several filtered forms, and alignment. Each one builds a script call for the widget id. If
 * getJsMethod returns a configured method name, the call goes through getCustomizeJSMethod with
 * named parameters. Otherwise a fixed editJs template is filled in with MessageFormat. Setters
 * fire a change event only when a previous value existed and the new one differs. The first
 * assignment made in a constructor therefore never notifies anyone.
 */
package com.zenridor.editor.component.property;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.component.property.editor.TextAlignPropertyEditor;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class TextStyleProperty {

    /**
     * Font of a component's text. It is not editable as plain text. The default is plain Arial at
     * size 14 when a component is given, and at size 18 for the no-argument form.
     */
    public static class FontStyle extends ComponentProperty<Font> {

        public FontStyle(Component compObj) {
            super("PROPERTY_Font", compObj, Font.class, ComponentConstants.STYLE_SET, true);
            Font defaultFont = new Font("Arial", Font.PLAIN, 14);
            setValue(defaultFont);
            setDefaultValue(defaultFont);
            disableEditAsText();
        }

        public FontStyle() {
            super("PROPERTY_Font", null, Font.class, ComponentConstants.STYLE_SET, true);
            Font defaultFont = new Font("Arial", Font.PLAIN, 18);
            setValue(defaultFont);
            setDefaultValue(defaultFont);
            disableEditAsText();
        }

        @Override
        public void setValue(Font val) {
            Font oldVal = propertyValue;
            propertyValue = val;
            // A null old value suppresses the event, which keeps the constructor's initial
            // setValue silent.
            if (oldVal != null && !oldVal.equals(val)) {
                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public Font getValue() {
            return propertyValue;
        }

        @Override
        public String getJSInterface(String wgtID, Font newVal) {
            String js_api = getJsMethod();
            // With a custom method, the font goes out as three named parameters, family, style and
            // size. Style and size are the int values turned into strings, for example 0 and 14
            // for plain Arial 14.
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("family", newVal.getFamily());
                paraMap.put("style", newVal.getStyle() + "");
                paraMap.put("size", newVal.getSize() + "");
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            } else {
                String template = "editJs.updateFont(\"{0}\",\"{1}\",\"{2}\",\"{3}\")";
                js_api = MessageFormat.format(template, wgtID, newVal.getFamily(), newVal.getStyle(),
                        newVal.getSize());
            }
            return js_api;
        }

        @Override
        public String getXmlValueFromPropertyValue() {
            // Stores the font as three values in order: family, style and size.
            // getPropertyValueFromXmlString reads them back by position, so the two must keep the
            // same order.
            return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().getFamily(),
                    getValue().getStyle(), getValue().getSize());
        }

        @Override
        public Font getPropertyValueFromXmlString(String xmlValue) {
            String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
            // Expects at least three elements, with style and size as integer strings. A missing
            // element or a non-numeric entry throws instead of falling back to the default.
            return new Font(arr[0], Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
        }
    }

    /**
     * Colour of a component's text in the style set, black by default. The no-argument form sets
     * only the group and editor and leaves the value unset.
     */
    public static class TextColor extends BasicColorProperty {

        public TextColor(Component compObj) {
            super("PROPERTY_TextColor", compObj, Color.class, ComponentConstants.STYLE_SET);
            setValue(Color.black);
            setDefaultValue(Color.black);
            setValue("propertyEditor", ColorPropertyEditor.class);
        }

        public TextColor() {
            setPropertyGroup(ComponentConstants.STYLE_SET);
            setValue("propertyEditor", ColorPropertyEditor.class);
        }

        @Override
        public void setValue(Color val) {
            Color oldVal = propertyValue;
            propertyValue = val;
            if (oldVal != null && !oldVal.equals(val)) {
                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public String getJSInterface(String wgtID, Color newVal) {
            String js_api = getJsMethod();
            // Whichever path builds the call, the colour is given as the RGB string from
            // Utils.Color2RGBString.
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", Utils.Color2RGBString(newVal));
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            } else {
                String template = "editJs.updateFontColor(\"{0}\",\"{1}\")";
                js_api = MessageFormat.format(template, wgtID, Utils.Color2RGBString(newVal));
            }

            // support multi-line
            js_api = js_api.replace("\n", "<br/>");

            return js_api;
        }

    }

    /**
     * Text content of a component. Line breaks are stored and sent as <br/> but shown to the user
     * as newlines, so getValue and getJSInterface are the two ends of that conversion.
     */
    public static class TextValue extends BasicStringProperty {

        public TextValue(Component compObj) {
            super("PROPERTY_Text", compObj, ComponentConstants.VALUES_SET, true);
            // The default is the localised "i18n.TextStyleProperty.TextValue" text, or "text" if
            // none is found.
            setValue(LWEI18N.getInstance().getProperty("i18n.TextStyleProperty.TextValue", "text"));
        }

        public TextValue() {
            setPropertyGroup(ComponentConstants.VALUES_SET);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String js_api = getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", newVal);
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            } else {
                String template = "editJs.updateText(\"{0}\",\"{1}\")";
                js_api = MessageFormat.format(template, wgtID, newVal);
            }

            // support multi-line
            js_api = js_api.replace("\n", "<br/>");

            return js_api;
        }

        @Override
        public void setValue(String val) {
            // Input passes through filterJsStrInput before it is stored and compared. Changes are
            // detected on the filtered text, not the raw input.
            val = filterJsStrInput(val);
            String oldVal = propertyValue;
            propertyValue = val;
            if (oldVal != null && !val.equals(oldVal)) {
                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public String getValue() {
            // Turns stored <br/> back into newlines, so the editor shows each break as a real
            // line.
            return propertyValue.replace("<br/>", "\n");
        }
    }

    /**
     * Text that is meant to stay on one line. It reuses TextValue's script building, then strips a
     * break marker.
     */
    public static class OneLineTextValue extends TextValue {

        public OneLineTextValue(Component compObj) {
            super(compObj);
            // Sets the same default that super already assigned. The value is unchanged, so no
            // event fires.
            setValue(LWEI18N.getInstance().getProperty("i18n.TextStyleProperty.TextValue", "text"));
        }

        public OneLineTextValue() {
            setPropertyGroup(ComponentConstants.VALUES_SET);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String js_api = super.getJSInterface(wgtID, newVal);
            js_api = js_api.replace("\\u003cbr/\\u003e","");// one line
            js_api = js_api.replace("<br/>", "");
            return js_api;
        }

    }
    
        /**
         * Inherits TooltipTextValue's input filtering unchanged. Its getJSInterface only delegates
         * to the parent.
         */
        public static class OneLineNormalTextValue extends TooltipTextValue {

            public OneLineNormalTextValue(Component compObj) {
                super(compObj);
                setValue(LWEI18N.getInstance().getProperty("i18n.TextStyleProperty.TextValue", "text"));
            }

            public OneLineNormalTextValue() {
                setPropertyGroup(ComponentConstants.VALUES_SET);
            }

            @Override
            public String getJSInterface(String wgtID, String newVal) {
                String js_api = super.getJSInterface(wgtID, newVal);
                return js_api;
            }

        }
    
        /**
         * Tooltip text, whose setter uses preFilterStr in place of TextValue's filterJsStrInput.
         */
        public static class TooltipTextValue extends TextValue {

            public TooltipTextValue(Component compObj) {
                super(compObj);
                setValue(LWEI18N.getInstance().getProperty("i18n.TextStyleProperty.TextValue", "text"));
            }

            public TooltipTextValue() {
                setPropertyGroup(ComponentConstants.VALUES_SET);
            }
            
            @Override
            public void setValue(String val) {
                val = preFilterStr(val);
                String oldVal = propertyValue;
                propertyValue = val;
                if (oldVal != null && !val.equals(oldVal)) {
                    fire(propertyName, oldVal, val);
                }
            }

            @Override
            public String getJSInterface(String wgtID, String newVal) {
                String js_api = super.getJSInterface(wgtID, newVal);
                return js_api;
                
            }
             /**
              * Deletes newlines, <br/>, double quotes, single quotes and backslashes. For example,
              * the input it's "ok"\n becomes its ok. Tooltip text can therefore never hold a line
              * break or a quote.
              */
             private String preFilterStr(String str) {
                 str = str.replace("\n", "");
                 str = str.replace("<br/>", "");
                 str = str.replace("\"",""); 
                 str = str.replace("'",""); 
                 str = str.replace("\\",""); 
                 return str;
             }

        }

    /**
     * Horizontal text alignment, stored as "0" for left, "1" for center and "2" for right. The
     * default is center.
     */
    public static class TextAlgin extends BasicStringProperty {

        public static final String LEFT = "0";
        public static final String CENTER = "1";
        public static final String RIGHT = "2";
        protected static final String defaultValue = CENTER;

        /**
         * The no-argument form sets the base fields directly and registers TextAlignPropertyEditor
         * itself. The component form does this through initialPropertyItem instead.
         */
        public TextAlgin() {
            enabled = true;
            visible = true;
            propertyGroup = ComponentConstants.STYLE_SET;
            setValue(defaultValue);
            setDefaultValue(defaultValue);
            disableEditAsText();
            setValue("propertyEditor", TextAlignPropertyEditor.class);

        }

        public TextAlgin(Component comp) {
            super("PROPERTY_TEXT_ALIGN", comp, ComponentConstants.STYLE_SET, true);
            setValue(defaultValue);
            setDefaultValue(defaultValue);
            disableEditAsText();

        }

        @Override
        public void initialPropertyItem(Class valueType) {
            this.setValue("propertyEditor", TextAlignPropertyEditor.class);
            this.setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Any value other than "0" or "2" is sent as center, including null and unknown codes.
            // For example, "2" gives updateTextAlign("id","right").
            String align = "center";
            if (LEFT.equals(newVal)) {
                align = "left";
            } else if (RIGHT.equals(newVal)) {
                align = "right";
            }

            String js_api = getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", align);
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            } else {
                String template = "editJs.updateTextAlign(\"{0}\",\"{1}\")";
                js_api = MessageFormat.format(template, wgtID, align);
            }
            return js_api;
        }

    }

}
