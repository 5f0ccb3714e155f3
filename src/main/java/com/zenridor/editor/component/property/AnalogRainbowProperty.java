/*
 * Defines the editor properties of an analog component that shows a color range: a background
 * color, a no-fill switch, the analog maximum and minimum, the decimal places, the block format,
 * the block type and a set of color bands. The properties find each other on the shared component
 * through name keys such as "PROPERTY_ANALOG_MAX". A change to the block type, the block format or
 * the decimal places sets the allowed range of the maximum and minimum from Logo8's block limits,
 * divided by ten to the power of the decimal count. A change to the maximum or minimum asks the
 * color band property to refresh itself. Each setter notifies listeners through fire only when a
 * non-null old value really changes, and each builds a JavaScript call from its configured JS
 * method text.
 */
package com.zenridor.editor.component.property;

import com.google.gson.Gson;
import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.AnalogComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.customize.AnalogCustomizeComponent;
import com.zenridor.editor.component.property.editor.BlockFormatPropertyEdit;
import com.zenridor.editor.component.property.editor.BlockTypePropertyEditor;
import com.zenridor.editor.component.property.editor.ColorPropertyEditor;
import com.zenridor.editor.component.property.editor.DynamicColorEditor;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;
import com.zenridor.libs.Logo8;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static nested property classes and keeps no state of its own.
 */
public class AnalogRainbowProperty {

    /**
     * A color property that defaults to white and is edited with ColorPropertyEditor; it is stored
     * as Gson JSON.
     */
    public static  class BackgroundColorProperty extends BasicColorProperty{
        /**
         * Sets the flags and group fields directly, so no property name or component is attached
         * here.
         */
        public BackgroundColorProperty() {
            this.enabled=true;
            this.visible=true;
            this.valueClassType=Color.class;
            this.propertyGroup= ComponentConstants.STYLE_SET;
            this.setValue(Color.white);
            this.setDefaultValue(Color.white);
            this.setValue("propertyEditor",ColorPropertyEditor.class);
        }

        public  BackgroundColorProperty(Component compObj){
            this(compObj,ComponentConstants.STYLE_SET);
        }
        /**
         * Registers under "PROPERTY_backgroundColor" in the given group, with white as both value
         * and default.
         */
        public  BackgroundColorProperty(Component compObj,String group){
            super("PROPERTY_backgroundColor",compObj,Color.class,group);
            this.setValue(Color.white);
            this.setDefaultValue(Color.white);
            this.setValue("propertyEditor",ColorPropertyEditor.class);
        }
        @Override
        public String getJSInterface(String wgtID,Color newVal) {
            // When the JS method text is set, the function name is taken from after its last "/"
            // up to its first "(". For example, "lib/setBg(a,b)" gives setBg('w1','<color json>')
            // for widget "w1". A null or empty method text is returned as it is.
            String js_api = this.getJsMethod();
            if(null!=js_api&&!"".equals(js_api)){
                String js = this.getJsMethod();
                // The method text must contain "(" after its last "/". Otherwise indexOf returns
                // -1 or falls before the start, and substring throws.
                js = js.substring(js.lastIndexOf("/") + 1, js.indexOf("("));

                js_api = js + "('" + wgtID + "','" +new Gson().toJson(newVal)+ "')";
            }
            return js_api;
        }

        @Override
        public String getXmlValueFromPropertyValue() {
            // A null value is replaced by white and stored before it is written, so saving also
            // changes the property's value.
            if(this.getValue()==null){
                this.setValue(Color.white);
            }
            return XmlPropertyHander.getXmlValueFromPropertyValues(new Gson().toJson(this.getValue()));
        }

