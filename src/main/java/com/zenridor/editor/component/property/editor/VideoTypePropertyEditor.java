package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;

/**
 * Video type of the web camera: code "0" for an MJPEG stream (the default), "1" for JPEG snapshots.
 */
public class VideoTypePropertyEditor extends CodeLabelPropertyEditor {

	private static final String[] LABELS = {
		LWEI18N.getInstance().getProperty("i18n.Tags.VideoType.MJPEG", "MJPEG"),
		LWEI18N.getInstance().getProperty("i18n.Tags.VideoType.JPEG", "JPEG")
	};

	@Override
	protected String[] getLabels() {
		return LABELS;
	}
}
