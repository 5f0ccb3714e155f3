package com.zenridor.editor.component.property.editor;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Drop-down editor for a property that stores a code and shows a label: the code at index i of
 * getCodes() is shown as the label at index i of getLabels(). By default the codes are "0", "1"...
 * A value that is one of the labels (older values stored the label) is stored as its code; any
 * other value is kept and shown as it is.
 */
abstract class CodeLabelPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	protected String code;

	/** The labels shown in the drop-down, in code order. */
	protected abstract String[] getLabels();

	protected String[] getCodes() {
		String[] codes = new String[getLabels().length];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = String.valueOf(i);
		}
		return codes;
	}

	@Override
	public void attachEnv(PropertyEnv env) {
	}

	@Override
	public Object getValue() {
		return code;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			int index = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags((String) o, getLabels());
			code = index >= 0 ? getCodes()[index] : (String) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (code == null) {
			return "";
		}
		int index = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(code, getCodes());
		return index >= 0 ? getLabels()[index] : code;
	}

	@Override
	public void setAsText(String s) {
		setValue(s);
	}

	@Override
	public String[] getTags() {
		return getLabels();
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
