/*
 * Defines a resizable read/write slider widget for an analog block, with background and handle
 * images, a decimal-places setting and the base class's max and min properties. Its two refresh
 * methods repeat AnalogBarComponent's logic: bounds are the block's range divided by ten to the
 * power of the decimal places. refreshMaxMinProperty clamps the current values, and
 * refreshDecimalMaxMinProperty rescales them. getHtmlStr fills the template once from max, min and
 * a height derived from the widget size. checkReferencedImageFileIsExist hands each image property
 * to PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist.
 */
package com.zenridor.editor.component;

import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.AnimationProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.PropertyUtils;
import com.zenridor.editor.component.property.model.ImageObj;
import com.zenridor.libs.Logo8;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogSliderComponent extends AnalogComponent implements IComponentWithImages {

	private static String COMPONENT_KEY = "AnalogSlider";
	private Dimension widgetMinSize = new Dimension(40, 40);
	private Dimension widgetDefaultSize = new Dimension(50, 200);
	private AnimationProperty.SliderBgImageProperty sliderBgImage = new AnimationProperty.SliderBgImageProperty(this);
	private AnimationProperty.SliderHandlerImageProperty sliderHdlImage = new AnimationProperty.SliderHandlerImageProperty(this);
	private LogoBindingProperty.Mode mode = new LogoBindingProperty.Mode(this, false);
	/**
	 * Read by both refresh methods through getDecimalPalces; its value is cast to String before
	 * parsing.
	 */
	private ComponentProperty decimalPalces = new AnalogFormatProperty.AnalogSliderDecimalPalcesProperty(this);

	public AnalogSliderComponent() {
		this(COMPONENT_KEY);
	}

	@Override
	public String[] getModeTypes() {
		return new String[] { "read/write" };
	}

	public AnalogSliderComponent(String name) {
		super(name);

		this.getSize().setValue(widgetDefaultSize);
		resizeAble = true;
		TemplateFile = "analogSlider.html";
		iconFileName = "AnalogSliderComponent";

		nameProp.setValue(COMPONENT_KEY);
		minSize.setValue(widgetMinSize);
		// Value and default are built by two separate calls, giving two objects for the same image
		// name.
		sliderBgImage.setValue(ImageObj.createDefaultImage("uibg5.png"));
		sliderBgImage.setDefaultValue(ImageObj.createDefaultImage("uibg5.png"));
		sliderHdlImage.setValue(ImageObj.createDefaultImage("uibg2.png"));
		sliderHdlImage.setDefaultValue(ImageObj.createDefaultImage("uibg2.png"));

		// Unlike the bar, the slider keeps the inherited maxVal and minVal, so this removes the
		// same objects and re-adds them after decimalPalces. In an insertion-ordered map, that
		// places them after decimalPalces.
		removeMaxMinProperty();
		properties.put(decimalPalces.getId(), decimalPalces);
		properties.put(maxVal.getId(), maxVal);
		properties.put(minVal.getId(), minVal);
		properties.put(mode.getId(), mode);
		properties.put(sliderBgImage.getId(), sliderBgImage);
		properties.put(sliderHdlImage.getId(), sliderHdlImage);
	}

	@Override
	public void refreshMaxMinProperty() {
		if (null == getBlockType() || null == getBlockFormat()
				|| null == getMaxVal() || null == getMinVal()) {
			return;
		}

		int num = 0;
		if (getDecimalPalces() != null) {
			num = NumberUtil.getIntNumber((String) this.getDecimalPalces().getValue());
		}
		
		// For example, with 1 decimal place and a block range of 0 to 1000, the bounds become 0 to
		// 100.
		double decimal = Math.pow(10, num);
		
		double maximumValue = Logo8.getAnalogBlockMaximumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());
		double minimumValue = Logo8.getAnalogBlockMinimumValueByTypeAndFormat((String) this.getBlockType().getValue(),
				this.getBlockFormat().getValue());

		//点设置后，按实际算
		maximumValue = maximumValue / decimal;
		minimumValue = minimumValue / decimal;
		
		this.getMaxVal().setMaximumMinimum(maximumValue, minimumValue);
		this.getMinVal().setMaximumMinimum(maximumValue, minimumValue);

		// Only an over-range max or an under-range min is pulled to its bound, formatted by
		// NumberUtil.numberFormat with "3"; other values stay. A non-numeric value makes
		// parseDouble throw.
		if(Double.parseDouble(this.getMaxVal().getValue()) > maximumValue){
			this.getMaxVal().setValue(NumberUtil.numberFormat(maximumValue, "3"));
		}
		
		if(Double.parseDouble(this.getMinVal().getValue()) < minimumValue){
			this.getMinVal().setValue(NumberUtil.numberFormat(minimumValue, "3"));
		}
	}

	@Override
	public void refreshDecimalMaxMinProperty(String oldDecimalNum, String newDecimalNum) {
		if (null == getBlockType() || null == getBlockFormat()
				|| null == getMaxVal() || null == getMinVal()) {
			return;
		}

		// The decimal counts come from the arguments; the stored decimal property is not read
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

	
	@Override
	public HashMap<String, String> getHtmlStr() {
		if (null == htmlStr.getValue().get("html") || htmlStr.getValue().get("html").equals("null")) {
			// Takes 20 pixels off the height for the spinner, giving 180 at the default height of
			// 200. Max and min are passed as raw values, unlike the bar, which calls toString on
			// them.
			int spinnerHeight = getSize().getValue().height - 20;
			Object[] replaceArgs = new Object[] { maxVal.getValue(), minVal.getValue(), spinnerHeight };
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance() {
		Component newInstance = new AnalogSliderComponent();
		return newInstance;
	}

	@Override
	public AnimationProperty.MaxValueProperty getMaxVal() {
		return maxVal;
	}

	@Override
	public AnimationProperty.MinValueProperty getMinVal() {
		return minVal;
	}

	@Override
	public String GetHelpID() {
		return "Component.AnalogSlider";
	}

	public ComponentProperty getDecimalPalces() {
		return decimalPalces;
	}
	
	@Override
	public void checkReferencedImageFileIsExist() {
		PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(getProperty(sliderBgImage.getId()));
		PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(getProperty(sliderHdlImage.getId()));
	}

	
}
