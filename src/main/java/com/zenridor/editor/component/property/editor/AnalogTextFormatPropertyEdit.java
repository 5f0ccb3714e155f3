package com.zenridor.editor.component.property.editor;

import com.zenridor.editor.component.property.model.TextFormatObj;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Number format of an analog text or input: where the decimal mark sits and which mark it is. The
 * drop-down shows the demo value 65535 in each format ("655.35", "6553,5"...); the chosen one is
 * stored as a TextFormatObj(symbol, symbPlace, display), symbPlace being the number of digits
 * after the mark (0: no mark, the symbol is kept).
 */
public class AnalogTextFormatPropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	private static final String DEMO = "65535";
	private static final String[] SYMBOLS = { ".", "," };
	private static final int MAX_PLACES = 4;

	@Override
	public void attachEnv(PropertyEnv env) {
	}

	@Override
	public String getAsText() {
		TextFormatObj format = (TextFormatObj) getValue();
		return format == null ? "" : format.getDisplay();
	}

	@Override
	public void setAsText(String text) {
		if (LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(text, getTags()) < 0) {
			throw new IllegalArgumentException(text);
		}
		for (String symbol : SYMBOLS) {
			int mark = text.indexOf(symbol);
			if (mark > 0) {
				setValue(new TextFormatObj(symbol, text.length() - mark - 1, text));
				return;
			}
		}
		TextFormatObj old = (TextFormatObj) getValue();
		setValue(new TextFormatObj(old == null ? "" : old.getSymbol(), 0, text));
	}

	@Override
	public String[] getTags() {
		String[] tags = new String[1 + SYMBOLS.length * MAX_PLACES];
		tags[0] = DEMO;
		int i = 1;
		for (String symbol : SYMBOLS) {
			for (int places = 1; places <= MAX_PLACES; places++) {
				tags[i++] = DEMO.substring(0, DEMO.length() - places) + symbol + DEMO.substring(DEMO.length() - places);
			}
		}
		return tags;
	}

	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}
}
