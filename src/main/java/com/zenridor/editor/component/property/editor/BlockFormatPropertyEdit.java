package com.zenridor.editor.component.property.editor;

import com.zenridor.editor.component.AnalogValueComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Property editor for a block format string. Its choices depend on the component passed through
 * the "component" descriptor attribute.
 */
public class BlockFormatPropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	public final static String COMPONENT = "component";
	protected String blockFormat;
	protected Component component = null;

	/**
	 * Method is called by infrastructure to pass environment to property editor
	 * @param env the property environment to attach
	 */
	@Override
	public void attachEnv(PropertyEnv env) {

		// If the attribute is not set, component stays null and getTags uses
		// ANALOG_BLOCK_FORMAT_SET. A value that is not a Component makes the cast throw.
		Object cp = env.getFeatureDescriptor().getValue(COMPONENT);
		this.component = (Component)cp;
		
	}

	@Override
	public Object getValue() {
		return blockFormat;
	}

	/** Set value on property.
	 * Null or blank values are ignored; anything other than a String is rejected.
	 */
	@Override
	public void setValue(Object o) {
		// Whitespace-only text is treated like null: the previous format is kept and no event
		// fires.
		if (o == null || o.toString().trim().equals("")) {
			return;
		}
		if (o instanceof String) {
			this.blockFormat = (String) o;
			firePropertyChange();
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (blockFormat == null) {
			return "";
		} else {
			return blockFormat;
		}
	}

	/** Set value on property from text.
	 */
	@Override
	public void setAsText(String s) {
		setValue(s);
	}

	/** Returns the selectable block formats, depending on the component type.
	 */
	@Override
	public String[] getTags () {
		// An analog value component, matched by type or by "AnalogValue" in its name, gets
		// BLOCK_FORMAT_SET. Every other case, including a null component, gets
		// ANALOG_BLOCK_FORMAT_SET.
		if(component != null && (component instanceof AnalogValueComponent || component.getName().contains("AnalogValue"))){
			return Logo8.BLOCK_FORMAT_SET;
		}else{
			return Logo8.ANALOG_BLOCK_FORMAT_SET;
		}
		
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
