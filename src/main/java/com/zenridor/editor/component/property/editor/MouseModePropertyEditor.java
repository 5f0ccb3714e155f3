package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.libs.Logo8;

/**
 * Mouse mode of a push button: stores Logo8.MOUSEMODE_CLICK or Logo8.MOUSEMODE_HOLD and shows
 * "Click" or "Hold". Changing it resets the button's tag and block type
 * (LogoBindingProperty.MouseMode).
 */
public class MouseModePropertyEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.MouseMode.Click", "Click"),
		LWEI18N.getInstance().getProperty("i18n.Tags.MouseMode.Hold", "Hold")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}

	@Override
	protected String[] getCodes() {
		return new String[] { Logo8.MOUSEMODE_CLICK, Logo8.MOUSEMODE_HOLD };
	}
}
