package com.zenridor.editor.palette;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * A palette group. The name is the fixed key (e.g. PaletteComponentFactory.BASICGROUP_NAME) that
 * ImportCustomizeComponentAction checks; the display name is the localized label.
 */
public class LWECategoryNode extends AbstractNode {

    public LWECategoryNode(String name, String displayName, Children children) {
        super(children);
        setName(name);
        setDisplayName(displayName);
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{new ImportCustomizeComponentAction(this)};
    }
}
