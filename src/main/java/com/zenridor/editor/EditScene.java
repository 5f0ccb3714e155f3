package com.zenridor.editor;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.editor.component.PageComponent;

/**
 * The scene of an ordinary page; it opens with the page alone (pages are not stored).
 */
public class EditScene extends BasicScene {

    public EditScene(UdwPageDataObject dataObj, PageComponent page) {
        super(dataObj, page);
    }
}