        @Override
        public Color getPropertyValueFromXmlString(String xmlValue) {
            // A missing or empty first element gives white; otherwise the first element is parsed
            // as a Gson JSON Color.
            String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
            if (null == arr || arr.length == 0) {
                return Color.white;
            } else {
                if ("".equals(arr[0])) {
                    return Color.white;
                } else {
                    return new Gson().fromJson(arr[0],Color.class);
                }

            }
        }
    }
    /**
     * A boolean style property that defaults to false; its JavaScript form is an opacity rather
     * than the boolean itself.
     */
    public static  class NoFill extends  BasicBooleanProperty{
        public  NoFill(){
            this.enabled=true;
            visible=true;
            propertyGroup= ComponentConstants.STYLE_SET;
            this.setValue(false);
            this.setDefaultValue(false);
        }
        public NoFill(Component comp,String groupKey){
            super("PROPERTY_NoFill", comp, groupKey,true);
            this.setValue(false);
            this.setDefaultValue(false);

        }
        public NoFill(Component comp){
            this(comp,ComponentConstants.STYLE_SET);
        }

        @Override
        public void setValue(Boolean val) {
            Boolean oldVal = this.propertyValue;
            this.propertyValue = val;
            if(oldVal != null && !val.equals(oldVal)){
                this.fire(this.propertyName, oldVal, val);
            }

        }

        @Override
        public String getJSInterface(String wgtID, Boolean noFill) {
            // No fill maps to opacity 0 and a fill to 1. Float formatting puts "1.0" or "0.0" into
            // the call. noFill must not be null.
            float opacity=0f;
            if(!noFill){
                opacity=1f;
            }else {
                opacity=0f;
            }
            // Takes the function name the same way the background color property does.
            String js_api = this.getJsMethod();
            if(null!=js_api&&!"".equals(js_api)){
                String js = this.getJsMethod();
                js = js.substring(js.lastIndexOf("/") + 1, js.indexOf("("));

                js_api = js + "('" + wgtID + "','" + opacity + "')";
            }
            return js_api;
        }
    }

    /**
     * The analog maximum, which defaults to "65535". The range fields maximum and minimum come
     * from the parent class and are set through setMaximumMinimum.
     */
    public static class MaxValueProperty extends AnimationProperty.MaxValueProperty {

        public MaxValueProperty(Component compObj) {
            super(compObj);
            this.propertyValue = "65535";
            this.setDefaultValue("65535");
        }

        /**
         * Passes a null component, so the decimal-place lookup and the color refresh in setValue
         * are both skipped.
         */
        public MaxValueProperty() {
            super(null);
        }

        @Override
        public void setValue(String value) {
            // Text that is not a decimal number is ignored without any notice, and the old value
            // stays.
            if(!NumberUtil.isDecimalNum(value)){
                return;
            }
            // Clamps into [minimum, maximum]. For example, with a maximum of 100 an input of "250"
            // becomes 100 before it is formatted.
            double val = Double.parseDouble(value);
            if(val>this.maximum){
                val=this.maximum;
            }
            if(val<this.minimum){
                val=this.minimum;
            }
            String oldVal = this.propertyValue;
            // The number of places comes from the component's "PROPERTY_DECIMAL_PLACES" value, or
            // "0" when there is no component or no such property.
            String decimalNum="0";
            if(component!=null){
                ComponentProperty decimalComponentProperty = component.getProperty("PROPERTY_DECIMAL_PLACES");

                if(decimalComponentProperty!=null){
                    decimalNum=(String) decimalComponentProperty.getValue();
                }
            }
            this.propertyValue = NumberUtil.numberFormat(val, decimalNum);
            // The comparison is made on the formatted text, so input that formats to the same
            // string is not a change.
            if(oldVal != null && !oldVal.equals(this.propertyValue)){

                // The color bands are refreshed before listeners hear of the new limit.
                refreshDynamicColorProperty();

                this.fire(this.propertyName, oldVal, this.propertyValue);
            }
        }

