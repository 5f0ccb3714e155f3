/*
 * Defines the editor properties behind an analog value display: its text format, block format,
 * decimal places, unit, gain, offset, time format, animation interval and date-time format. Each
 * nested class stores one value and names its property-sheet editor in initialPropertyItem. When
 * asked, it builds the editJs call that redraws the widget preview. Setters record the new value
 * and fire a change event only when an earlier non-null value differs. Some setters also update
 * sibling properties on the same component, such as decimal places or block type. Each class also
 * has a fire(String) overload that does the same record-and-fire step without those extra updates.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.AnalogComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.customize.AnalogCustomizeComponent;
import com.zenridor.editor.component.property.editor.AnalogDateTimeFormatPropertyEdit;
import com.zenridor.editor.component.property.editor.AnalogTextFormatPropertyEdit;
import com.zenridor.editor.component.property.editor.AnalogTextUnitPropertyEdit;
import com.zenridor.editor.component.property.editor.BlockFormatPropertyEdit;
import com.zenridor.editor.component.property.editor.DecimalPlacesPropertyEdit;
import com.zenridor.editor.component.property.editor.IntervalTimePropertyEdit;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.editor.component.property.editor.TimeFormatPropertyEdit;
import com.zenridor.editor.component.property.model.TextFormatObj;
import com.zenridor.libs.Logo8;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class AnalogFormatProperty
{
    /**
     * Group key shared by FormatProperty, GainProperty and OffsetProperty. It is read in their
     * constructors, so changing it later affects only properties created afterwards.
     */
    public static String groupKey=ComponentConstants.ANIMATION_SET;

    public static class FormatProperty extends ComponentProperty<TextFormatObj> {

		public FormatProperty(Component compObj) {
            super("PROPERTY_ANALOG_TEXT_FORMAT", compObj, TextFormatObj.class, groupKey, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", AnalogTextFormatPropertyEdit.class);
			this.setValue("canEditAsText", false);
            this.setName(getCompNodeName("PROPERTY_Format"));
        }

        @Override
        public void setValue(TextFormatObj val) {
            // No event is fired when the previous value was null, so the first assignment after
            // construction stays silent.
            TextFormatObj oldVal = propertyValue;
            propertyValue = val;
            if (oldVal != null && !oldVal.equals(propertyValue)) {
                fire(propertyName, oldVal, val);
            }
        }

		@Override
		public String getJSInterface(String wgtID, TextFormatObj newVal) {
			String template = "editJs.updateAnalogTextDemo(\"{0}\",\"{1}\",\"{2}\",\"{3}\")";
			String js_api = MessageFormat.format(template, wgtID,
					newVal.getDisplay(), newVal.getSymbol(),newVal.getSymbPlace());
			return js_api;
		}

		@Override
		public String getXmlValueFromPropertyValue() {
		
			// The values are written as symbol, symbol place, display.
			// getPropertyValueFromXmlString reads the array back in that order, so both methods
			// must change together.
			return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().getSymbol(), getValue().getSymbPlace(),
					getValue().getDisplay());
		}

		@Override
		public TextFormatObj getPropertyValueFromXmlString(String xmlValue) {
			// Index 0 goes to the constructor's first argument, index 1 is parsed as an int and
			// index 2 is passed as a string, matching the write order above.
			String arr[] = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
			if(null==arr||arr.length==0)
			{
				// A null or empty parse yields a fixed fallback object instead of an exception.
				return new TextFormatObj("",0,"65535");
			}
			return new TextFormatObj(arr[0], Integer.valueOf(arr[1]),
					arr[2]);
		}
  }
	
	public static class BlockFormatProperty extends BasicStringProperty
	{
		public BlockFormatProperty(Component compObj)
		{
			super("PROPERTY_BlockFormat", compObj,ComponentConstants.BINDING_SET, true);
		}
		
		/**
		 * The package-private constructor sets the group and initialises the editor itself,
		 * without passing a component to a super constructor.
		 */
		BlockFormatProperty()
		{
			this.setPropertyGroup(ComponentConstants.BINDING_SET);
			initialPropertyItem(String.class);
		}
		
		
		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", BlockFormatPropertyEdit.class);
			this.setValue("component",component);
			this.setName(this.propertyName);
			this.disableEditAsText();
			// The default goes through the overridden setValue below, so the max/min refresh and
			// the decimal-places check run during initialisation too. They are skipped when the
			// component is not an AnalogComponent or AnalogCustomizeComponent.
			this.setValue(Logo8.BLOCK_FORMAT_UNSIGNED);
		}
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			String template = "editJs.updateBlockFormat(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}
		
		@Override
		public void setValue(String val) {
			String oldVal = this.propertyValue;
            this.propertyValue = val;
            // The event fires before the max/min refresh and before decimal places are adjusted.
            if(oldVal != null && !oldVal.equals(this.propertyValue)){
                fire(this.propertyName, oldVal, val);
            }
            this.refreshMaxMinProperty();
            
            
            // Only customised analog components that already have a decimal-places property are
            // touched. Other components keep decimal places unchanged whatever the block format
            // is.
            if(component instanceof AnalogCustomizeComponent&&
					this.component.getProperty("PROPERTY_DECIMAL_PLACES")!=null){
            	// Hex and binary formats force decimal places to "0" and lock the editor. Any
            	// other format re-enables it but keeps the current number of places.
            	if(val.equals(Logo8.BLOCK_FORMAT_HEX)||val.equals(Logo8.BLOCK_FORMAT_BINARY))
            	{
            		this.component.getProperty("PROPERTY_DECIMAL_PLACES").disablePropertySheet();
            		this.component.getProperty("PROPERTY_DECIMAL_PLACES").setValue("0");
            	}else
            	{
            		this.component.getProperty("PROPERTY_DECIMAL_PLACES").enablePropertySheet();
            	}
            	
			}

		}
		
		
		public void refreshMaxMinProperty()
		{
			if(component instanceof AnalogComponent)
			{
				((AnalogComponent)component).refreshMaxMinProperty();
			}
		}

		/**
		 * Updates the value and fires like setValue, but skips the max/min refresh and the
		 * decimal-places coupling.
		 */
		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
		
		
	}
	
	public static class DecimalPalcesProperty extends BasicStringProperty
	{
		public DecimalPalcesProperty(Component compObj)
		{
			super("PROPERTY_DECIMAL_PLACES", compObj,ComponentConstants.BINDING_SET, true);
			// The empty-string start means the first real setValue counts as a change and fires,
			// unlike a null start.
			this.propertyValue = "";
		}
		
		
		public DecimalPalcesProperty()
		{
			this.setPropertyGroup(ComponentConstants.BINDING_SET);
			initialPropertyItem(String.class);
		}
		
		
		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", DecimalPlacesPropertyEdit.class);
			this.setName(this.propertyName);
			this.disableEditAsText();
		}
		
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			newVal=getDecimalValueByPalce(newVal);
			String template = "editJs.updateDecimalPlaces(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}
		
		
		/**
		 * Maps a count of places to the divisor sent to the preview. For example, "2" gives "100".
		 * Any value outside "0" to "3", including null, falls back to "1".
		 */
		protected String getDecimalValueByPalce(String place)
		{
			String decimal ="1";
			if("0".equals(place))
			{
				decimal ="1";
			}else if("1".equals(place))
			{
				decimal ="10";
				
			}else if("2".equals(place))
			{
				decimal ="100";
			}else if("3".equals(place))
			{
				decimal ="1000";
			}
			return decimal;
		}
		
		
		@Override
		public void setValue(String val) {
			String oldVal = this.propertyValue;
		    this.propertyValue = val;
		    if(oldVal != null && !oldVal.equals(this.propertyValue)){
		        fire(this.propertyName, oldVal, val);
		    }
		    
		}
		
		/**
		 * Same as setValue here. Subclasses that override the three-argument fire still react,
		 * because both paths reach that method.
		 */
		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
	}

	//数字条的小数位数，变化时额外更新最大最小值和动态颜色
	public static class AnalogBarDecimalPalcesProperty extends DecimalPalcesProperty
	{
		public AnalogBarDecimalPalcesProperty(Component compObj)
		{
			super(compObj);
		}
		
		public AnalogBarDecimalPalcesProperty()
		{
			this.setPropertyGroup(ComponentConstants.BINDING_SET);
			initialPropertyItem(String.class);
		}
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			newVal=getDecimalValueByPalce(newVal);
			String template = "editJs.updateAnalgoBarDecimalPlaces(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}

		/**
		 * Both setValue and fire(String) route through this override, so every decimal-places
		 * change refreshes max/min and the bar colour before the event reaches the superclass. The
		 * component must be an AnalogComponent, and the old and new values must be strings, or the
		 * casts fail.
		 */
		@Override
		public void fire(String propertyName, Object old, Object nue) {
			((AnalogComponent)this.component).refreshDecimalMaxMinProperty((String)old, (String)nue);
			refreshDynamicColorProperty();
			super.fire(propertyName, old, nue);
		}
		
		private void refreshDynamicColorProperty() {
			// Components without a bar-colour property are skipped. When the property is present,
			// it must be a DynamicColorProperty for the cast to hold.
			ComponentProperty dynamicColorProperty = this.component.getProperty("PROPERTY_ANALOG_VAL_BAR_COLOR");
			if(dynamicColorProperty == null) {
				return ;
			}
			((DynamicColorProperty)dynamicColorProperty).refreshFromOtherProperty();
		}

	}

	//滑动条的小数位数，变化时额外更新最大最小值
	public static class AnalogSliderDecimalPalcesProperty extends DecimalPalcesProperty
	{
		public AnalogSliderDecimalPalcesProperty(Component compObj)
		{
			super(compObj);
		}
		
		public AnalogSliderDecimalPalcesProperty()
		{
			this.setPropertyGroup(ComponentConstants.BINDING_SET);
			initialPropertyItem(String.class);
		}
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			newVal=getDecimalValueByPalce(newVal);
			String template = "editJs.updateAnalgSliderDecimalPlaces(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}

		/**
		 * Like the bar variant but without the colour refresh. The same AnalogComponent cast
		 * requirement applies.
		 */
		@Override
		public void fire(String propertyName, Object old, Object nue) {
			((AnalogComponent)this.component).refreshDecimalMaxMinProperty((String)old, (String)nue);
			super.fire(propertyName, old, nue);
		}
	}

	public static class UnitProperty extends BasicStringProperty
	{
		public UnitProperty(Component compObj)
		{
			super("PROPERTY_UNIT", compObj, ComponentConstants.BINDING_SET,true);
			this.propertyValue = "";
		}
		
		public UnitProperty()
		{
			this.setPropertyGroup(ComponentConstants.BINDING_SET);
			initialPropertyItem(String.class);
		}
		
		@Override
		public void initialPropertyItem(Class valueType) {
			
			this.setValue("propertyEditor", AnalogTextUnitPropertyEdit.class);
			this.setValue("canEditAsText", true);
			this.setName(this.propertyName);
			
		}
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			String template = "editJs.updateAnalogUnit(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}
		
		
		/**
		 * Escaping here keeps double quotes and backslashes from ending the double-quoted argument
		 * that getJSInterface builds. For example, a"b\c is stored as a&quot;b\\c. fire(String)
		 * stores its argument unescaped.
		 */
		@Override
		public void setValue(String val) {
			//特殊字符转义
			val = val.replace("<", "&lt;");
			val = val.replace(">", "&gt;");
			val = val.replace("\"", "&quot;");
			// Backslashes are doubled after the entity replacements; the entities contain no
			// backslash, so this order adds none.
			val = val.replace("\\", "\\\\");//\字符转义
			String oldVal = this.propertyValue;
		    this.propertyValue = val;
		    if(oldVal != null && !oldVal.equals(this.propertyValue)){
		        fire(this.propertyName, oldVal, val);
		    }
			
		}
		
		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
		
	}
	
	/**
	 * 增益属性标签
	 * 
	 */
	public static class GainProperty extends BasicDoubleProperty {

		public GainProperty(Component compObj) {
			super("PROPERTY_GAIN", compObj, groupKey, true);
			// A gain of 1.0 starts the value as non-null, so the first setValue that differs
			// fires.
			this.propertyValue = 1.0;
		}
		
		@Override
		public void setValue(Double val) {
			Double oldVal = this.propertyValue;
			this.propertyValue = val;
			if (oldVal != null && !oldVal.equals(this.propertyValue)) {
				fire(this.propertyName, oldVal, val);
			}	
		}
		
		@Override
		public Double getValue() {
			return propertyValue;
		}
				
		@Override
		public String getJSInterface(String wgtID, Double newVal) {
			String template = "editJs.updateAnalogGain(\"{0}\",\"{1}\")";
			// Concatenation uses Double.toString, so MessageFormat receives text and applies no
			// number formatting. For example, 0.5 is sent as "0.5", and a null value is sent as
			// "null".
			String js_api = MessageFormat.format(template, wgtID,newVal+"");
			return js_api;
		}
	}
	
	/**
	 * 偏移属性标签
	 * 
	 */
	public static class OffsetProperty extends BasicIntegerProperty
	{

		public OffsetProperty(Component compObj)
		{
			super("PROPERTY_OFFSET",compObj,groupKey,true);
			this.propertyValue = 0;
		}
		@Override
		public String getJSInterface(String wgtID, Integer newVal) {
			String template = "editJs.updateAnalogTextOffset(\"{0}\",\"{1}\")";
			// Passed as a string so MessageFormat applies no locale grouping: 1234 stays "1234"
			// instead of becoming "1,234".
			String js_api = MessageFormat.format(template, wgtID,newVal+"");
			return js_api;
		}
	}

	/**
	 * 时间格式属性
	 *
	 */
	public static class TimeFormatProperty extends BasicStringProperty {

		public TimeFormatProperty(Component compObj) {
			super("PROPERTY_TIME_FORMAT", compObj, ComponentConstants.BINDING_SET,true);
			propertyValue = "";
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", TimeFormatPropertyEdit.class);
			this.setValue("component",component);
			this.setName(this.propertyName);
			this.disableEditAsText();
		}
		
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// Codes "0" to "5" select a label. Any other code, including null, keeps the
			// "Hours(h)" default; for example, "9" sends Hours(h).
			String timeUint = "Hours(h)";
			if("0".equals(newVal)) {
				timeUint = "Hours(h)";
			}else if("1".equals(newVal)) {
				timeUint = "Minutes(m)";
			}
			else if("2".equals(newVal)) {
				timeUint = "Seconds(s)";
			}
			else if("3".equals(newVal)) {
				timeUint = "10Milliseconds(ms)";
			}
			else if("4".equals(newVal)) {
				timeUint = "Yearly(md)";
			}
			else if("5".equals(newVal)) {
				timeUint = "Weekly(hm)";
			}

			// timeUint is non-null on every path above, so the raw code is always replaced by a
			// label.
			if(timeUint != null) {
				newVal = timeUint;
			}
			String template = "editJs.updateTimeFormat(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID,newVal);
			return js_api;
		}
		
		@Override
		public void setValue(String val) {
			String oldVal = this.propertyValue;
			this.propertyValue = val;
			if (oldVal != null && !oldVal.equals(this.propertyValue)) {
				fire(this.propertyName, oldVal, val);

				// Runs only on a real change. When the tag is still the default, the new code is
				// "4" or "5", and the block type is not yet a variable word, the block type is
				// switched to variable word and its editor locked. The component must implement
				// ILogoComponent for these casts.
				if (((ILogoComponent) this.component).getTagName().getValue().equals(
						TagSelectPropertyEditor.DEFAULT_TAG)
						&& (("4".equals(val))||"5".equals(val))&& !((ILogoComponent) this.component).getBlockType().getValue()
						.equals(Logo8.BLOCKTYPE_VARIABLE_WORD)) {
					((ILogoComponent) this.component).getBlockType().setValue(
							Logo8.BLOCKTYPE_VARIABLE_WORD);
					((ILogoComponent) this.component).getBlockType().disablePropertySheet();
				}
			}
		}

		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
	}

	/**
	 * 动画间隔时间
	 */
	public static class IntervalTimeProperty extends BasicStringProperty {

		public IntervalTimeProperty(Component compObj) {
			super("PROPERTY_INTERVAL_TIME", compObj, ComponentConstants.ANIMATION_SET,true);
			propertyValue = "";
		}

		public IntervalTimeProperty() {
			this.setPropertyGroup(ComponentConstants.ANIMATION_SET);
			initialPropertyItem(String.class);
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", IntervalTimePropertyEdit.class);
			this.setValue("canEditAsText", true);
			this.setName(this.propertyName);
		}
		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// The raw string is handed on under the key "newValue" without the code-to-label
			// mapping other classes use.
			Map<String, String> paraMap=new HashMap<String, String>();
			paraMap.put("newValue", newVal);
			String js_api =  getCustomizeJSMethod(wgtID,paraMap);
			return js_api;
		}
		
		@Override
		public void setValue(String val) {
			// Extracts a whole number from the text the editor produces. For example,
			// "Fast(200ms)" becomes "200ms)" after the split, then "200". Likewise "(0050)" is not
			// split, because its "(" is at index 0, and becomes "50".
			val = val.trim();
			if (val.indexOf("(")>0) {
				val = val.split("\\(")[1];
			}
			// parseInt drops leading zeros. Text with no digits, or digits beyond the int range,
			// makes it throw NumberFormatException before the stored value changes.
			val = Integer.parseInt(val.replaceAll("[^\\d]+","")) + "";
			String oldVal = this.propertyValue;
			this.propertyValue = val;// 更新属性值
			if (oldVal != null && !oldVal.equals(this.propertyValue)) {
				fire(this.propertyName, oldVal, val);
			}
		}

		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
	}

	/**
	 * 模拟量格式化日期时间个数属性
	 *
	 */
	public static class AnalogDateTimeFormatProperty extends BasicStringProperty {

		public AnalogDateTimeFormatProperty(Component compObj) {
			super("PROPERTY_ANALOG_DATE_TIME_FORMAT", compObj, ComponentConstants.STYLE_SET,true);
			propertyValue = "";
		}

		public AnalogDateTimeFormatProperty() {
			this.setPropertyGroup(ComponentConstants.STYLE_SET);
			initialPropertyItem(String.class);
		}

		@Override
		public void initialPropertyItem(Class valueType) {
			this.setValue("propertyEditor", AnalogDateTimeFormatPropertyEdit.class);
			this.setValue("canEditAsText", false);
			this.setName(this.propertyName);
		}

		@Override
		public String getJSInterface(String wgtID, String newVal) {
			// "1", "2" and "3" map to preview format names. Every other code, including "0", sends
			// "ft". newVal must not be null here.
			if(newVal.equals("1"))newVal="ymd";
			else if(newVal.equals("2"))newVal="hms";
			else if(newVal.equals("3"))newVal="dhms";
			else newVal="ft";

			String template = "editJs.updateAnalogDateTimeFormat(\"{0}\",\"{1}\")";
			String js_api = MessageFormat.format(template, wgtID, newVal);
			return js_api;
		}

		@Override
		public void setValue(String val) {
			// An empty value is normalised to "0", so "" and "0" are stored alike. The constructor
			// starts with "", so the first empty assignment still counts as a change and fires.
			if(val.isEmpty())val="0";
			String oldVal = this.propertyValue;
			this.propertyValue = val;

			if (oldVal != null && !oldVal.equals(this.propertyValue)) {
				fire(this.propertyName, oldVal, val);
			}
		}

		public void fire(String val) {
	        String oldVal = this.propertyValue;
	        this.propertyValue = val;
	        if(oldVal != null && !oldVal.equals(this.propertyValue)){
	            fire(this.propertyName, oldVal, val);
	        }
	    }
	}
}
