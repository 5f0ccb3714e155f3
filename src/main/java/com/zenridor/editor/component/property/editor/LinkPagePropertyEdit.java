package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.project.UDWProject;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.List;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.util.Utilities;

/**
 * Defines an editor for Link Page. 
 * 
 * 
 */
public class LinkPagePropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {
	private String linkedPage;
	private PropertyEnv env;
	public final static String STATIC_PAGE_KEY = "staticPage";
	public final static String HOME_PAGE_LINK = "main";
	public final static String BM_BUILD_IN_PAGE_LINK = "logo_system";
        /**
         * This label is appended as the last tag, after all content pages.
         */
        private static final String BM_SYSTEM_PAGE = LWEI18N.getInstance().getProperty("i18n.ItemLink.SystemPage","LOGO! System Page");

	public void attachEnv(PropertyEnv env) {
		this.env = env;
	}

	@Override
	public Object getValue() {
		return linkedPage;
	}

	@Override
	public void setValue(Object value) {
		// A null value is ignored and fires no change.
		if (value == null)
			return;

		if (value instanceof String) {
			linkedPage = (String) value;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {

		if (linkedPage == null) {
			return "";
		}


		return linkedPage;
	}

	@Override
	public void setAsText(String value) {
		setValue(value);
	}

	/**
	 * Maps a displayed title to a link key by its position in the tags. Index 0 gives
	 * HOME_PAGE_LINK unless it is also the last, the last index gives BM_BUILD_IN_PAGE_LINK, and any
	 * other index gives "".
	 * For example, with pages [A, B] the tags are [A, B, system page], so "A" gives "main" and "B"
	 * gives "".
	 */
	public static String getSelectedPageByTitle(String value) {
		int selectIndex = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(
				value + "", getTheTags());
		String staticPage = "";
		if (selectIndex == 0 && getTheTags().length > 1)
			staticPage = HOME_PAGE_LINK;
		else if (selectIndex == getTheTags().length - 1)
                        staticPage = BM_BUILD_IN_PAGE_LINK;
		return staticPage;
	}


	@Override
	public String[] getTags() {
		return getTheTags();
	}

	private static String[] getTheTags() {
		// Requires a UDWProject in the global action context.
		UDWProject project = Utilities.actionsGlobalContext().lookup(
				UDWProject.class);
		List<String> result = project.getContentPages();
                // One extra slot keeps the system page as the last tag, even when there are no
                // content pages.
                String[] pages = new String[result.size()+1];
                pages[result.size()] = BM_SYSTEM_PAGE;
		for (int i = 0; i < result.size(); i++) {
			pages[i] = result.get(i);
		}
		return pages;
	}

	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs()
				|| LWEPropertyEditorUtils.isLinuxOs();
	}

	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}

}
