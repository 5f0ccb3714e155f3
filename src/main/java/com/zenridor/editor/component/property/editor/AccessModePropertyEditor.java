package com.zenridor.editor.component.property.editor;

import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Property editor for an access mode string. Its drop-down choices come from Logo8.ACCESSMODES.
 */
public class AccessModePropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	private String accessmode;

	/**
	 * Method is called by infrastructure to pass environment to property editor
	 * @param env the property environment to attach
	 */
	@Override
	public void attachEnv(PropertyEnv env) {}

	@Override
	public Object getValue() {
		return accessmode;
	}

	/** Set value on property.
	 * Null is ignored; anything other than a String is rejected.
	 */
	@Override
	public void setValue(Object o) {
		// Null keeps the current value and fires no change event.
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			this.accessmode = (String) o;
			firePropertyChange();
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		// Never returns null, so text display and painting get "" before any value is set.
		if (accessmode == null) {
			return "";
		} else {
			return accessmode;
		}
	}

	/** Set value on property from text.
	 */
	@Override
	public void setAsText(String s) {
		setValue(s);
	}

	/** Returns the selectable access modes.
	 */
	@Override
	public String[] getTags () {
		// The static array is returned without copying, so writing into the result changes the
		// list for every caller.
		return Logo8.ACCESSMODES;
	}

	/**
	 * Does this property have a custom paint method?
	 * Only on macOS and Linux.
	 */
	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	/** Called to do custom painting of a property value.
	 * @param g the graphics onto which to paint
	 * @param rectangle the rectangle to paint within
	 */
	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}
}
