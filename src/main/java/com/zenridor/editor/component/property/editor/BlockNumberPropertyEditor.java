package com.zenridor.editor.component.property.editor;

import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Property editor for a block number. Its tag list is built from the "blocktype" descriptor
 * attribute.
 */
public class BlockNumberPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	private String blocknum;
	private String blocktype;

	public static String BLOCKTYPE = "blocktype";

	/**
	 * Method is called by infrastructure to pass environment to property editor
	 *
	 * @param env the property environment to attach
	 */
	@Override
	public void attachEnv(PropertyEnv env) {

		// Stays null if the descriptor has no "blocktype" value, and that null is passed to the
		// Logo8 lookups.
		Object cp = env.getFeatureDescriptor().getValue(BLOCKTYPE);
		this.blocktype = (String) cp;
	}

	@Override
	public Object getValue() {
		return blocknum;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			this.blocknum = (String) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (blocknum == null) {
			return "";
		} else {
			return blocknum;
		}
	}

	@Override
	public void setAsText(String s) {
		setValue(s);
	}

	@Override
	public String[] getTags() {
		int count = Logo8.getBlockMumberCountByType(blocktype);
		String blockNum = Logo8.getBlockNumberByType(blocktype);
		String[] tags;

		// Shift register blocks are addressed bitwise: <block>.1 .. <block>.8
		if ("Shift Register".equals(blocktype)) {
			// Builds blocks 1..count with bits 1..8 each, filled in order at index (i-1)*8 +
			// j-1. With prefix "P" and count 3 this gives P1.1..P1.8 to P3.1..P3.8, 24 tags.
			tags = new String[count * 8];
			for (int i = 1; i < count + 1; i++) {
				String num = blockNum + i;
				for (int j = 1; j < 9; j++) {
					tags[(i - 1) * 8 + j - 1] = num + "." + j;
				}
			}
		} else {
			// Builds count tags, prefix+1 .. prefix+count. With prefix "P" and count 3 this gives
			// P1, P2, P3.
			tags = new String[count];
			for (int i = 1; i < count + 1; i++) {
				tags[i - 1] = blockNum + i;
			}
		}

		return tags;
	}

	/**
	 * Does this property have a custom paint method?
	 * Only on macOS and Linux.
	 */
	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	/**
	 * Called to do custom painting of a property value.
	 *
	 * @param g the graphics onto which to paint
	 * @param rectangle the rectangle to paint within
	 */
	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}

}