        private void refreshDynamicColorProperty() {
            if(component==null){
                return;
            }
            // Assumes that whatever is stored under "PROPERTY_RAINBOW_COLOR" is a
            // DynamicColorProperty, or else the cast throws.
            DynamicColorProperty rainbowColorProperty = (DynamicColorProperty) component.getProperty("PROPERTY_RAINBOW_COLOR");
            if(rainbowColorProperty==null){
                return;
            }
            rainbowColorProperty.refreshFromOtherProperty();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Hands the value to getCustomizeJSMethod as the "newValue" parameter. Any newline in
            // the result is turned into "<br/>", and a null result stays null.
            String js_api = this.getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", newVal);
                js_api = this.getCustomizeJSMethod(wgtID, paraMap);
            }
            js_api = js_api == null ? null : js_api.replace("\n", "<br/>");
            return js_api;
        }

    }

    /**
     * The analog minimum, registered as "PROPERTY_ANALOG_MIN" with a default of "0". Its setter
     * works like the maximum's: it ignores text that is not a number, clamps, formats, refreshes
     * the color bands and then fires.
     */
    public static class MinValueProperty extends AnimationProperty.MinValueProperty {

        public MinValueProperty(String propName, Component compObj, String groupKey, boolean editable) {
            super(propName, compObj, AnimationProperty.groupKey, true);
        }

        public MinValueProperty(Component compObj) {
            this("PROPERTY_ANALOG_MIN",compObj, AnimationProperty.groupKey, true);
            this.propertyValue = "0";
            this.setDefaultValue("0");
        }

        /**
         * Passes a null component, so the decimal-place lookup and the color refresh are skipped.
         */
        public MinValueProperty() {
            super(null);
        }

        @Override
        public void setValue(String value) {
            // Text that is not a decimal number is ignored without any notice.
            if(!NumberUtil.isDecimalNum(value)){
                return;
            }
            double val = Double.parseDouble(value);
            if(val>this.maximum){
                val=this.maximum;
            }
            if(val<this.minimum){
                val=this.minimum;
            }
            String oldVal = this.propertyValue;
            String decimalNum="0";
            if(component!=null){
                ComponentProperty decimalComponentProperty = component.getProperty("PROPERTY_DECIMAL_PLACES");

                if(decimalComponentProperty!=null){
                    decimalNum=(String) decimalComponentProperty.getValue();
                }
            }
            this.propertyValue = NumberUtil.numberFormat(val, decimalNum);
            // Fires only when the formatted text differs from a non-null old value.
            if(oldVal != null && !oldVal.equals(this.propertyValue)){

                refreshDynamicColorProperty();

                this.fire(this.propertyName, oldVal, this.propertyValue);
            }
        }

        private void refreshDynamicColorProperty() {
            if(component==null){
                return;
            }
            // Assumes that "PROPERTY_RAINBOW_COLOR" holds a DynamicColorProperty.
            DynamicColorProperty rainbowColorProperty = (DynamicColorProperty) component.getProperty("PROPERTY_RAINBOW_COLOR");
            if(rainbowColorProperty==null){
                return;
            }
            rainbowColorProperty.refreshFromOtherProperty();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Sends the value as "newValue" through getCustomizeJSMethod and turns newlines into
            // "<br/>".
            String js_api = this.getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", newVal);
                js_api = this.getCustomizeJSMethod(wgtID, paraMap);
            }
            js_api = js_api == null ? null : js_api.replace("\n", "<br/>");
            return js_api;
        }

    }

    /**
     * The number of decimal places, kept as text with a default of "0". Changing it rescales the
     * analog limits.
     */
    public static class DecimalPalcesProperty extends AnalogFormatProperty.DecimalPalcesProperty {

        public DecimalPalcesProperty(Component compObj) {
            super(compObj);
            this.propertyValue = "0";
            this.setDefaultValue("0");

        }


        /**
         * The no-arg form is placed in BINDING_SET and sets up its item with String values.
         */
        public DecimalPalcesProperty(){
            this.setPropertyGroup(ComponentConstants.BINDING_SET);
            this.initialPropertyItem(String.class);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Passes getDecimalValueByPalce(newVal) as the "decimal" parameter instead of the raw
            // count.
            String js_api = this.getJsMethod();
            if (null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("decimal", getDecimalValueByPalce(newVal));
                js_api = this.getCustomizeJSMethod(wgtID, paraMap);
            }
            js_api = js_api == null ? null : js_api.replace("\n", "<br/>");
            return js_api;
        }

        @Override
        public void fire(String propertyName, Object old, Object nue) {
            refreshDecimalMaxMinProperty((String) old,(String) nue);
            super.fire(propertyName, old, nue);

        }

        /**
         * Does nothing unless the component is set and all four of block type, block format,
         * maximum and minimum exist.
         */
        public void refreshDecimalMaxMinProperty(String old,String nue) {
            if(component==null){
                return ;
            }
            if(component.getProperty("PROPERTY_BlockType")==null||component.getProperty("PROPERTY_BlockFormat")==null||component.getProperty("PROPERTY_ANALOG_MAX")==null||component.getProperty("PROPERTY_ANALOG_MIN")==null){
                return ;
            }
            AnimationProperty.MaxValueProperty maxValueProperty = (AnimationProperty.MaxValueProperty) component.getProperty("PROPERTY_ANALOG_MAX");
            AnimationProperty.MinValueProperty minValueProperty = (AnimationProperty.MinValueProperty) component.getProperty("PROPERTY_ANALOG_MIN");
            // Both the old and new counts are read as integers, so the limits can be scaled by the
            // ratio of 10^old to 10^new.
            int oldNum = NumberUtil.getIntNumber(old);
            int newNum= NumberUtil.getIntNumber(nue);

            ComponentProperty blockTypeComponentProperty = component.getProperty("PROPERTY_BlockType");
            ComponentProperty blockFormatComponentProperty = component.getProperty("PROPERTY_BlockFormat");
            double oldDecimal = Math.pow(10,oldNum);
            double newDecimal = Math.pow(10,newNum);
            double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),(String)blockFormatComponentProperty.getValue());
            double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),(String) blockFormatComponentProperty.getValue());
            // The block's raw limits are divided by 10^new. For example, a raw maximum of 1000
            // with 2 places allows at most 10.
            maximumValue =maximumValue/newDecimal;
            minimumValue = minimumValue/newDecimal;
            maxValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            minValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            // rescale the current limits to the new number of decimal places
            double maxValue = Double.parseDouble( maxValueProperty.getValue())*oldDecimal/newDecimal;
            double minValue = Double.parseDouble( minValueProperty.getValue())*oldDecimal/newDecimal;
            // The value is formatted with three places here. setValue then clamps it to the new
            // range and formats it again with whatever "PROPERTY_DECIMAL_PLACES" holds.
            maxValueProperty.setValue( NumberUtil.numberFormat(maxValue,"3"));
            minValueProperty.setValue( NumberUtil.numberFormat(minValue,"3"));
        }

    }



    /**
     * The block format property; any change to it moves the analog limits to the new format's
     * range through refreshMaxMinProperty.
     */
    public static class BlockFormatProperty extends AnalogFormatProperty.BlockFormatProperty {


        public BlockFormatProperty(Component compObj) {
            super(compObj);

        }

        public BlockFormatProperty(){
        }

        /**
         * Sets the editor to BlockFormatPropertyEdit, turns off text editing and starts at
         * Logo8.BLOCK_FORMAT_UNSIGNED.
         */
        public void initialPropertyItem(Class valueType) {
            this.setValue("propertyEditor", BlockFormatPropertyEdit.class);
            this.setName(propertyName);
            this.disableEditAsText();
            this.setValue(Logo8.BLOCK_FORMAT_UNSIGNED);
        }

        /**
         * Stores the component both in the field and as the "component" value entry.
         */
        public void setComponent(Component component) {
            this.component = component;
            this.setValue("component", component);
        }


        /**
         * Does nothing unless the component is set and all four related properties exist.
         */
        public void refreshMaxMinProperty() {
            if(component==null){
                return ;
            }
            if(component.getProperty("PROPERTY_BlockType")==null||component.getProperty("PROPERTY_BlockFormat")==null||component.getProperty("PROPERTY_ANALOG_MAX")==null||component.getProperty("PROPERTY_ANALOG_MIN")==null){
                return ;
            }
            AnimationProperty.MaxValueProperty maxValueProperty = (AnimationProperty.MaxValueProperty) component.getProperty("PROPERTY_ANALOG_MAX");
            AnimationProperty.MinValueProperty minValueProperty = (AnimationProperty.MinValueProperty) component.getProperty("PROPERTY_ANALOG_MIN");
            int num=0;
            ComponentProperty decimalComponentProperty = component.getProperty("PROPERTY_DECIMAL_PLACES");
            if(decimalComponentProperty!=null){
                num=NumberUtil.getIntNumber((String) decimalComponentProperty.getValue());
            }
            ComponentProperty blockTypeComponentProperty = component.getProperty("PROPERTY_BlockType");
            ComponentProperty blockFormatComponentProperty = component.getProperty("PROPERTY_BlockFormat");
            // The current decimal count is read from the component, with 0 when no such property
            // exists. The limits are divided by 10^count.
            double decimal = Math.pow(10,num);
            double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),(String)blockFormatComponentProperty.getValue());
            double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),((String) blockFormatComponentProperty.getValue()));
            maximumValue =maximumValue/decimal;
            minimumValue = minimumValue/decimal;
            maxValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            minValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            // Unlike the decimal-place change, the current limits are not rescaled; they are only
            // pulled in when they fall outside the new range. For example, a maximum of "200"
            // against a new limit of 100 becomes 100.
            if(Double.parseDouble( maxValueProperty.getValue())>maximumValue){
                maxValueProperty.setValue(NumberUtil.numberFormat(maximumValue,"3"));
            }
            if(Double.parseDouble( minValueProperty.getValue())<minimumValue){
                minValueProperty.setValue(NumberUtil.numberFormat(minimumValue,"3"));
            }

        }


    }


    /**
     * The block type property for an analog component. Its value decides the mode, the access mode
     * and the block-number editor, and it resets the analog limits.
     */
    public static class BlockType extends LogoBindingProperty.BlockType {



        public BlockType(Component compObj, boolean isEnable) {
            super(compObj,isEnable);

        }

        /**
         * Passes a null component and enabled=true. Dependent settings wait until setComponent is
         * called.
         */
        public BlockType() {
            super(null,true);
        }

        /**
         * Sets the editor to BlockTypePropertyEditor and turns off text editing; no starting value
         * is set here.
         */
        public void initialPropertyItem(Class valueType) {
            this.setValue("propertyEditor", BlockTypePropertyEditor.class);
            this.setName(propertyName);
            this.disableEditAsText();
        }


        /**
         * The component must be set before setOtherPropertyValue runs, because that method returns
         * early while the component is null.
         */
        public void setComponent(Component component) {
            this.component = component;

            this.setValue("component", component);
            // Marks the editor's component type as Logo8.ANALOG, then applies the dependent
            // settings for the current value.
            this.setValue(BlockTypePropertyEditor.COMPONENT_TYPE, Logo8.ANALOG);

            this.setOtherPropertyValue(propertyValue);
        }
        @Override
        public void setValue(String val) {

            // Dependent properties are updated on every call, even when the value is unchanged or
            // set for the first time. The limit refresh and fire happen only on a real change from
            // a non-null value.
            String oldVal = propertyValue;
            this.propertyValue=val;
            setOtherPropertyValue(propertyValue);

            if (oldVal != null && !oldVal.equals(val)) {
                refreshMaxMinProperty();
                this.fire(this.propertyName, oldVal, val);
            }
        }
        /**
         * The component must implement ILogoComponent and return a non-null access mode, since
         * both the cast and the access-mode calls are unconditional.
         */
        private void setOtherPropertyValue(String val) {

            if(component==null){
                return ;
            }

            LogoBindingProperty.Mode modeProp = (LogoBindingProperty.Mode) component.getProperty("PROPERTY_Mode");

            LogoBindingProperty.AccessMode accessModeProp = (LogoBindingProperty.AccessMode) ((ILogoComponent)this.component).getAccessMode();

            if(modeProp!=null){
                // For input-like types, including "Shift Register", "Cursor Key" and "Function
                // Key", the mode is forced to false and hidden from the property sheet. Other
                // types only lose text editing.
                if(Logo8.BLOCKTYPE_DIGITAL_INPUT.equals(val)||Logo8. BLOCKTYPE_ANALOG_INPUT.equals(val)||"Shift Register".equals(val)||"Cursor Key".equals(val)||"Function Key".equals(val)){
                    modeProp.setValue(false);
                    modeProp.disablePropertySheet();
                }else{
                    modeProp.disableEditAsText();
                }
            }
            accessModeProp.disablePropertySheet();
            // Digital and key types get bit access. Every other type has its access-mode item
            // reset first.
            if(Logo8.BLOCKTYPE_DIGITAL_INPUT.equals(val)||Logo8.BLOCKTYPE_DIGITAL_MARKER.equals(val)||"Cursor Key".equals(val)||Logo8.BLOCKTYPE_DIGITAL_OUTPUT.equals(val)||"Function Key".equals(val)||"Shift Register".equals(val)){
                accessModeProp.setValue(Logo8.ACCESSMODE_BIT);
            }else{
                accessModeProp.initialPropertyItem(String.class);
                // The unbraced if governs the whole if/else chain below. Components that are
                // neither AnalogComponent nor AnalogCustomizeComponent get only the reset.
                if (this.component instanceof AnalogComponent||this.component instanceof AnalogCustomizeComponent)
                    if(Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(val)){
                        accessModeProp.setValue(Logo8.ACCESSMODE_BYTE);

                    }else if(Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(val)){
                        accessModeProp.setValue(Logo8.ACCESSMODE_DWORD);
                    }else {
                        accessModeProp.setValue(Logo8.ACCESSMODE_WORD);
                    }
            }
            // Variable block types switch the block number to its VM editor; the others set it up
            // again as a String item.
            if(Logo8.BLOCKTYPE_VARIABLE.equals(val)||Logo8.BLOCKTYPE_VARIABLE_WORD.equals(val)||Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(val)||Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(val)){
                this.getBlockNumber().changeToVMEditor();
            }else{
                this.getBlockNumber().initialPropertyItem(String.class);
            }
            this.getBlockNumber().setValueByBlockType(val);
        }
        public String[] getAvailableBlockTypes() {
            // Delegates to the component, which must implement ILogoComponent.
            return ((ILogoComponent)this.component).getAvailableBlockTypes();
        }
        private LogoBindingProperty.BlockNumber getBlockNumber() {
            return (LogoBindingProperty.BlockNumber)((ILogoComponent)this.component).getBlockNumber();
        }

        /**
         * Does the same check as the block format property: limits are reset from Logo8 for the
         * current type, format and decimal count, and out-of-range values are pulled in.
         */
        public void refreshMaxMinProperty() {
            if(component==null){
                return ;
            }
            if(component.getProperty("PROPERTY_BlockType")==null||component.getProperty("PROPERTY_BlockFormat")==null||component.getProperty("PROPERTY_ANALOG_MAX")==null||component.getProperty("PROPERTY_ANALOG_MIN")==null){
                return ;
            }
            AnimationProperty.MaxValueProperty maxValueProperty = (AnimationProperty.MaxValueProperty) component.getProperty("PROPERTY_ANALOG_MAX");
            AnimationProperty.MinValueProperty minValueProperty = (AnimationProperty.MinValueProperty) component.getProperty("PROPERTY_ANALOG_MIN");


            int num=0;
            ComponentProperty decimalComponentProperty = component.getProperty("PROPERTY_DECIMAL_PLACES");
            if(decimalComponentProperty!=null){
                num=NumberUtil.getIntNumber((String) decimalComponentProperty.getValue());
            }

            ComponentProperty blockTypeComponentProperty = component.getProperty("PROPERTY_BlockType");
            ComponentProperty blockFormatComponentProperty = component.getProperty("PROPERTY_BlockFormat");


            // For example, with 1 decimal place, decimal is 10 and the block limits are divided by
            // 10.
            double decimal = Math.pow(10,num);
            double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),(String)blockFormatComponentProperty.getValue());
            double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) blockTypeComponentProperty.getValue(),(String) blockFormatComponentProperty.getValue());
            maximumValue =maximumValue/decimal;
            minimumValue = minimumValue/decimal;
            maxValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            minValueProperty.setMaximumMinimum(maximumValue,minimumValue );
            if(Double.parseDouble( maxValueProperty.getValue())>maximumValue){
                maxValueProperty.setValue( NumberUtil.numberFormat(maximumValue,"3"));
            }
            if(Double.parseDouble( minValueProperty.getValue())<minimumValue){
                minValueProperty.setValue( NumberUtil.numberFormat(minimumValue,"3"));
            }


        }

    }

    /**
     * The color band property, stored under "PROPERTY_RAINBOW_COLOR". This is the key the maximum
     * and minimum properties look up when they ask for a refresh.
     */
    public static class RainbowDynamicColorProperty extends DynamicColorProperty {

        /**
         * Three rows of four numbers each. Together with the colors below and the bounds 0 and
         * 1000, they build every default DynamicColorValueObj in this class.
         */
        private static final  double[][] DEFAUT_VALUES=new double[][]{ {0,200,0,20},{201,800,20.1,80},{801,1000,80.1,100}};
        /**
         * The five default colors, passed to each default DynamicColorValueObj.
         */
        private static final Color[] DEFAULT_COLORS={new Color(0x66,0xcd,0xaa),new Color(0x46,0x82,0xB4),new Color(0xa5,0x2a,0x2a),new Color(0xff,0xcc,0x00),new Color(0xff,0x00,0)};

        public RainbowDynamicColorProperty(Component compObj) {
            super("PROPERTY_RAINBOW_COLOR", compObj, DynamicColorValueObj.class, true);
        }

        public RainbowDynamicColorProperty() {
            super();
        }


        @Override
        public void initialPropertyItem(Class valueType) {
            // The value and the default are built as two separate DynamicColorValueObj instances
            // from the same static arrays. The editor is DynamicColorEditor, and text editing is
            // turned off.
            super.valueClassType=DynamicColorValueObj.class;
            this.setValue("propertyEditor", DynamicColorEditor.class);
            this.setName(getCompNodeName("PROPERTY_RAINBOW_COLOR"));
            this.setValue( new DynamicColorValueObj(0, 1000, DEFAULT_COLORS ,DEFAUT_VALUES));
            this.setDefaultValue(new DynamicColorValueObj(0, 1000, DEFAULT_COLORS ,DEFAUT_VALUES));
            this.disableEditAsText();
        }
        @Override
        public void setValue(DynamicColorValueObj val) {
            // Change is judged with DynamicColorValueObj.equals. The first assignment from null
            // does not fire.
            DynamicColorValueObj oldVal = this.propertyValue;
            this.propertyValue = val;
            if(oldVal!=null &&!oldVal.equals(this.propertyValue)){
                this.fire(this.propertyName,oldVal,val);
            }
        }

        @Override
        public String getJSInterface(String wgtID, DynamicColorValueObj newVal) {
            // Passes newVal.toString() as the second argument, so newVal must not be null while a
            // JS method is set. The method text must also contain "(".
            String js_api = this.getJsMethod();
            if(null!=js_api&&!"".equals(js_api)){
                String js = this.getJsMethod();
                js = js.substring(js.lastIndexOf("/") + 1, js.indexOf("("));

                js_api = js + "('" + wgtID + "','" + newVal.toString() + "')";
            }
            return js_api;
        }
        @Override
        public DynamicColorValueObj getPropertyValueFromXmlString(String xmlValue) {
            // A missing or empty first element gives a fresh default object; otherwise the first
            // element is parsed with Gson as JSON.
            String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
            if (null == arr || arr.length == 0) {
                return   new DynamicColorValueObj(0, 1000, DEFAULT_COLORS,DEFAUT_VALUES);
            } else {
                if("".equals(arr[0])){
                    return new DynamicColorValueObj(0, 1000, DEFAULT_COLORS ,DEFAUT_VALUES);
                }else {
                    return new Gson().fromJson(arr[0], DynamicColorValueObj.class);

                }

            }
        }
        @Override
        public String getXmlValueFromPropertyValue() {
            // A null value is replaced with the default and stored. Loading parses JSON, so what
            // toString writes here must be JSON that Gson can read back.
            if(this.getValue()==null){
                this.setValue(new DynamicColorValueObj(0, 1000, DEFAULT_COLORS ,DEFAUT_VALUES));
            }
            return XmlPropertyHander.getXmlValueFromPropertyValues(this.getValue().toString());
        }

    }
}
