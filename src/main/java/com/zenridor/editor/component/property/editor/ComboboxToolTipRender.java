package com.zenridor.editor.component.property.editor;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List renderer that shows each entry's full text as its tooltip. The combo in-place editor puts
 * its original renderer into this reference (the "customListCellRendererSupport" hint), and
 * rendering is delegated to it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboboxToolTipRender extends AtomicReference<ListCellRenderer> implements ListCellRenderer<Object> {

	private final DefaultListCellRenderer fallback = new DefaultListCellRenderer();

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		ListCellRenderer original = get();
		if (original == null || original == this) {
			original = fallback;
		}
		Component c = original.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (c instanceof JComponent) {
			((JComponent) c).setToolTipText(String.valueOf(value));
		}
		return c;
	}
}
