package com.zenridor.editor.component.property.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Editor of a java.awt.Color value: the sheet shows a swatch and "[r,g,b]", the text may be typed
 * as "[r,g,b]", "r,g,b" or "#rrggbb", and the "..." button opens a colour chooser.
 */
public class ColorPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	@Override
	public void attachEnv(PropertyEnv env) {
	}

	@Override
	public String getAsText() {
		Color c = (Color) getValue();
		if (c == null) {
			return "";
		}
		return "[" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "]";
	}

	@Override
	public void setAsText(String text) {
		String s = text.trim();
		try {
			if (s.startsWith("#")) {
				setValue(new Color(Integer.parseInt(s.substring(1), 16)));
				return;
			}
			String[] rgb = s.replace("[", "").replace("]", "").split(",");
			if (rgb.length == 3) {
				setValue(new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
						Integer.parseInt(rgb[2].trim())));
				return;
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException, or a component outside 0..255: reported below.
		}
		throw new IllegalArgumentException(text);
	}

	@Override
	public boolean isPaintable() {
		return true;
	}

	@Override
	public void paintValue(Graphics g, Rectangle r) {
		Color c = (Color) getValue();
		Color fg = g.getColor();
		int side = r.height - 4;
		if (c != null) {
			g.setColor(c);
			g.fillRect(r.x + 2, r.y + 2, side, side);
			g.setColor(Color.darkGray);
			g.drawRect(r.x + 2, r.y + 2, side - 1, side - 1);
		}
		g.setColor(fg);
		LWEPropertyEditorUtils.paintValue(g, getAsText(), new Rectangle(r.x + side + 4, r.y, r.width - side - 4, r.height));
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		Color c = (Color) getValue();
		final JColorChooser chooser = new JColorChooser(c == null ? Color.white : c);
		// Every choice goes to the editor; the sheet's Cancel puts the old colour back.
		chooser.getSelectionModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setValue(chooser.getColor());
			}
		});
		return chooser;
	}
}
