/*
 * Stores a line arrow style as a plain string and offers four localized style names as the
 * property sheet choices. The chosen name itself is stored and shown, with no mapping to a key.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Defines an editor for Arrow Line Type. 
 * 
 * 
 */
public class LineArrowPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {
	private String linearrow;
	
	public void attachEnv(PropertyEnv pe) {
	}
	
	@Override
	public Object getValue() {
		return linearrow;
	}
	
	@Override
	public void setValue(Object value) {
		// A null value is ignored, so the previous style stays. Only a non-String value throws.
		if(value == null) return;
		
		if( value instanceof String) {
			this.linearrow = (String) value;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}
	@Override
	public String getAsText() {
		if(linearrow == null) {
			return "";
		}
		
		return this.linearrow;
	}
	
	@Override
	public void setAsText(String value) {
		setValue(value);
	}
	
	@Override
	public String[] getTags() {
		
		// Each label is looked up on every call and falls back to the given English text when
		// there is no translation. The stored value is therefore whatever label was current when
		// it was picked.
		String None = LWEI18N.getInstance().getProperty("i18n.Tags.None","none");
        String Triangle_Hollow = LWEI18N.getInstance().getProperty("i18n.Tags.Triangle_Hollow","triangle_hollow");
        String Triangle_Filled = LWEI18N.getInstance().getProperty("i18n.Tags.Triangle_Filled","triangle_filled");
        String Triangle_Out = LWEI18N.getInstance().getProperty("i18n.Tags.Triangle_Out","triangle_out");

		String[] arrowStyleData = { None, Triangle_Hollow, Triangle_Filled, Triangle_Out };
		return arrowStyleData;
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
