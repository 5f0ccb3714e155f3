package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Border style: codes "0" to "3" for dotted, dashed, solid and double (BorderProperty.Style sends
 * them to the page as CSS border styles).
 */
public class BorderStylePropertyEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.Dotted", "Dotted"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Dashed", "Dashed"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "Solid"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Double", "Double")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
