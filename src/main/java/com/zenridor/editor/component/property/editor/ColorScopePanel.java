/*
 * A one-row Swing panel for editing a numeric range and its color: two text fields for the start
 * and end, split by a dash label, followed by a ColorButton. Keys typed into either field pass
 * through keyTyped, which drops characters that cannot belong to a number. getColorScopeValue
 * parses the trimmed field texts and writes them, with the chosen color, into a ScopeColorObj,
 * either one handed in through setColorScopeValue or one it creates on its first call.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.property.model.ScopeColorObj;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ColorScopePanel extends JPanel implements KeyListener, DocumentListener {

    private JLabel scope;
    private JLabel color;
    private JTextField startFiled;
    private JTextField endFiled;
    private ColorButton colorBtn;
    private static final int HEIGHT = 20;
    /**
     * Plain separator between the start and end fields; it carries no value.
     */
    private JLabel symbolLabel = new JLabel("----");
    /**
     * Both label texts are looked up once, when the class loads, and each panel then passes them
     * through BundleUtil when it builds its labels.
     */
    private static final String COLOR = LWEI18N.getInstance().getProperty("i18n.BAR_LBL_TEXT_COLOR",
    "Color");
    private static final String SCOPE = LWEI18N.getInstance().getProperty("i18n.BAR_LBL_TEXT_SCOPE",
    "Range");
    /**
     * Null until setColorScopeValue is called or getColorScopeValue first runs; from then on the
     * same instance is returned and updated.
     */
    private ScopeColorObj colorScopeValue;

    public ColorScopePanel() {
        // Because the bounds are doubles, the fields show "0.0" and "65535.0", not "0" and
        // "65535"; the null color is passed on to ColorButton as is.
        this(0, 65535, null);
    }

    public ColorScopePanel(double start, double end, Color c) {
        scope = new JLabel(BundleUtil.getString(SCOPE) + ":");
        color = new JLabel(BundleUtil.getString(COLOR) + ":");
        startFiled = new JTextField();
        endFiled = new JTextField();

        startFiled.setText(start + "");
        endFiled.setText(end + "");

        // The key listeners filter typed characters only; text put in through setText, here or in
        // setStartVal and setEndVale, is not checked.
        startFiled.addKeyListener(this);
        endFiled.addKeyListener(this);

        endFiled.getDocument().addDocumentListener(this);
        startFiled.getDocument().addDocumentListener(this);

        colorBtn = new ColorButton(c);

        // All six widgets sit in row 0, columns 0 to 5, and weightx shares any spare width in
        // proportion: of 130 spare pixels the scope and color labels get 10 each, the start field
        // 60 and the end field 50 (weights 0.05, 0.3, 0.25 out of 0.65).
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.05;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(scope, gbc);
        this.add(scope);


        startFiled.setPreferredSize(new Dimension(40, HEIGHT));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0.3;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(startFiled, gbc);
        this.add(startFiled);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(symbolLabel, gbc);
        this.add(symbolLabel);

        endFiled.setPreferredSize(new Dimension(40, HEIGHT));
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weightx = 0.25;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(endFiled, gbc);
        this.add(endFiled);

        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.weightx = 0.05;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(color, gbc);
        this.add(color);


        // This cell sets no fill, so the button keeps its 75 by 20 preferred size while the other
        // cells stretch.
        colorBtn.setPreferredSize(new Dimension(75, HEIGHT));
        gbc = new GridBagConstraints();
        gbc.gridx = 5;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 5, 0, 5);
        ((GridBagLayout) this.getLayout()).setConstraints(colorBtn, gbc);
        this.add(colorBtn);
         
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
    
    public void setColorScopeValue(ScopeColorObj colorScopeValue) {
        this.colorScopeValue = colorScopeValue;
    }

    /**
     * Parsing runs on every call, so an empty or malformed field throws NumberFormatException;
     * when an object was set from outside, that same instance is changed in place and returned.
     */
    public ScopeColorObj getColorScopeValue() {
        if(colorScopeValue == null) {
            colorScopeValue = new ScopeColorObj(Double.parseDouble(getStartVal()),Double.parseDouble(getEndVal()),
                    getColor());
        } else {
            colorScopeValue.setStartVal(Double.parseDouble(getStartVal()));
            colorScopeValue.setEndVal(Double.parseDouble(getEndVal()));
            colorScopeValue.setColor(getColor());
        }
        return colorScopeValue;
    }

    public void setStartVal(String val) {
        startFiled.setText(val);
    }

    public void setEndVale(String val) {
        endFiled.setText(val);
    }

    // Accept only digits, '.' and a single '-'
    @Override
    public void keyTyped(KeyEvent e) {
        // A '-' is refused only when the field already holds one, wherever it stands, so "1-2" can
        // still be typed; any other key outside '.' and the digits is consumed.
        int keyChar = e.getKeyChar();
        if(!((keyChar == 0X2E) ||(keyChar >= 0X30 && keyChar <= 0X39))){
            if(keyChar == 0X2D){
                if(((JTextField)e.getSource()).getText().indexOf("-") != -1){
                    e.consume();
                }
            }else{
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
