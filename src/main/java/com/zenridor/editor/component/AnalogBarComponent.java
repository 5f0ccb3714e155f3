/*
 * Defines a resizable, read-only bar widget bound to an analog block. It keeps its own max, min
 * and hidden scale properties, a decimal-places setting and styling properties, and renders an
 * HTML template sized from its current dimensions. refreshMaxMinProperty and
 * refreshDecimalMaxMinProperty both read the block type and format, divide the block's range by
 * ten to the power of the decimal places, and push those bounds into the max and min properties.
 * The first clamps the current values, while the second rescales them when the decimal count
 * changes. getHtmlStr builds the markup once and reuses it while the cached html entry holds
 * something other than null or the text null.
 */
package com.zenridor.editor.component;

import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.property.AnalogBarDynamicColorProperty;
import com.zenridor.editor.component.property.AnalogBarProperty;
import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.AnimationProperty;
import com.zenridor.editor.component.property.BorderProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.libs.Logo8;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogBarComponent extends AnalogComponent {

	private static String COMPONENT_KEY = "AnalogBar";
	/**
	 * These shadow the base class's max and min fields, and the overridden getMaxVal and getMinVal
	 * return these, so inherited code that calls the getters works on the bar's own properties.
	 */
	private AnimationProperty.AnalogBarMaxValueProperty maxVal = new AnimationProperty.AnalogBarMaxValueProperty(this);
	private AnimationProperty.AnalogBarMinValueProperty minVal = new AnimationProperty.AnalogBarMinValueProperty(this);
	// The scale is not used; it stays hidden.
	private AnimationProperty.AnalogBarScaleValueProperty scaleVal = new AnimationProperty.AnalogBarScaleValueProperty(this);
	protected AnalogBarDynamicColorProperty barColor = new AnalogBarDynamicColorProperty(this);
	protected BorderProperty.AnalogBarBorderColor borderColor = new BorderProperty.AnalogBarBorderColor(this);
	/**
	 * Its value is cast to String and turned into an int by NumberUtil.getIntNumber; n places
	 * divide the block's range by 10 to the n.
	 */
	private ComponentProperty decimalPalces = new AnalogFormatProperty.AnalogBarDecimalPalcesProperty(this);
	private AnalogBarProperty.FontStyle fontStyle = new AnalogBarProperty.FontStyle(this);
	private AnalogBarProperty.FontColor fontColor = new AnalogBarProperty.FontColor(this);
	private Dimension widgetMinSize = new Dimension(70, 70);
	private Dimension widgetDefaultSize = new Dimension(80, 200);
	private Dimension widgetMaxSize = new Dimension(1000, 1000);
	/**
	 * Subtracted from both width and height to get the inner bar; VAL_BAR_SIZE_OFFISET is then
	 * taken off the inner height only.
	 */
	private static int BAR_SIZE_OFFISET = 18;
	private static int VAL_BAR_SIZE_OFFISET = 2;
	public static final int MAX_SCALE_COUNT = 200;

	public AnalogBarComponent() {
		this(COMPONENT_KEY);
	}

	public AnalogBarComponent(String name) {
		super(name);

		blockType.setValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
		accessMode.setValue(Logo8.ACCESSMODE_WORD);

		maxVal.setValue("1000");
		maxVal.setDefaultValue("1000");
		minVal.setValue("0");
		minVal.setDefaultValue("0");
		scaleVal.setValue(10d);
		scaleVal.setDefaultValue(10d);

		resizeAble = true;

		TemplateFile = "analogBar.html";
		iconFileName = "AnalogBarComponent";

		getSize().setValue(widgetDefaultSize);
		nameProp.setValue(COMPONENT_KEY);
		minSize.setValue(widgetMinSize);
		maxSize.setValue(widgetMaxSize);

		// Drops the entries keyed by the base class's max and min properties, which
		// AnalogComponent's constructor registered, before the bar's own max and min are put in
		// below.
		removeMaxMinProperty();
		scaleVal.setVisible(false);
		properties.put(decimalPalces.getId(), decimalPalces);
		properties.put(maxVal.getId(), maxVal);
		properties.put(minVal.getId(), minVal);
		properties.put(scaleVal.getId(), scaleVal);
		properties.put(barColor.getId(), barColor);

		properties.put(fontStyle.getId(), fontStyle);
		properties.put(fontColor.getId(), fontColor);
		properties.put(borderColor.getId(), borderColor);
	}

	@Override
	public HashMap<String, String> getHtmlStr() {
		// Rebuilds only when the cached html entry is null or the literal text null, and the map
		// from htmlStr.getValue() must itself be non-null. At the default 80x200 size the
		// arguments are inner width 62, inner height 182, value-bar width 62.0 and value-bar
		// height 180, followed by max and min as strings, passed in this order to parseTemplate.
		if (null == htmlStr.getValue().get("html") || htmlStr.getValue().get("html").equals("null")) {
			int innerBarHeight = getSize().getValue().height - BAR_SIZE_OFFISET;
			int innerBarWidth = getSize().getValue().width - BAR_SIZE_OFFISET;
			int valBarHeight = innerBarHeight - VAL_BAR_SIZE_OFFISET;
			double valueBarWidth = innerBarWidth;
			Object[] replaceArgs = new Object[] { innerBarWidth, innerBarHeight, valueBarWidth, valBarHeight,
					maxVal.getValue().toString(), minVal.getValue().toString() };

			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public String[] getAvailableBlockTypes() {
		return Logo8.ANALOG_BLOCKTYPES;
	}

	@Override
	public String[] getModeTypes() {
		return new String[] { "read" };
	}

	@Override
	public Component createNewInstance() {
		Component newInstance = new AnalogBarComponent();
		return newInstance;
	}

	@Override
	public AnimationProperty.AnalogBarMaxValueProperty getMaxVal() {
		return maxVal;
	}

	@Override
	public AnimationProperty.AnalogBarMinValueProperty getMinVal() {
		return minVal;
	}

	public AnimationProperty.AnalogBarScaleValueProperty getScaleVal() {
		return scaleVal;
	}

	public AnalogBarDynamicColorProperty getBarColor() {
		return barColor;
	}

	@Override
	public void refreshMaxMinProperty() {
		// Leaves both properties unchanged if any of these is null.
		if (null == getBlockType() || null == getBlockFormat()
				|| null == getMaxVal() || null == getMinVal()) {
			return;
		}

		int num = 0;
		if (getDecimalPalces() != null) {
			// The cast requires the decimal property to hold a String value.
			num = NumberUtil.getIntNumber((String) this.getDecimalPalces().getValue());
		}
		
		// For example, with 2 decimal places and a block maximum of 1000, the upper bound becomes
		// 1000 / 100 = 10.
		double decimal = Math.pow(10, num);
		
		double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());
		double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());

		//点设置后，按实际算
		maximumValue = maximumValue / decimal;
		minimumValue = minimumValue / decimal;
		
		// Both properties get the same bounds, so either value may range over the whole scaled
		// block range.
		this.getMaxVal().setMaximumMinimum(maximumValue, minimumValue);
		this.getMinVal().setMaximumMinimum(maximumValue, minimumValue);

		// Only an over-range max and an under-range min are clamped; a max below the lower bound
		// or a min above the upper bound stays as it is. Double.parseDouble throws
		// NumberFormatException on a non-numeric value.
		if(Double.parseDouble(this.getMaxVal().getValue()) > maximumValue){
			this.getMaxVal().setValue(NumberUtil.numberFormat(maximumValue, "3"));
		}
		
		if(Double.parseDouble(this.getMinVal().getValue()) < minimumValue){
			this.getMinVal().setValue(NumberUtil.numberFormat(minimumValue, "3"));
		}
	}

	@Override
	public String GetHelpID() {
		return "Component.AnalogBar";
	}

	public ComponentProperty getDecimalPalces() {
		return decimalPalces;
	}
	
	@Override
	public void refreshDecimalMaxMinProperty(String oldDecimalNum, String newDecimalNum) {
		if (null == getBlockType() || null == getBlockFormat()
				|| null == getMaxVal() || null == getMinVal()) {
			return;
		}

		// The decimal counts come from the arguments, so the stored decimal property is not read
		// here.
		int oldNum = NumberUtil.getIntNumber(oldDecimalNum);
		int newNum = NumberUtil.getIntNumber(newDecimalNum);
		
		double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());
		double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());

		double oldDecimal = Math.pow(10, oldNum);
		double newDecimal = Math.pow(10, newNum);

		//点设置后，按实际算
		maximumValue = maximumValue / newDecimal;
		minimumValue = minimumValue / newDecimal;
		
		this.getMaxVal().setMaximumMinimum(maximumValue, minimumValue);
		this.getMinVal().setMaximumMinimum(maximumValue, minimumValue);

		// Rescale the current values from the old to the new number of decimal places
		double maxValue = Double.parseDouble(this.getMaxVal().getValue()) * oldDecimal / newDecimal;
		double minValue = Double.parseDouble(this.getMinVal().getValue()) * oldDecimal / newDecimal;
		
		this.getMaxVal().setValue(NumberUtil.numberFormat(maxValue, "3"));	
		this.getMinVal().setValue(NumberUtil.numberFormat(minValue, "3"));
	}
}
