package com.zenridor.editor.component.property.editor;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.openide.util.Utilities;

/**
 * Static helpers shared by the property editors of this package.
 */
public class LWEPropertyEditorUtils {

	private static final int LEFT_INSET = 3;

	private LWEPropertyEditorUtils() {
	}

	public static boolean isMacOs() {
		return Utilities.isMac();
	}

	public static boolean isLinuxOs() {
		return Utilities.getOperatingSystem() == Utilities.OS_LINUX;
	}

	/**
	 * Draws text on one line inside r with the current colour and font, vertically centred and cut
	 * with "..." when it is wider than r.
	 */
	public static void paintValue(Graphics g, String text, Rectangle r) {
		FontMetrics fm = g.getFontMetrics();
		int width = r.width - LEFT_INSET;
		String shown = text;
		if (fm.stringWidth(shown) > width) {
			String dots = "...";
			int end = shown.length();
			while (end > 0 && fm.stringWidth(shown.substring(0, end) + dots) > width) {
				end--;
			}
			shown = shown.substring(0, end) + dots;
		}
		int y = r.y + (r.height - fm.getHeight()) / 2 + fm.getAscent();
		g.drawString(shown, r.x + LEFT_INSET, y);
	}

	/**
	 * Index of the first tag equal to text, or -1 when none is.
	 */
	public static int getSelectedIndexByTextFromTags(String text, String[] tags) {
		for (int i = 0; i < tags.length; i++) {
			if (tags[i].equals(text)) {
				return i;
			}
		}
		return -1;
	}
}
