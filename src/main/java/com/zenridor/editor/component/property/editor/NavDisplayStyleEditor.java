package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Display style of the navigation menu: code "0" for the menu on the left, "1" for the menu on
 * the right (sent to the page as true).
 */
public class NavDisplayStyleEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.PROPERTY_NAV_LEFT_STYLE", "Left"),
		LWEI18N.getInstance().getProperty("i18n.PROPERTY_NAV_RIGHT_STYLE", "Right")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
