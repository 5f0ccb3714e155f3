/*
 * Builds one row of a rainbow range editor: a read-only start percent, an editable end percent and
 * a color button. The numbers are read back as trimmed text and turned into a RainbowScopeColor by
 * getColorScopeValue. That method either creates the object or updates the one passed in earlier
 * through setRainbowScopeColor. A key listener limits what can be typed into both fields.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.property.model.RainbowScopeColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RainbowColorScopePanel extends JPanel implements KeyListener, DocumentListener {

	private JLabel scope;
	private JLabel color;
	private JTextField startFiled;
	private JLabel startLabel;
	private JTextField endFiled;
	private JLabel endLabel;
	private ColorButton colorBtn;
	private JButton saveBtn;
	private JButton removeBtn;
	
	private final static int HEIGHT = 20;
	private JLabel symbolLabel;

	private static final String COLOR = LWEI18N.getInstance().getProperty(
			"i18n.BAR_LBL_TEXT_COLOR", "Color");
	private static final String SCOPE = LWEI18N.getInstance().getProperty(
			"i18n.BAR_LBL_TEXT_SCOPE", "Range");

	/**
	 * Defaults to a 0 to 100 range and passes a null color to ColorButton.
	 */
	public RainbowColorScopePanel() {
		this("0", "100", null);
	}
	
	/**
	 * When this is set, getColorScopeValue writes the current field values into this same object
	 * instead of creating a new one.
	 */
	private RainbowScopeColor rainbowScopeColor;

	public RainbowColorScopePanel(String start, String end, Color c) {
		initComponents(start, end, c);
		layoutComponents();
	}

	private void initComponents(String start, String end, Color c) {
		this.scope = new JLabel(BundleUtil.getString(SCOPE) + ":");
		this.color = new JLabel(BundleUtil.getString(COLOR) + ":");
		this.startFiled = new JTextField();
		this.startLabel = new JLabel("%");
		this.endFiled = new JTextField();
		this.endLabel = new JLabel("%");
		this.saveBtn = new JButton("Save");
		this.removeBtn = new JButton("-");
		colorBtn = new ColorButton(c);
		this.symbolLabel = new JLabel("----");
		
		startFiled.setText(start);
		// The start is fixed here and changes only through setStartVal. The end field accepts
		// typing.
		startFiled.setEditable(false);

		endFiled.setText(end);
		
		startFiled.addKeyListener(this);
		endFiled.addKeyListener(this);
		
		endFiled.getDocument().addDocumentListener(this);
		startFiled.getDocument().addDocumentListener(this);
	}

	private void layoutComponents() {
		FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
		layout.setHgap(10);
		setLayout(layout);

		
		add(scope);
		
		startFiled.setPreferredSize(new Dimension(75, HEIGHT));
		add(startFiled);
		
		add(startLabel);
		
		add(symbolLabel);
			
		endFiled.setPreferredSize(new Dimension(75,HEIGHT));
		add(endFiled);
		add(endLabel);
		
		
		add(color);
		colorBtn.setPreferredSize(new Dimension(75,HEIGHT));
		add(colorBtn);
		
		add(removeBtn);
		
	}

	public JButton getSaveBtn() {
		return saveBtn;
	}

	public JButton getRemoveBtn() {
		return removeBtn;
	}

	public JTextField getEndFiled() {
		return endFiled;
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
	
	public void setRainbowScopeColor(RainbowScopeColor rainbowScopeColor) {
		this.rainbowScopeColor = rainbowScopeColor;
	}

	/**
	 * Float.parseFloat throws NumberFormatException if a field is empty or not a number, for
	 * example "1.2.3". On the update path the setters run in order, so a bad end value leaves the
	 * start already written.
	 */
	public RainbowScopeColor getColorScopeValue() {
		if(rainbowScopeColor == null) {
			rainbowScopeColor = new RainbowScopeColor(Float.parseFloat(getStartVal()), Float.parseFloat(getEndVal()), getColor());
		} else {
			rainbowScopeColor.setStartVal(Float.parseFloat(getStartVal()));
			rainbowScopeColor.setEndVal(Float.parseFloat(getEndVal()));
			rainbowScopeColor.setColor( getColor());
		}
		
		return rainbowScopeColor;
	}
	public void setStartVal(String val){
		startFiled.setText(val);
	}
	
	/**
	 * Sets the end field text exactly as given, because the key filter only acts on typed
	 * characters.
	 */
	public void setEndVale(String val){
		endFiled.setText(val);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		int keyChar = e.getKeyChar();
        // only digits, '.' and a single minus sign are accepted
        if ((keyChar !=46)&&(keyChar < 48) || (keyChar > 57)) {
            if (keyChar == KeyEvent.VK_MINUS && ((JTextField)e.getSource()).getText().indexOf("-")==-1)//minus sign
            {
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
