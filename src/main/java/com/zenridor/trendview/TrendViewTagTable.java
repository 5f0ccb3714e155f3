/*
 * Shows a trend view's variables in the base variable table plus a colour column, and paints each
 * colour cell in its colour. Each row has a colour editor next to the base per-row editors. The
 * name and device drop-downs are rebuilt from the project on every edit. Setting a name goes
 * through setValueAt, which fills or frees the bound cells, while isCellEditable locks them.
 */
package com.zenridor.trendview;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.thing.ThingReferenceUtils;
import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.core.filetype.vm.model.VmReferenceUtils;
import com.zenridor.editor.component.Utils;
import com.zenridor.editor.component.property.TrendViewTagsProperty;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.vmtable.RowEditorModel;
import com.zenridor.vmtable.VMTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The variable table of a trend view: the VMTable columns plus a colour column ("auto" or
 * "#rrggbb", one colour editor per row). The name column offers "Private Tag" and the project's
 * variables: choosing a variable copies its id, device, block type, number, access mode and
 * length into the row and locks those cells, as a bound tag does in the property sheet; choosing
 * "Private Tag" gives the row a new id and unlocks them. The device column offers the project's
 * devices.
 */
@SuppressWarnings("serial")
public class TrendViewTagTable extends VMTable {

	/**
	 * Model index one past the base table's last column, decimal places at 9.
	 */
	public static final int COLUMN_COLOR = 10;
	public static final String TAG_DEFAULT_NAME = TagSelectPropertyEditor.DEFAULT_TAG;
	public static final String DEFAULT_LENGTH = "1";

	/**
	 * Model columns in order; the base constructor hides ID, so view indexes must be converted
	 * before use. The labels are read once, when the class loads.
	 */
	private static final String[] COLUMNS = { "ID", LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_NO", "No."),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_NAME", "Name"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_DEVICE", "Device"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_BLOCKTYPE", "Block Type"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_BLOCKNUM", "Block Number"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_ACCESSMODE", "Access Mode"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_LENGTH", "Length"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_FORMAT", "Format"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_DECIMAL", "Decimal Places"),
			LWEI18N.getInstance().getProperty("i18n.TREND_COLUMN_COLOR", "Color") };
	private static final String CHOOSE_COLOR = LWEI18N.getInstance().getProperty("i18n.COLOR_CHOOSER_TITLE", "Choose Color");

	/**
	 * Filled by insertRowEditors as rows arrive, and returned for the colour column by
	 * getRowEditors.
	 */
	private final RowEditorModel colorEditor = new RowEditorModel();

