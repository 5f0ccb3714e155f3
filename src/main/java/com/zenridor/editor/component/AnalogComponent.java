/*
 * Provides the shared base for analog-block widgets. It defaults to an analog-input block with
 * word access and unsigned format, and starts with max 1000 and min 0. It registers the format,
 * device name, max and min properties, and hides access mode and length. Subclasses may replace
 * the max and min entries through removeMaxMinProperty and override the two refresh hooks, which
 * do nothing here.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.AnimationProperty;
import com.zenridor.editor.component.property.BasicStringProperty;
import com.zenridor.libs.Logo8;

import java.util.HashMap;

public class AnalogComponent extends LogoComponent {

	protected AnimationProperty.MaxValueProperty maxVal = new AnimationProperty.MaxValueProperty(this);
	protected AnimationProperty.MinValueProperty minVal = new AnimationProperty.MinValueProperty(this);

	protected AnalogFormatProperty.BlockFormatProperty blockFormat = new AnalogFormatProperty.BlockFormatProperty(this);

	public AnalogComponent(String name) {
		super(name);

		blockType.setValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
		blockType.setDefaultValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
		accessMode.setValue(Logo8.ACCESSMODE_WORD);

		blockFormat.setValue(Logo8.BLOCK_FORMAT_UNSIGNED);
		blockFormat.setDefaultValue(Logo8.BLOCK_FORMAT_UNSIGNED);

		maxVal.setValue("1000");
		maxVal.setDefaultValue("1000");
		minVal.setValue("0");
		minVal.setDefaultValue("0");

		properties.put(blockFormat.getId(), blockFormat);
		properties.put(deviceName.getId(), deviceName);
		properties.put(maxVal.getId(), maxVal);
		properties.put(minVal.getId(), minVal);
		accessMode.setVisible(false);
		length.setVisible(false);
	}

	@Override
	public Component createNewInstance() {
		Component newInstance = new AnalogComponent("");
		return newInstance;
	}

	@Override
	public String[] getAvailableBlockTypes() {
		return Logo8.ANALOG_BLOCKTYPES;
	}

	@Override
	public HashMap<String, String> getHtmlStr() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Uses the ids of this class's maxVal and minVal fields, even in subclasses that shadow them;
	 * callers put their replacements in afterwards.
	 */
	public void removeMaxMinProperty() {
		properties.remove(maxVal.getId());
		properties.remove(minVal.getId());
	}

	public BasicStringProperty getMaxVal() {
		return maxVal;
	}

	public BasicStringProperty getMinVal() {
		return minVal;
	}

	/**
	 * Empty hook that subclasses override to recompute the max and min bounds from block type,
	 * format and decimal places.
	 */
	public void refreshMaxMinProperty() {

	}

	public AnalogFormatProperty.BlockFormatProperty getBlockFormat() {
		return blockFormat;
	}
	
	/**
	 * Empty hook that receives the old and new decimal counts as strings.
	 */
	public void refreshDecimalMaxMinProperty(String oldDecimalNum, String newDecimalNum) {
	}
	
}
