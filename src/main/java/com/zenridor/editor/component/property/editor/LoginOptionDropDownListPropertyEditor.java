package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * A yes/no option of the login component: code "0" for no, "1" for yes.
 */
public class LoginOptionDropDownListPropertyEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.No", "No"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Yes", "Yes")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
