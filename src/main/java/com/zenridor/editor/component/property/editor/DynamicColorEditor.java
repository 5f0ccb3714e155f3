package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWECommonUtils;
import com.zenridor.common.LWEI18N;
import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Editor of the colour ranges of an analog bar or rainbow (DynamicColorValueObj). The "..." button
 * opens a dialog with one DynamicColorScopePanel row per range: the first range starts at the
 * minimum, each further range starts just after the end of the one before, and the last must end
 * at the maximum. The user types the ends, picks the colours, removes ranges with "-" and adds
 * them with "+" (at most five); Save writes a new value object, Cancel discards.
 */
public class DynamicColorEditor extends PropertyEditorSupport implements ExPropertyEditor {

	static final int MAX_ROWS = 5;

	/**
	 * The decimal places of the (first) selected component: a range starts one unit of them after
	 * the end of the one before.
	 */
	int places;

	@Override
	public void attachEnv(PropertyEnv env) {
		Object[] beans = env.getBeans();
		if (beans != null && beans.length > 0 && beans[0] instanceof ComponentNode) {
			ComponentProperty decimal = ((ComponentNode) beans[0]).getComp().getProperty(ComponentConstants.PROPERTY_DECIMAL_PLACES);
			places = decimal == null ? 0 : NumberUtil.getIntNumber((String) decimal.getValue());
		}
	}

	@Override
	public String getAsText() {
		DynamicColorValueObj value = (DynamicColorValueObj) getValue();
		if (value == null) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (double[] range : value.getRanges()) {
			text.append(text.length() == 0 ? "" : "  ").append(format(range[0])).append("~").append(format(range[1]));
		}
		return text.toString();
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		return new RangeDialog(this);
	}

