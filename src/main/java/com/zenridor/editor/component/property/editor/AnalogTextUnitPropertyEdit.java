package com.zenridor.editor.component.property.editor;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Plain text editor of the unit shown after an analog value. AnalogFormatProperty.UnitProperty
 * stores the unit escaped for the page (&lt; &gt; &quot; and doubled backslashes); this editor
 * shows and hands back the unit as the user typed it, so editing it again does not escape it twice.
 */
public class AnalogTextUnitPropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	private String unit;

	@Override
	public void attachEnv(PropertyEnv env) {
	}

	@Override
	public Object getValue() {
		return unit;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			unit = ((String) o).replace("\\\\", "\\").replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<");
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		return unit == null ? "" : unit;
	}

	@Override
	public void setAsText(String s) {
		setValue(s);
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
