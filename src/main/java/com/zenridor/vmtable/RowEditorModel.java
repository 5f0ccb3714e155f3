package com.zenridor.vmtable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;

/**
 * The cell editors of one column, one per row, kept in row order.
 */
public class RowEditorModel {

	private final List<TableCellEditor> editors = new ArrayList<>();

	public TableCellEditor getEditorAt(int row) {
		return row < editors.size() ? editors.get(row) : null;
	}

	public void insertEditorAt(int row, TableCellEditor editor) {
		editors.add(Math.min(row, editors.size()), editor);
	}

	public void setEditorAt(int row, TableCellEditor editor) {
		if (row < editors.size()) {
			editors.set(row, editor);
		} else {
			insertEditorAt(row, editor);
		}
	}

	/**
	 * Drops the editor of a removed row; the editors of the later rows move up by one.
	 */
	public void romeveEditorAt(int row) {
		if (row < editors.size()) {
			editors.remove(row);
		}
	}
}
