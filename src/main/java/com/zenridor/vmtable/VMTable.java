package com.zenridor.vmtable;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.property.editor.BlockNumberPropertyEditor;
import com.zenridor.editor.component.property.editor.LengthPropertyEditor;
import com.zenridor.editor.component.property.editor.VMPropertyEditor;
import com.zenridor.libs.DataBindingUtils;
import com.zenridor.libs.Logo8;

import java.beans.FeatureDescriptor;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Table of variables, one row per variable, in the column order of a TVariable row: id (hidden),
 * No., name, device, block type, block number, access mode, length, block format, decimal places.
 * The block number, access mode and length cells have one editor per row, because their choices
 * depend on the row's block type (and number); the editors are made when rows are inserted and
 * remade when those cells change. Changing a row's block type resets its number, access mode and
 * length; changing its number or access mode resets its length.
 */
@SuppressWarnings("serial")
public class VMTable extends JTable {

	public static final int COLUMN_ID = 0;
	public static final int COLUMN_INDEX = 1;
	public static final int COLUMN_NAME = 2;
	public static final int COLUMN_DEVICE = 3;
	public static final int COLUMN_BLOCKTYPE = 4;
	public static final int COLUMN_BLOCKNUM = 5;
	public static final int COLUMN_TYPE = 6;
	public static final int COLUMN_LENGTH = 7;
	public static final int COLUMN_FORMAT = 8;
	public static final int COLUMN_DECIMAL = 9;

	private static final String INVALID_ADDRESS = LWEI18N.getInstance().getProperty("i18n.VM_INVALID_ADDRESS", "Invalid address: ");

	protected final JLabel errorLabel;
	private final RowEditorModel blockNumEditor = new RowEditorModel();
	private final RowEditorModel typeEditor = new RowEditorModel();
	private final RowEditorModel lengthEditor = new RowEditorModel();

