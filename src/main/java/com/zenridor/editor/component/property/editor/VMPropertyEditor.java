package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.libs.Logo8;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Block number editor for the variable-memory block types V, VB, VW and VD. The value is the
 * address inside the variable memory: "byte.bit" for V (e.g. "0.0") and the byte address for
 * VB/VW/VD (e.g. "12"; the "0.0" a new binding starts with reads as byte 0). The sheet shows it
 * with its type ("V0.0", "VW12"); the "..." button opens byte and bit spinners. The ENABLED
 * attribute (false while a tag is bound) turns the custom editor off.
 */
public class VMPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	/** Descriptor attribute (Boolean): whether the address may be edited. */
	public static final String ENABLED = "vmEnabled";
	/** Bytes of variable memory: addresses 0 to 850. */
	public static final int VM_SIZE = 851;
	private static final String BYTE = LWEI18N.getInstance().getProperty("i18n.VM_BYTE", "Byte");
	private static final String BIT = LWEI18N.getInstance().getProperty("i18n.VM_BIT", "Bit");

	private String address;
	private String blocktype;
	private boolean enabled = true;
	private PropertyEnv env;

	@Override
	public void attachEnv(PropertyEnv env) {
		this.env = env;
		enabled = !Boolean.FALSE.equals(env.getFeatureDescriptor().getValue(ENABLED));
		blocktype = (String) env.getFeatureDescriptor().getValue(BlockNumberPropertyEditor.BLOCKTYPE);
	}

	@Override
	public Object getValue() {
		return address;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		if (o instanceof String) {
			address = (String) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (address == null) {
			return "";
		}
		// With several components of different types selected, the type is unknown.
		if (blocktype == null) {
			return address;
		}
		return blocktype + (isBitAddressed(blocktype) ? address : getByte(address));
	}

	/**
	 * Accepts the address with or without its type ("VW12" or "12", "V3.7" or "3.7").
	 */
	@Override
	public void setAsText(String text) {
		setValue(parse(blocktype, text));
	}

	/**
	 * Checks an address typed for a VM block type and returns its stored form. For V the byte
	 * must be below VM_SIZE and the bit 0..7; for VB/VW/VD the whole byte, word or double word
	 * must lie inside the variable memory.
	 */
	public static String parse(String blockType, String text) {
		String s = text.trim();
		if (blockType != null && s.toUpperCase().startsWith(blockType.toUpperCase())) {
			s = s.substring(blockType.length()).trim();
		}
		if (isBitAddressed(blockType)) {
			if (s.matches("\\d{1,4}\\.[0-7]") && getByte(s) < VM_SIZE) {
				return getByte(s) + s.substring(s.indexOf('.'));
			}
		} else if (s.matches("\\d{1,4}(\\.0)?") && getByte(s) + getUnitSize(blockType) <= VM_SIZE) {
			return String.valueOf(getByte(s));
		}
		throw new IllegalArgumentException(text);
	}

	static boolean isBitAddressed(String blockType) {
		return Logo8.BLOCKTYPE_VARIABLE.equals(blockType);
	}

	/** Bytes one address of the type covers. */
	static int getUnitSize(String blockType) {
		if (Logo8.BLOCKTYPE_VARIABLE_WORD.equals(blockType)) {
			return 2;
		} else if (Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(blockType)) {
			return 4;
		}
		return 1;
	}

	/** Byte part of an address: "12.3" and "12" give 12, anything else 0. */
	static int getByte(String address) {
		String b = address.contains(".") ? address.substring(0, address.indexOf('.')) : address;
		return b.matches("\\d+") ? Integer.parseInt(b) : 0;
	}

	/**
	 * The sheet asks an editor that has no env yet whether a click hits the "..." button; the
	 * type is checked once the env is attached.
	 */
	@Override
	public boolean supportsCustomEditor() {
		return enabled && (env == null || blocktype != null);
	}

	@Override
	public Component getCustomEditor() {
		final boolean bitAddressed = isBitAddressed(blocktype);
		String current = address == null ? "0" : address;
		int bit = bitAddressed && current.contains(".") ? Integer.parseInt(current.substring(current.indexOf('.') + 1)) : 0;
		int maxByte = VM_SIZE - getUnitSize(blocktype);
		final JSpinner byteSpinner = new JSpinner(new SpinnerNumberModel(Math.min(getByte(current), maxByte), 0, maxByte, 1));
		final JSpinner bitSpinner = new JSpinner(new SpinnerNumberModel(Math.min(bit, 7), 0, 7, 1));
		ChangeListener update = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setValue(byteSpinner.getValue() + (bitAddressed ? "." + bitSpinner.getValue() : ""));
			}
		};
		byteSpinner.addChangeListener(update);
		bitSpinner.addChangeListener(update);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel(blocktype));
		panel.add(new JLabel(BYTE + ":"));
		panel.add(byteSpinner);
		if (bitAddressed) {
			panel.add(new JLabel(BIT + ":"));
			panel.add(bitSpinner);
		}
		return panel;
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
