package com.zenridor.editor.palette;

import com.zenridor.editor.component.Component;

/**
 * A palette item imported into the user group named categoryName.
 */
public class CustomizePaletteComponentNode extends PaletteComponentNode {

    public CustomizePaletteComponentNode(String categoryName, Component comp, int size) {
        super(comp, size);
    }
}