	public VMTable(String name, JLabel errorLabel, String[] columnNames) {
		super(new DefaultTableModel(columnNames, 0));
		setName(name);
		this.errorLabel = errorLabel;
		getTableHeader().setReorderingAllowed(false);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		removeColumn(getColumnModel().getColumn(COLUMN_ID));

		getColumnModel().getColumn(convertColumnIndexToView(COLUMN_BLOCKTYPE)).setCellEditor(comboEditor(getAllBlockTypes()));
		getColumnModel().getColumn(convertColumnIndexToView(COLUMN_FORMAT)).setCellEditor(comboEditor(Logo8.ANALOG_BLOCK_FORMAT_SET));
		getColumnModel().getColumn(convertColumnIndexToView(COLUMN_DECIMAL)).setCellEditor(comboEditor(new String[] { "0", "1", "2", "3" }));

		getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				if (e.getType() == TableModelEvent.INSERT) {
					for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
						insertRowEditors(row);
					}
				} else if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0
						&& e.getLastRow() < getModel().getRowCount()) {
					for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
						updateRowEditors(row, e.getColumn());
					}
				}
			}
		});
	}

	/** Every block type a variable may have, digital ones first. */
	static String[] getAllBlockTypes() {
		Set<String> types = new LinkedHashSet<>(Arrays.asList(Logo8.DIGITAL_BLOCKTYPES));
		types.addAll(Arrays.asList(Logo8.ANALOG_BLOCKTYPES));
		return types.toArray(new String[types.size()]);
	}

	protected static TableCellEditor comboEditor(Object[] items) {
		return new DefaultCellEditor(new JComboBox<Object>(items));
	}

	protected String getCell(int row, int column) {
		return String.valueOf(getModel().getValueAt(row, column));
	}

	/** Creates the per-row editors of a newly inserted row. */
	protected void insertRowEditors(int row) {
		blockNumEditor.insertEditorAt(row, createBlockNumEditor(row));
		typeEditor.insertEditorAt(row, comboEditor(getAccessModes(getCell(row, COLUMN_BLOCKTYPE))));
		lengthEditor.insertEditorAt(row, createLengthEditor(row));
	}

	/** Remakes the editors that depend on the changed column (all of them for a whole-row change). */
	protected void updateRowEditors(int row, int column) {
		boolean all = column == TableModelEvent.ALL_COLUMNS;
		if (all || column == COLUMN_BLOCKTYPE) {
			blockNumEditor.setEditorAt(row, createBlockNumEditor(row));
			typeEditor.setEditorAt(row, comboEditor(getAccessModes(getCell(row, COLUMN_BLOCKTYPE))));
		}
		if (all || column == COLUMN_BLOCKTYPE || column == COLUMN_BLOCKNUM || column == COLUMN_TYPE) {
			lengthEditor.setEditorAt(row, createLengthEditor(row));
		}
	}

	/**
	 * A drop-down of the type's block numbers, or for the variable-memory types a text field that
	 * accepts only valid addresses.
	 */
	private TableCellEditor createBlockNumEditor(int row) {
		final String type = getCell(row, COLUMN_BLOCKTYPE);
		if (!DataBindingUtils.isVariableType(type)) {
			return comboEditor(getBlockNumbers(type));
		}
		return new DefaultCellEditor(new JTextField()) {
			@Override
			public boolean stopCellEditing() {
				try {
					((JTextField) getComponent()).setText(VMPropertyEditor.parse(type, (String) getCellEditorValue()));
				} catch (IllegalArgumentException e) {
					errorLabel.setText(INVALID_ADDRESS + e.getMessage());
					return false;
				}
				errorLabel.setText("");
				return super.stopCellEditing();
			}
		};
	}

	private TableCellEditor createLengthEditor(int row) {
		int max = LengthPropertyEditor.getMaxLength(getCell(row, COLUMN_BLOCKTYPE), getCell(row, COLUMN_BLOCKNUM), getCell(row, COLUMN_TYPE));
		String[] lengths = new String[max];
		for (int i = 0; i < max; i++) {
			lengths[i] = String.valueOf(i + 1);
		}
		return comboEditor(lengths);
	}

	/** The block numbers of a type, as the block number property lists them. */
	static String[] getBlockNumbers(String type) {
		FeatureDescriptor fd = new FeatureDescriptor();
		fd.setValue(BlockNumberPropertyEditor.BLOCKTYPE, type);
		BlockNumberPropertyEditor editor = new BlockNumberPropertyEditor();
		editor.attachEnv(PropertyEnv.create(fd));
		return editor.getTags();
	}

	/**
	 * Access modes of a block type, as the block type property sets them: bit for the digital
	 * types (V included), byte for VB, double word for VD and word for the others.
	 */
	static String[] getAccessModes(String type) {
		if (Arrays.asList(Logo8.DIGITAL_BLOCKTYPES).contains(type)) {
			return new String[] { Logo8.ACCESSMODE_BIT };
		} else if (Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(type)) {
			return new String[] { Logo8.ACCESSMODE_BYTE };
		} else if (Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(type)) {
			return new String[] { Logo8.ACCESSMODE_DWORD };
		}
		return new String[] { Logo8.ACCESSMODE_WORD };
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return convertColumnIndexToModel(column) > COLUMN_INDEX;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor editor = getRowEditors(convertColumnIndexToModel(column)) == null ? null
				: getRowEditors(convertColumnIndexToModel(column)).getEditorAt(row);
		return editor != null ? editor : super.getCellEditor(row, column);
	}

	/** The per-row editors of a model column, or null when the column has one editor for all rows. */
	protected RowEditorModel getRowEditors(int modelColumn) {
		switch (modelColumn) {
		case COLUMN_BLOCKNUM:
			return blockNumEditor;
		case COLUMN_TYPE:
			return typeEditor;
		case COLUMN_LENGTH:
			return lengthEditor;
		default:
			return null;
		}
	}

	/**
	 * Stores an edited cell and resets the cells that depend on it: a new block type gets its
	 * first block number and access mode and length 1, a new number or access mode length 1.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		int modelColumn = convertColumnIndexToModel(column);
		Object old = getModel().getValueAt(row, modelColumn);
		getModel().setValueAt(value, row, modelColumn);
		if (value == null || value.equals(old)) {
			return;
		}
		if (modelColumn == COLUMN_BLOCKTYPE) {
			String type = (String) value;
			getModel().setValueAt(DataBindingUtils.isVariableType(type) ? VMPropertyEditor.parse(type, "0.0") : getBlockNumbers(type)[0],
					row, COLUMN_BLOCKNUM);
			getModel().setValueAt(getAccessModes(type)[0], row, COLUMN_TYPE);
		}
		if (modelColumn == COLUMN_BLOCKTYPE || modelColumn == COLUMN_BLOCKNUM || modelColumn == COLUMN_TYPE) {
			getModel().setValueAt("1", row, COLUMN_LENGTH);
		}
	}

	public RowEditorModel getBlockNumEditor() {
		return blockNumEditor;
	}

	public RowEditorModel getTypeEditor() {
		return typeEditor;
	}

	public RowEditorModel getLengthEditor() {
		return lengthEditor;
	}
}
