package com.zenridor.editor.palette;

import com.zenridor.editor.component.Component;

/**
 * A palette item imported into a user group; it remembers the name of that group.
 */
public class CustomizePaletteComponentNode extends PaletteComponentNode {

    private final String categoryName;

    public CustomizePaletteComponentNode(String categoryName, Component comp, int size) {
        super(comp, size);
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
