package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Line dash style of a polyline: codes "0" to "7" as read by LineComponent.getSvgDrawStrokeDashed
 * (solid, round dot, square dot, dash, dash dot, long dash, long dash dot, long dash dot dot).
 */
public class LineDashedPropertyEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.Solid", "Solid"),
		LWEI18N.getInstance().getProperty("i18n.Tags.RoundDot", "Round Dot"),
		LWEI18N.getInstance().getProperty("i18n.Tags.SquareDot", "Square Dot"),
		LWEI18N.getInstance().getProperty("i18n.Tags.Dash", "Dash"),
		LWEI18N.getInstance().getProperty("i18n.Tags.DashDot", "Dash Dot"),
		LWEI18N.getInstance().getProperty("i18n.Tags.LongDash", "Long Dash"),
		LWEI18N.getInstance().getProperty("i18n.Tags.LongDashDot", "Long Dash Dot"),
		LWEI18N.getInstance().getProperty("i18n.Tags.LongDashDotDot", "Long Dash Dot Dot")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
