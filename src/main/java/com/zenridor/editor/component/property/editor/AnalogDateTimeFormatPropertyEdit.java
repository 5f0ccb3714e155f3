package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Format of the date-time component: codes "0" date and time, "1" year-month-day, "2"
 * hour:minute:second, "3" day and time.
 */
public class AnalogDateTimeFormatPropertyEdit extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.DateTimeFormat.DateTime", "Date and Time"),
		LWEI18N.getInstance().getProperty("i18n.DateTimeFormat.Date", "Date (Y-M-D)"),
		LWEI18N.getInstance().getProperty("i18n.DateTimeFormat.Time", "Time (h:m:s)"),
		LWEI18N.getInstance().getProperty("i18n.DateTimeFormat.DayTime", "Day and Time (d h:m:s)")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
