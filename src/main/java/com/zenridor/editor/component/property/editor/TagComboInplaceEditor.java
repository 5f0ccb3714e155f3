package com.zenridor.editor.component.property.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

/**
 * Combo box in-place editor for tag lists (variables, IoT things). The items are read again from
 * the property editor's tags on every connect, and the descriptor hint
 * "customListCellRendererSupport" replaces the list renderer (tooltips for long names).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TagComboInplaceEditor extends JComboBox<String> implements InplaceEditor {

	private PropertyEditor editor;
	private PropertyModel model;
	private boolean connecting = false;
	private final ListCellRenderer originalRenderer;

	/**
	 * @param tableUI the look asked for; every caller asks for the normal combo (false)
	 */
	public TagComboInplaceEditor(boolean tableUI) {
		// Moving through the popup with the arrow keys does not commit; only a choice does.
		putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		originalRenderer = getRenderer();
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), COMMAND_FAILURE);
		getActionMap().put(COMMAND_FAILURE, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hidePopup();
				ActionEvent failure = new ActionEvent(TagComboInplaceEditor.this, ActionEvent.ACTION_PERFORMED, COMMAND_FAILURE);
				for (ActionListener l : getActionListeners()) {
					l.actionPerformed(failure);
				}
			}
		});
	}

	@Override
	public void connect(PropertyEditor pe, PropertyEnv env) {
		connecting = true;
		try {
			this.editor = pe;
			removeAllItems();
			String[] tags = pe.getTags();
			if (tags != null) {
				for (String tag : tags) {
					addItem(tag);
				}
			}
			Object canEditAsText = env == null ? null : env.getFeatureDescriptor().getValue("canEditAsText");
			setEditable(Boolean.TRUE.equals(canEditAsText));
			Object custom = env == null ? null : env.getFeatureDescriptor().getValue("customListCellRendererSupport");
			if (custom instanceof AtomicReference && custom instanceof ListCellRenderer) {
				((AtomicReference) custom).set(originalRenderer);
				setRenderer((ListCellRenderer) custom);
			} else {
				setRenderer(originalRenderer);
			}
			setSelectedItem(pe.getAsText());
		} finally {
			connecting = false;
		}
	}

	/**
	 * A choice from the list, or text typed and confirmed, reaches the sheet as COMMAND_SUCCESS.
	 * Filling the list and selecting the current value are not user choices and fire nothing.
	 */
	@Override
	protected void fireActionEvent() {
		if (!connecting) {
			String command = getActionCommand();
			setActionCommand(COMMAND_SUCCESS);
			super.fireActionEvent();
			setActionCommand(command);
		}
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public void clear() {
		editor = null;
		model = null;
		connecting = true;
		removeAllItems();
		connecting = false;
		setRenderer(originalRenderer);
	}

	@Override
	public Object getValue() {
		if (isEditable()) {
			return getEditor().getItem();
		}
		return getSelectedItem();
	}

	@Override
	public void setValue(Object o) {
		connecting = true;
		try {
			setSelectedItem(o);
		} finally {
			connecting = false;
		}
	}

	@Override
	public boolean supportsTextEntry() {
		return isEditable();
	}

	@Override
	public void reset() {
		if (editor != null) {
			setValue(editor.getAsText());
		}
	}

	@Override
	public KeyStroke[] getKeyStrokes() {
		return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0) };
	}

	@Override
	public PropertyEditor getPropertyEditor() {
		return editor;
	}

	@Override
	public PropertyModel getPropertyModel() {
		return model;
	}

	@Override
	public void setPropertyModel(PropertyModel pm) {
		this.model = pm;
	}

	@Override
	public boolean isKnownComponent(Component c) {
		if (c == this || SwingUtilities.isDescendingFrom(c, this)) {
			return true;
		}
		Object popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof ComboPopup) {
			return c == ((ComboPopup) popup).getList() || (popup instanceof Component && SwingUtilities.isDescendingFrom(c, (Component) popup));
		}
		return false;
	}
}
