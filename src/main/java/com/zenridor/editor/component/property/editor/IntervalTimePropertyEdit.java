package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Interval time in milliseconds (e.g. the refresh interval of a web camera). The drop-down offers
 * three speeds, and any number of milliseconds may be typed. The stored value is the number alone.
 */
public class IntervalTimePropertyEdit extends CodeLabelPropertyEditor {

	private static final String MS = " ms";
	private static final String[] TIMES = { "500", "1000", "2000" };
	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Fast", "Fast") + " (" + TIMES[0] + MS + ")",
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Normal", "Normal") + " (" + TIMES[1] + MS + ")",
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Slow", "Slow") + " (" + TIMES[2] + MS + ")"
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}

	@Override
	protected String[] getCodes() {
		return TIMES;
	}

	/** A number of milliseconds other than the three speeds is shown with its unit. */
	@Override
	public String getAsText() {
		if (code == null || code.isEmpty()) {
			return "";
		}
		int index = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(code, TIMES);
		return index >= 0 ? LABELS[index] : code + MS;
	}

	/**
	 * Keeps the digits of a label or of typed text ("Normal (1000 ms)" and "1000ms" give "1000").
	 * Text without digits is refused.
	 */
	@Override
	public void setAsText(String s) {
		String digits = s.replaceAll("[^\\d]+", "");
		if (digits.isEmpty()) {
			throw new IllegalArgumentException(s);
		}
		setValue(String.valueOf(Integer.parseInt(digits)));
	}
}
