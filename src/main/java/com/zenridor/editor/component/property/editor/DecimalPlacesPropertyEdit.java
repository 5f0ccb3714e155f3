package com.zenridor.editor.component.property.editor;

/**
 * Number of decimal places of an analog value: "0" to "3" (the value is divided by 1, 10, 100 or
 * 1000 on the page).
 */
public class DecimalPlacesPropertyEdit extends CodeLabelPropertyEditor {

	private static final String[] PLACES = { "0", "1", "2", "3" };

	@Override
	protected String[] getLabels() {
		return PLACES;
	}
}
