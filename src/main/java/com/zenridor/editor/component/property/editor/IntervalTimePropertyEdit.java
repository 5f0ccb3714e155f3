package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Interval time in milliseconds (e.g. the refresh interval of a web camera). The drop-down offers
 * three speeds, and any number of milliseconds may be typed. The stored value is the number alone.
 */
public class IntervalTimePropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	private static final String MS = " ms";
	private static final String[] TIMES = { "500", "1000", "2000" };
	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Fast", "Fast") + " (" + TIMES[0] + MS + ")",
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Normal", "Normal") + " (" + TIMES[1] + MS + ")",
		LWEI18N.getInstance().getProperty("i18n.IntervalTime.Slow", "Slow") + " (" + TIMES[2] + MS + ")"
	};

	private String interval;

	@Override
	public void attachEnv(PropertyEnv env) {
	}

	@Override
	public Object getValue() {
		return interval;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			interval = (String) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (interval == null || interval.isEmpty()) {
			return "";
		}
		int index = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(interval, TIMES);
		return index >= 0 ? LABELS[index] : interval + MS;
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

	@Override
	public String[] getTags() {
		return LABELS;
	}

	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}
}
