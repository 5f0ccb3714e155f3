package com.zenridor.trendview;

import static org.junit.jupiter.api.Assertions.*;

import com.zenridor.core.filetype.vm.model.ConverterUtil;
import com.zenridor.editor.component.property.TrendViewTagsProperty;
import com.zenridor.editor.component.property.model.TrendViewTagsValueObj;
import com.zenridor.libs.Logo8;
import com.zenridor.vmtable.VMTable;

import java.util.UUID;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * The trend view's variable table driven the way TrendViewPropertyEdit's dialog drives it: rows
 * added and removed on the model, per-row editors removed with romeveEditorAt, rows saved through
 * ConverterUtil into the property.
 */
public class TrendViewTagTableTest {

	private static Object[] newRow(int index) {
		return new Object[] { UUID.randomUUID().toString(), String.valueOf(index), TrendViewTagTable.TAG_DEFAULT_NAME,
				Logo8.LOCAL_DEVICE_TEXT, Logo8.BLOCKTYPE_DIGITAL_INPUT, Logo8.BLOCKTYPE_DIGITAL_INPUT + 1,
				Logo8.ACCESSMODE_BIT, TrendViewTagTable.DEFAULT_LENGTH, Logo8.ANALOG_BLOCK_FORMAT_SET[0], "0", "auto" };
	}

	private static Object editorComponent(TrendViewTagTable table, int row, int modelColumn) {
		int column = table.convertColumnIndexToView(modelColumn);
		return table.getCellEditor(row, column).getTableCellEditorComponent(table, table.getValueAt(row, column), false, row, column);
	}

	@Test
	public void rowEditorsFollowTheirRows() {
		JLabel error = new JLabel();
		TrendViewTagTable table = new TrendViewTagTable("data", error);
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		for (int i = 0; i < 3; i++) {
			model.addRow(newRow(i));
		}
		assertEquals(24, ((JComboBox<?>) editorComponent(table, 2, VMTable.COLUMN_BLOCKNUM)).getItemCount());

		// A new block type resets the row's number, access mode and length and its editors.
		table.setValueAt(Logo8.BLOCKTYPE_VARIABLE_WORD, 1, table.convertColumnIndexToView(VMTable.COLUMN_BLOCKTYPE));
		assertEquals("0", model.getValueAt(1, VMTable.COLUMN_BLOCKNUM));
		assertEquals(Logo8.ACCESSMODE_WORD, model.getValueAt(1, VMTable.COLUMN_TYPE));
		assertEquals(425, ((JComboBox<?>) editorComponent(table, 1, VMTable.COLUMN_LENGTH)).getItemCount());

		// The VM address is typed and checked; a wrong one is refused with a message.
		int numColumn = table.convertColumnIndexToView(VMTable.COLUMN_BLOCKNUM);
		assertTrue(table.editCellAt(1, numColumn));
		((JTextField) table.getEditorComponent()).setText("VW850");
		assertFalse(table.getCellEditor().stopCellEditing());
		assertTrue(error.getText().contains("VW850"));
		((JTextField) table.getEditorComponent()).setText("VW12");
		assertTrue(table.getCellEditor().stopCellEditing());
		assertEquals("12", model.getValueAt(1, VMTable.COLUMN_BLOCKNUM));

		// Removing row 0 as the dialog does moves the VW row's editors up with it.
		model.removeRow(0);
		table.getBlockNumEditor().romeveEditorAt(0);
		table.getTypeEditor().romeveEditorAt(0);
		table.getLengthEditor().romeveEditorAt(0);
		table.getColorEditor().romeveEditorAt(0);
		assertTrue(editorComponent(table, 0, VMTable.COLUMN_BLOCKNUM) instanceof JTextField);
		assertTrue(editorComponent(table, 1, VMTable.COLUMN_BLOCKNUM) instanceof JComboBox);
		assertNotNull(table.getColorEditor().getEditorAt(1));
		assertNull(table.getColorEditor().getEditorAt(2));

		// Save: the rows become the property's variables.
		TrendViewTagsProperty prop = new TrendViewTagsProperty();
		prop.setValue(new TrendViewTagsValueObj(ConverterUtil.arrayToList(model.getDataVector().toArray())));
		assertEquals("VW12  I1  ", prop.getValue().getPropertyTextString());
	}
}
