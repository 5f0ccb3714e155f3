package com.zenridor.editor;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.editor.component.PageComponent;

import org.netbeans.api.visual.action.ActionFactory;

/**
 * The scene of an ordinary page; it opens with the page alone (pages are not stored). Palette
 * items are dropped here; the nav page holds only its items.
 */
public class EditScene extends BasicScene {

    public EditScene(UdwPageDataObject dataObj, PageComponent page) {
        super(dataObj, page);
        getActions().addAction(ActionFactory.createAcceptAction(new PaletteAcceptProvider()));
    }
}