	static String format(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	/**
	 * The rows of the dialog, kept in line with each other. It is a plain panel, so the rules run
	 * without a window.
	 */
	@SuppressWarnings("serial")
	static final class RangePanel extends JPanel {
		private static final String RANGE = LWEI18N.getInstance().getProperty("i18n.BAR_LBL_TEXT_SCOPE", "Range");
		private static final String INVALID = LWEI18N.getInstance().getProperty("i18n.DYNAMIC_COLOR_INVALID",
				"Each range must end after it starts, and the last one at the maximum");
		private final double min;
		private final double max;
		private final Color[] colors;
		private final int places;
		final List<DynamicColorScopePanel> rows = new ArrayList<>();

		RangePanel(DynamicColorValueObj value, int places) {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			this.places = places;
			min = value.getMin();
			max = value.getMax();
			colors = value.getColors();
			double[][] ranges = value.getRanges();
			for (int i = 0; i < ranges.length; i++) {
				addRow(format(ranges[i][1]), i < colors.length ? colors[i] : null);
			}
			refresh();
		}

		private void addRow(String end, Color color) {
			final DynamicColorScopePanel row = new DynamicColorScopePanel("", end, color);
			row.getEndFiled().getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					refresh();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					refresh();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
				}
			});
			row.getRemoveBtn().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					removeRow(row);
				}
			});
			rows.add(row);
			add(row);
		}

		/**
		 * Splits the last range in two at its middle; the new range takes the next colour.
		 */
		void addRange() {
			if (rows.size() >= MAX_ROWS) {
				return;
			}
			DynamicColorScopePanel last = rows.get(rows.size() - 1);
			BigDecimal start = toNumber(last.getStartVal());
			if (start != null) {
				last.setEndVal(start.add(BigDecimal.valueOf(max)).divide(BigDecimal.valueOf(2), 0, RoundingMode.DOWN).toPlainString());
			}
			int i = rows.size();
			addRow(format(max), i < colors.length ? colors[i] : null);
			refresh();
		}

		void removeRow(DynamicColorScopePanel row) {
			if (rows.size() > 1) {
				rows.remove(row);
				remove(row);
				refresh();
			}
		}

		/**
		 * Recomputes every start (the minimum, then one step after the previous end, the step
		 * being one unit of the decimal places) and the percentages of both ends.
		 */
		void refresh() {
			BigDecimal start = BigDecimal.valueOf(min);
			for (int i = 0; i < rows.size(); i++) {
				DynamicColorScopePanel row = rows.get(i);
				row.setScopeNumLabelVal(RANGE + " " + (i + 1) + ":");
				row.setStartVal(start == null ? "" : start.stripTrailingZeros().toPlainString());
				row.setStartPercentageVal(percentage(start));
				BigDecimal end = toNumber(row.getEndVal());
				row.setEndPercentageVal(percentage(end));
				start = end == null ? null : end.add(BigDecimal.ONE.movePointLeft(places));
			}
			revalidate();
			repaint();
		}

		private String percentage(BigDecimal v) {
			return v == null || max == min ? "" : format(pct(v)) + "%";
		}

		/** Position of v between the minimum and the maximum, in percent with two decimals. */
		private double pct(BigDecimal v) {
			return max == min ? 0 : Math.round((v.doubleValue() - min) / (max - min) * 10000) / 100.0;
		}

		private static BigDecimal toNumber(String s) {
			try {
				return new BigDecimal(s.trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}

		/**
		 * The ranges as a new value object; the colours of the rows come first, then the unused
		 * colours of the old value.
		 *
		 * @throws IllegalArgumentException when a range is empty or reversed, or the last one does
		 *         not end at the maximum
		 */
		DynamicColorValueObj getRangesValue() {
			double[][] ranges = new double[rows.size()][];
			Color[] newColors = new Color[Math.max(rows.size(), colors.length)];
			for (int i = 0; i < rows.size(); i++) {
				DynamicColorScopePanel row = rows.get(i);
				BigDecimal start = toNumber(row.getStartVal());
				BigDecimal end = toNumber(row.getEndVal());
				if (start == null || end == null || end.compareTo(start) < 0 || end.doubleValue() > max
						|| (i == rows.size() - 1 && end.doubleValue() != max) || row.getColor() == null) {
					throw new IllegalArgumentException(INVALID);
				}
				ranges[i] = new double[] { start.doubleValue(), end.doubleValue(), pct(start), pct(end) };
				newColors[i] = row.getColor();
			}
			for (int i = rows.size(); i < colors.length; i++) {
				newColors[i] = colors[i];
			}
			return new DynamicColorValueObj(min, max, newColors, ranges);
		}
	}

	@SuppressWarnings("serial")
	private static final class RangeDialog extends JDialog {
		private static final String TITLE = LWEI18N.getInstance().getProperty("i18n.DYNAMIC_COLOR_SETTING", "Dynamic Color Setting");
		private static final String SAVE = LWEI18N.getInstance().getProperty("i18n.BUTTON_TEXT_Save", "Save");
		private static final String CANCEL = LWEI18N.getInstance().getProperty("i18n.BUTTON_TEXT_Cancel", "Cancel");

		RangeDialog(final DynamicColorEditor editor) {
			setTitle(TITLE);
			setIconImages(LWECommonUtils.LWE_DEFAULT_ICON_LIST);
			setLayout(new BorderLayout());
			final RangePanel panel = new RangePanel((DynamicColorValueObj) editor.getValue(), editor.places);
			add(new JScrollPane(panel), BorderLayout.CENTER);

			final JLabel error = new JLabel("");
			error.setForeground(Color.red);
			JButton save = new JButton(SAVE);
			JButton cancel = new JButton(CANCEL);
			JButton add = new JButton("+");
			save.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						editor.setValue(panel.getRangesValue());
						dispose();
					} catch (IllegalArgumentException ex) {
						error.setText(ex.getMessage());
					}
				}
			});
			cancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			add.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					panel.addRange();
					pack();
				}
			});
			JPanel south = new JPanel(new BorderLayout());
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(save);
			buttons.add(cancel);
			buttons.add(add);
			south.add(error, BorderLayout.CENTER);
			south.add(buttons, BorderLayout.SOUTH);
			add(south, BorderLayout.SOUTH);

			pack();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
			setModal(true);
			setResizable(true);
		}
	}
}
