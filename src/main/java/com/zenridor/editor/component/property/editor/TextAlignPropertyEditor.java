/*
 * Supplies the three alignment labels, each read from the i18n table with an English fallback, in
 * the order of the codes left, center, right.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Horizontal text alignment: codes "0" left, "1" center, "2" right (TextStyleProperty.TextAlgin).
 */
public class TextAlignPropertyEditor extends CodeLabelPropertyEditor {

	/**
	 * Built once when the class loads, so these labels stay in the language in effect at that
	 * moment.
	 */
	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.Left", "Left"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Center", "Center"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Right", "Right")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