	public TrendViewTagTable(String name, JLabel errorLabel) {
		super(name, errorLabel, COLUMNS);
		// The renderer goes on the view column, which sits one left of model index 10 because ID
		// is hidden.
		getColumnModel().getColumn(convertColumnIndexToView(COLUMN_COLOR)).setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				// setBackground also stores the renderer's unselected background, so it is cleared
				// before super runs; otherwise a previously painted colour would carry over to
				// "auto" cells.
				setBackground(null);
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// For example, "#ff0000" paints the cell red, and "auto" keeps the default
				// background.
				Color color = toColor(value);
				if (color != null) {
					setBackground(color);
				}
				return c;
			}
		});
	}

	@Override
	protected void insertRowEditors(int row) {
		// Base editors first, then the colour editor at the same index, so every per-row list
		// stays aligned with the model rows.
		super.insertRowEditors(row);
		colorEditor.insertEditorAt(row, new ColorCellEditor());
	}

	@Override
	protected RowEditorModel getRowEditors(int modelColumn) {
		// This lets the base getCellEditor find the row's own ColorCellEditor for the colour
		// column.
		return modelColumn == COLUMN_COLOR ? colorEditor : super.getRowEditors(modelColumn);
	}

	/** The name and device lists are read anew each time a cell is edited. */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		int modelColumn = convertColumnIndexToModel(column);
		if (modelColumn == COLUMN_NAME) {
			List<String> names = new ArrayList<>();
			// The private tag entry always comes first, so a bound row can be switched back to it.
			names.add(TAG_DEFAULT_NAME);
			for (TVariable v : VmReferenceUtils.getVariables()) {
				names.add(v.getName());
			}
			return comboEditor(names.toArray());
		} else if (modelColumn == COLUMN_DEVICE) {
			return comboEditor(ThingReferenceUtils.getThingNames().toArray());
		}
		return super.getCellEditor(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		int modelColumn = convertColumnIndexToModel(column);
		// Model columns 3 to 7 (device through length) are locked while the name is a variable; a
		// "Private Tag" row defers to the base rule.
		if (modelColumn >= COLUMN_DEVICE && modelColumn <= COLUMN_LENGTH && !TAG_DEFAULT_NAME.equals(getCell(row, COLUMN_NAME))) {
			return false;
		}
		return super.isCellEditable(row, column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// Anything but a real name change takes the base path, which resets the dependent cells.
		if (convertColumnIndexToModel(column) != COLUMN_NAME || value == null || value.equals(getCell(row, COLUMN_NAME))) {
			super.setValueAt(value, row, column);
			return;
		}
		// Writing the model directly skips the base reset, so the block type set below does not
		// overwrite the copied number and access mode with defaults.
		getModel().setValueAt(value, row, COLUMN_NAME);
		if (TAG_DEFAULT_NAME.equals(value)) {
			// A new random id unbinds the row; its other cells keep their last values.
			getModel().setValueAt(UUID.randomUUID().toString(), row, COLUMN_ID);
			return;
		}
		// The first variable with a matching name wins; if none matches, only the name is stored.
		for (TVariable v : VmReferenceUtils.getVariables()) {
			if (v.getName().equals(value)) {
				getModel().setValueAt(v.getId(), row, COLUMN_ID);
				getModel().setValueAt(v.getDeviceName(), row, COLUMN_DEVICE);
				// Each write fires an update, and the base listener remakes this row's editors, so
				// after the last write the length choices match the copied number and access mode.
				getModel().setValueAt(v.getBlockType().getValue(), row, COLUMN_BLOCKTYPE);
				getModel().setValueAt(v.getBlockNum().getValue(), row, COLUMN_BLOCKNUM);
				getModel().setValueAt(v.getType().getValue(), row, COLUMN_TYPE);
				getModel().setValueAt(v.getLength().getValue(), row, COLUMN_LENGTH);
				return;
			}
		}
	}

	public RowEditorModel getColorEditor() {
		return colorEditor;
	}

	/** "#rrggbb" as a Color; "auto" or anything else gives null. */
	static Color toColor(Object value) {
		String s = String.valueOf(value);
		try {
			return s.startsWith("#") ? Color.decode(s) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Colour cell editor: "..." opens a colour chooser, "auto" lets the chart pick the colour.
	 */
	private static final class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {
		private final JPanel panel = new JPanel(new GridLayout(1, 2));
		/**
		 * Seeded from the cell when editing starts and returned by getCellEditorValue.
		 */
		private String color;

		ColorCellEditor() {
			JButton choose = new JButton("...");
			JButton auto = new JButton(TrendViewTagsProperty.DEFAULT_AUTO_COLOR);
			choose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The chooser starts from the cell's colour when it holds "#rrggbb".
					Color c = JColorChooser.showDialog(panel, CHOOSE_COLOR, toColor(color));
					// Cancelling returns null and keeps the old value, but editing still stops, so
					// the cell is rewritten with what it had.
					if (c != null) {
						color = Utils.Color2RGBString(c);
					}
					stopCellEditing();
				}
			});
			auto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					color = TrendViewTagsProperty.DEFAULT_AUTO_COLOR;
					stopCellEditing();
				}
			});
			panel.add(choose);
			panel.add(auto);
		}

		@Override
		public Object getCellEditorValue() {
			return color;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// A null cell becomes the text "null", which toColor treats as no colour.
			color = String.valueOf(value);
			return panel;
		}
	}
}
