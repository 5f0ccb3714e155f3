/*
 * Edits a trend view's list of tag variables in a modal table dialog shown from a NetBeans
 * property sheet. getCustomEditor builds a TagTableDialog, which loads each TVariable of the
 * current TrendViewTagsValueObj into a DefaultTableModel row. The + and - buttons add rows, up to
 * ten, and delete the selected rows while keeping the index column numbered from zero. Save turns
 * every row back into TVariables and passes a new value object to setValue, which notifies the
 * property sheet.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWECommonUtils;
import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.vm.model.ConverterUtil;
import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.editor.component.property.model.TrendViewTagsValueObj;
import com.zenridor.libs.Logo8;
import com.zenridor.trendview.TrendViewTagTable;
import com.zenridor.vmtable.VMTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class TrendViewPropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	/**
	 * The last dialog built. A call made while it is still showing returns that same dialog
	 * instead of opening a second one.
	 */
	private TagTableDialog tagTableDialog;

	@Override
	public Component getCustomEditor() {
		// A dialog is built for each opening, and its rows are loaded from the value in its
		// constructor, so it shows the current value and no discarded edits.
		if (tagTableDialog == null || !tagTableDialog.isVisible()) {
			tagTableDialog = new TagTableDialog(this);
		}
		return tagTableDialog;
	}

	@Override
	public String getAsText() {
		// The sheet shows the value object's own property text. The cast expects the value to be a
		// TrendViewTagsValueObj.
		TrendViewTagsValueObj value = (TrendViewTagsValueObj) getValue();
		return value.getPropertyTextString();
	}

	// declare that the editor provides a custom editor dialog
	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Typed text is ignored, so the value changes only through Save in the dialog.
	 */
	@Override
	public void setAsText(String text) throws IllegalArgumentException {
	}

	@Override
	public void attachEnv(PropertyEnv env) {

	}
	
	/**
	 * Holds the table, its model and the error label for one editing session. It reads and writes
	 * the value only through the editor it is given.
	 */
	@SuppressWarnings("serial")
	private final class TagTableDialog extends JDialog {
		private final String PANEL_TITLE = LWEI18N.getInstance().getProperty("i18n.TREND_VIEW_TABLE", "Trend View Variable Table");
		private final String DIALOG_MESSAGE_CANNOT_ADD_ANYMORE_DATA = LWEI18N.getInstance().getProperty("i18n.DIALOG_MESSAGE_CANNOT_ADD_ANYMORE_DATA", "Cannot add any more data!");
		private final String SAVE = LWEI18N.getInstance().getProperty("i18n.BUTTON_TEXT_Save", "Save");
		private final String CANCEL = LWEI18N.getInstance().getProperty("i18n.BUTTON_TEXT_Cancel", "Cancel");
		private JButton saveBtn;
		private JButton cancelBtn;
		private JButton addBtn;
		private JButton removeBtn;
		private JLabel errorMessage;
		private final TrendViewTagTable table;
		private final DefaultTableModel tableModel;
		/**
		 * Rebuilt on each Save from the table rows.
		 */
		private List<TVariable> variableList = new ArrayList<>();
		private final JScrollPane mainPanel;
		private TrendViewPropertyEdit editor;

		public TagTableDialog(TrendViewPropertyEdit editor) {
			setTitle(PANEL_TITLE);
			setIconImages(LWECommonUtils.LWE_DEFAULT_ICON_LIST);

			this.editor = editor;
			setLayout(new BorderLayout());

			// The buttons panel must be built before the table, because setupButtonsPanel creates
			// the errorMessage label that the table receives below. In the reverse order the table
			// would be given null.
			add(setupButtonsPanel(), BorderLayout.SOUTH);

			mainPanel = new JScrollPane();
			mainPanel.setPreferredSize(new Dimension(660, 220));
			table = new TrendViewTagTable("data", errorMessage);
			mainPanel.setViewportView(table);

			// All row changes below go through this model. The cast relies on TrendViewTagTable
			// using a DefaultTableModel.
			tableModel = (DefaultTableModel) table.getModel();

			add(mainPanel, BorderLayout.CENTER);

			initTableModel();

			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screenSize = kit.getScreenSize();
			int winWidth = (int) this.getPreferredSize().getWidth();
			int winHeight = (int) this.getPreferredSize().getHeight();

			// Centres the dialog from its preferred size. On a 1920 by 1080 screen with a
			// preferred size of 680 by 300, the corner lands at 620, 390.
			setLocation(screenSize.width / 2 - winWidth / 2, screenSize.height / 2 - winHeight / 2);

			// Modal, so showing it blocks the caller until Save or Cancel disposes it.
			setModal(true);
			setResizable(true);

		}

		/**
		 * A null value or a null tag list leaves the table empty. Each row's index column is its
		 * position counted from zero, and the columns run: id, index, name, device, block type,
		 * block number, type, length, block format, decimal places, color.
		 */
		private void initTableModel() {
			TrendViewTagsValueObj valueObj = (TrendViewTagsValueObj) editor.getValue();

			if (null == valueObj) {
				return;
			}

			List<TVariable> tagList = valueObj.getTagList();
			int row = 0;
			if (null != tagList) {
				for (TVariable variable : tagList) {
					String[] rowValues = { variable.getId(), String.valueOf(row), variable.getName(),
							variable.getDeviceName(), variable.getBlockType().getValue(),
							variable.getBlockNum().getValue(), variable.getType().getValue(),
							variable.getLength().getValue(), variable.getBlockFormat(),
							variable.getDecimalPlaces(), variable.getColor().getValue() };
					tableModel.addRow(rowValues);
					// Block number and color are written again once the row exists, which fires a
					// cell-update event for those two columns.
					tableModel.setValueAt(variable.getBlockNum().getValue(), row, TrendViewTagTable.COLUMN_BLOCKNUM);
					tableModel.setValueAt(variable.getColor().getValue(), row, TrendViewTagTable.COLUMN_COLOR);
					row = row + 1;
				}
			}
		}

		private void deleteRow() {
			// An edit in progress is cancelled first, so the open editor cannot write its value
			// into a row that is removed or shifted.
			if (table.getCellEditor() != null) {
				table.getCellEditor().cancelCellEditing();
			}

			int[] selectRows = table.getSelectedRows();

			if (null != selectRows && selectRows.length > 0) {
				if (selectRows[0] < tableModel.getRowCount()) {
					// Rows are removed from the highest selected index down, so each removal
					// leaves the indices still to be removed unchanged.
					for (int i = selectRows.length - 1; i >= 0; i--) {
						String value = (String) tableModel.getValueAt(selectRows[i], VMTable.COLUMN_INDEX);
						tableModel.removeRow(selectRows[i]);
						// The table keeps cell editors per row index; removing them at the same
						// index keeps them aligned with the model rows.
						table.getBlockNumEditor().romeveEditorAt(selectRows[i]);
						table.getTypeEditor().romeveEditorAt(selectRows[i]);
						table.getLengthEditor().romeveEditorAt(selectRows[i]);
						table.getColorEditor().romeveEditorAt(selectRows[i]);
						int totle = tableModel.getRowCount();
						// Renumbers from the removed row's old index to the end. With rows 0 to 3
						// and row 1 removed, the old rows 2 and 3 become 1 and 2.
						for (int j = Integer.parseInt(value); j < totle; j++) {
							tableModel.setValueAt(String.valueOf(j), j, VMTable.COLUMN_INDEX);
						}
					}
				}
			}
			// Any earlier message, such as the row-limit warning, is cleared after a delete.
			this.errorMessage.setText("");
		}

		private void addRow() {
			int row = this.table.getModel().getRowCount();

			// Ten rows is the limit; at that count only the error label changes. Otherwise the new
			// index is the current row count, so a table with three rows gets a new row numbered
			// 3, with a fresh random UUID as its id.
			if (row >= 10) {
				this.errorMessage.setText(DIALOG_MESSAGE_CANNOT_ADD_ANYMORE_DATA);
			} else {
				// Because the array holds strings, the block number is the digital-input block
				// type text with "1" appended.
				String[] rowValues = { UUID.randomUUID().toString(), String.valueOf(row),
						TrendViewTagTable.TAG_DEFAULT_NAME, Logo8.LOCAL_DEVICE_TEXT,
						Logo8.BLOCKTYPE_DIGITAL_INPUT, Logo8.BLOCKTYPE_DIGITAL_INPUT + 1, Logo8.ACCESSMODE_BIT,
						TrendViewTagTable.DEFAULT_LENGTH, Logo8.ANALOG_BLOCK_FORMAT_SET[0], "0", "auto" };
				tableModel.addRow(rowValues);
			}
		}

		private void doSave() {
			// A value still being typed is committed first; one the table refuses keeps the dialog open.
			if (table.getCellEditor() != null && !table.getCellEditor().stopCellEditing()) {
				return;
			}
			// Each model row becomes a TVariable. editor.setValue stores the new value object and
			// fires a property change before the dialog closes.
			variableList.clear();
			variableList = ConverterUtil.arrayToList(tableModel.getDataVector().toArray());
			TrendViewTagsValueObj valueObj = new TrendViewTagsValueObj(variableList);
			editor.setValue(valueObj);
			this.errorMessage.setText("");
			dispose();
		}

		public void updateErrorMessage(String text) {
			this.errorMessage.setText(text);
		}

		/**
		 * Builds the south area: a message row holding the red error label above a row of Save,
		 * Cancel, + and - buttons. It also wires each button to its action.
		 */
		public JPanel setupButtonsPanel() {
			JPanel controlPanel = new JPanel();
			JPanel messagePanel = new JPanel();
			JPanel btnPan = new JPanel();

			BoxLayout boxLayout = new BoxLayout(controlPanel, BoxLayout.Y_AXIS);
			controlPanel.setLayout(boxLayout);
			controlPanel.add(messagePanel);
			controlPanel.add(btnPan);
			controlPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			GridBagLayout gridBagLayout = new GridBagLayout();

			btnPan.setLayout(gridBagLayout);
			messagePanel.setLayout(gridBagLayout);

			saveBtn = new JButton(SAVE);
			cancelBtn = new JButton(CANCEL);
			addBtn = new JButton("+");
			removeBtn = new JButton("-");
			errorMessage = new JLabel("");
			errorMessage.setForeground(Color.red);
			errorMessage.setVisible(true);

			btnPan.add(saveBtn);
			btnPan.add(cancelBtn);
			btnPan.add(addBtn);
			btnPan.add(removeBtn);

			messagePanel.add(errorMessage);

			int btnWidth = 80;
			int btnHeight = 20;
			this.saveBtn.setPreferredSize(new Dimension(btnWidth, btnHeight));
			this.saveBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					doSave();
				}

			});

			this.cancelBtn.setPreferredSize(new Dimension(btnWidth, btnHeight));
			this.cancelBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Closes without calling setValue, so the edited rows are dropped and the
					// value stays as it was.
					dispose();

				}

			});

			this.addBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addRow();
				}
			});

			this.removeBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteRow();
				}
			});

			// The four buttons sit in row 1, columns 0 to 3, each weighted 0.25 so extra width is
			// shared equally. Only the last one has a right inset.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 0.25;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 0);
			((GridBagLayout) btnPan.getLayout()).setConstraints(saveBtn, gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 0.25;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 0);
			((GridBagLayout) btnPan.getLayout()).setConstraints(cancelBtn, gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 1;
			gbc.weightx = 0.25;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 0);
			((GridBagLayout) btnPan.getLayout()).setConstraints(addBtn, gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 3;
			gbc.gridy = 1;
			gbc.weightx = 0.25;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 10, 10);
			((GridBagLayout) btnPan.getLayout()).setConstraints(removeBtn, gbc);

			// add error message label
			errorMessage.setPreferredSize(new Dimension(200, 30));
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 0.1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(0, 10, 0, 0);
			((GridBagLayout) messagePanel.getLayout()).setConstraints(errorMessage, gbc);

			return controlPanel;
		}

	}

}
