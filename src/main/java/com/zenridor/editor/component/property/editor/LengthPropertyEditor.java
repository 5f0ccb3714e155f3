package com.zenridor.editor.component.property.editor;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.libs.DataBindingUtils;
import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Length (number of consecutive values) of a binding. The choices run from 1 to the number of
 * values left in the block's memory area after the block number, counted in units of the access
 * mode: I5 of 24 inputs allows 20, VW840 allows 5 words of the 851 VM bytes. The block type,
 * number and access mode come from the selected components (the BLOCK_TYPE, BLOCK_NUMBER and
 * ACCESS_MODE attributes the property sets are always empty); with several selected, the smallest
 * maximum applies to all of them.
 */
public class LengthPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	public static final String BLOCK_TYPE = "lengthBlockType";
	public static final String BLOCK_NUMBER = "lengthBlockNumber";
	public static final String ACCESS_MODE = "lengthAccessMode";

	private Integer length;
	private int maxLength = 1;

	@Override
	public void attachEnv(PropertyEnv env) {
		int max = Integer.MAX_VALUE;
		for (Object bean : env.getBeans()) {
			if (bean instanceof ComponentNode) {
				Component c = ((ComponentNode) bean).getComp();
				max = Math.min(max, getMaxLength(valueOf(c, "PROPERTY_BlockType"), valueOf(c, "PROPERTY_BlockNumber"),
						valueOf(c, "PROPERTY_AccessMode")));
			}
		}
		maxLength = max == Integer.MAX_VALUE ? 1 : max;
	}

	private static String valueOf(Component c, String id) {
		return c.getProperty(id) == null ? null : (String) c.getProperty(id).getValue();
	}

	/**
	 * The largest length for a block type, block number and access mode; 1 when they are unknown
	 * or do not fit together.
	 */
	public static int getMaxLength(String blockType, String blockNumber, String accessMode) {
		if (blockType == null || blockNumber == null) {
			return 1;
		}
		int max;
		if (DataBindingUtils.isVariableType(blockType)) {
			int free = VMPropertyEditor.VM_SIZE - VMPropertyEditor.getByte(blockNumber);
			if (Logo8.ACCESSMODE_BIT.equals(accessMode)) {
				int bit = blockNumber.contains(".") ? VMPropertyEditor.getByte(blockNumber.substring(blockNumber.indexOf('.') + 1)) : 0;
				max = free * 8 - bit;
			} else if (Logo8.ACCESSMODE_WORD.equals(accessMode)) {
				max = free / 2;
			} else if (Logo8.ACCESSMODE_DWORD.equals(accessMode)) {
				max = free / 4;
			} else {
				max = free;
			}
		} else {
			String prefix = Logo8.getBlockNumberByType(blockType);
			int count = Logo8.getBlockMumberCountByType(blockType);
			if (prefix == null || !blockNumber.startsWith(prefix)) {
				return 1;
			}
			String number = blockNumber.substring(prefix.length());
			if ("Shift Register".equals(blockType)) {
				// Registers 1..count of 8 bits each, as BlockNumberPropertyEditor lists them.
				if (!number.matches("\\d+\\.[1-8]")) {
					return 1;
				}
				int register = Integer.parseInt(number.substring(0, number.indexOf('.')));
				int bit = Integer.parseInt(number.substring(number.indexOf('.') + 1));
				max = (count - register) * 8 + (8 - bit) + 1;
			} else {
				if (!number.matches("\\d+")) {
					return 1;
				}
				max = count - Integer.parseInt(number) + 1;
			}
		}
		return Math.max(1, max);
	}

	@Override
	public Object getValue() {
		return length;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof Integer) {
			length = (Integer) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		return length == null ? "" : length.toString();
	}

	/**
	 * Typed text must be a whole number from 1 to the largest length.
	 */
	@Override
	public void setAsText(String s) {
		int value = Integer.parseInt(s.trim());
		if (value < 1 || value > maxLength) {
			throw new IllegalArgumentException(s);
		}
		setValue(value);
	}

	@Override
	public String[] getTags() {
		String[] tags = new String[maxLength];
		for (int i = 0; i < maxLength; i++) {
			tags[i] = String.valueOf(i + 1);
		}
		return tags;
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
