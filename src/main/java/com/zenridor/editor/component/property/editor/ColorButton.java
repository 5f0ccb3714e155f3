package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Button showing a colour swatch. A click opens a colour chooser; OK keeps the chosen colour,
 * Cancel the old one. The colour may be null (no colour yet), shown as an empty frame.
 */
@SuppressWarnings("serial")
public class ColorButton extends JButton {

	private static final String TITLE = LWEI18N.getInstance().getProperty("i18n.COLOR_CHOOSER_TITLE", "Choose Color");
	private static final int INSET = 5;
	private Color selectColor;

	public ColorButton(Color initial) {
		this(initial, 40, 24);
	}

	public ColorButton(Color initial, int width, int height) {
		this.selectColor = initial;
		setPreferredSize(new Dimension(width, height));
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Color c = JColorChooser.showDialog(ColorButton.this, TITLE, selectColor);
				if (c != null) {
					selectColor = c;
					repaint();
				}
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth() - 2 * INSET;
		int h = getHeight() - 2 * INSET;
		if (selectColor != null) {
			g.setColor(selectColor);
			g.fillRect(INSET, INSET, w, h);
		}
		g.setColor(Color.darkGray);
		g.drawRect(INSET, INSET, w - 1, h - 1);
	}

	public Color getSelectColor() {
		return selectColor;
	}
}
