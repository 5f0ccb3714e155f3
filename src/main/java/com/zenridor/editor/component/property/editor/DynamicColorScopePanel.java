/*
 * A flow-laid row for one range: a read-only start field, an editable end field, two labels for
 * percentage text supplied by the caller, a ColorButton and a remove button. The constructor
 * builds the widgets first and only then lays them out, since layoutComponents sizes and adds the
 * fields it expects to exist. The text fields and the remove button are handed out through
 * getters, so the caller wires its own listeners and actions.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.common.zoom.ZoomScaleConfig;
import com.zenridor.editor.BundleUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DynamicColorScopePanel extends JPanel implements KeyListener, DocumentListener {


    private JLabel scope;
    private JLabel color;
    private JTextField startFiled;
    private JTextField endFiled;
    private JLabel startPercentage;
    private JLabel percentageSymbol;
    private JLabel endPercentage;
    private ColorButton colorBtn;
    private JButton removeBtn;
    private JLabel symbolLabel;
    private static final int HEIGHT = 30;
    private static final String COLOR = LWEI18N.getInstance().getProperty("i18n.BAR_LBL_TEXT_COLOR",
            "Color");
    private static final String SCOPE = LWEI18N.getInstance().getProperty("i18n.BAR_LBL_TEXT_SCOPE",
            "Range");

    public DynamicColorScopePanel() {
        // The strings are shown as given, so the default range reads "0" and "100".
        this("0", "100", null);
    }

    public DynamicColorScopePanel(String start, String end, Color c) {
        initComponents(start, end, c);
        layoutComponents();
    }

    private void initComponents(String start, String end, Color c) {
        scope = new JLabel(BundleUtil.getString(SCOPE) + ":");
        color = new JLabel(BundleUtil.getString(COLOR) + ":");
        startFiled = new JTextField();
        endFiled = new JTextField();
        
        // The percentage labels start empty and stay so until setStartPercentageVal and
        // setEndPercentageVal fill them.
        startPercentage = new JLabel("");
        percentageSymbol = new JLabel("~");
        endPercentage = new JLabel("");
        endPercentage.setHorizontalAlignment(SwingConstants.RIGHT);
        removeBtn = new JButton("-");
        colorBtn = new ColorButton(c, 75, HEIGHT);
        symbolLabel = new JLabel("----");

        startFiled.setText(start);
        // The user edits only the end field; the start value changes only through setStartVal.
        startFiled.setEditable(false);
        endFiled.setText(end);

        startFiled.addKeyListener(this);
        endFiled.addKeyListener(this);

        endFiled.getDocument().addDocumentListener(this);
        startFiled.getDocument().addDocumentListener(this);
    }

    private void layoutComponents() {
        // The field width comes from the zoom configuration, so it follows the display scale,
        // while the height stays fixed at 30.
        int textFieldWidth = ZoomScaleConfig.getInstance().getValue("DYNAMICCOLORSETTING_DIALOG_JTEXTFIELDWIDTH_KEY");
        // FlowLayout places widgets left to right in the order they are added, 10 pixels apart,
        // and wraps to a new line when the panel is too narrow, so the add order below is the
        // visible order.
        FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
        layout.setHgap(10);
        this.setLayout(layout);
        
        this.add(scope);
        startFiled.setPreferredSize(new Dimension(textFieldWidth, HEIGHT));
        this.add(startFiled);
        this.add(symbolLabel);
        endFiled.setPreferredSize(new Dimension(textFieldWidth, HEIGHT));
        this.add(endFiled);
        startPercentage.setPreferredSize(new Dimension(textFieldWidth, HEIGHT));
        this.add(startPercentage);
        this.add(percentageSymbol);
        endPercentage.setPreferredSize(new Dimension(textFieldWidth, HEIGHT));
        this.add(endPercentage);
        this.add(color);
        // Repeats the 75 by 30 size given to the ColorButton constructor as the preferred size
        // that FlowLayout reads.
        colorBtn.setPreferredSize(new Dimension(75, HEIGHT));
        this.add(colorBtn);
        this.add(removeBtn);
    }

    /**
     * The panel attaches no action to this button; the caller has to add one.
     */
    public JButton getRemoveBtn() {
        return removeBtn;
    }
    
    public JTextField getEndFiled() {
        return endFiled;
    }
    
    public JTextField getStartFiled() {
        return startFiled;
    }

    public Color getColor() {
        return colorBtn.getSelectColor();
    }

    public String getStartVal() {
        return startFiled.getText().trim();
    }

    public String getEndVal() {
        return endFiled.getText().trim();
    }

    public void setStartVal(String val) {
        startFiled.setText(val);
    }

    public void setEndVal(String val) {
        endFiled.setText(val);
    }
    
    public void setStartPercentageVal(String val) {
        startPercentage.setText(val);
    }
    
    public void setEndPercentageVal(String val) {
        endPercentage.setText(val);
    }
    
    /**
     * Replaces the whole label text, including the ":" suffix added at construction.
     */
    public void setScopeNumLabelVal(String val) {
        scope.setText(val);
    }

    // Accept only digits, '.' and a single '-'
    @Override
    public void keyTyped(KeyEvent e) {
        // Same filter as the fixed panel: a second '-' is refused anywhere in the field, while one
        // '-' may go at any position; the listener also stays on the read-only start field.
        int keyChar = e.getKeyChar();
        if (!((keyChar == 0X2E) || (keyChar >= 0X30 && keyChar <= 0X39))) {
            if (keyChar == 0X2D) {
                if (((JTextField) e.getSource()).getText().indexOf("-") != -1) {
                    e.consume();
                }
            } else {
                e.consume();
            }
        }
    }

    @Override
    public void keyPressed(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void insertUpdate(DocumentEvent de) {
    }

    @Override
    public void removeUpdate(DocumentEvent de) {
    }

    @Override
    public void changedUpdate(DocumentEvent de) {
    }
}
