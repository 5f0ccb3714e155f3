package com.zenridor.editor.component.actions;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.libs.UdwUtils;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.List;

import org.netbeans.api.visual.widget.Scene;
import org.openide.util.datatransfer.PasteType;

/**
 * Pastes the clipboard's components into the page being edited; the scene makes the copies
 * (createNewInstance where isAllowedToPaste holds) and, for a cut, removes the originals, as one
 * undo step.
 */
public class ComponentPasteType extends PasteType {

    private final List<Component> components;
    private final boolean cut;

    public ComponentPasteType(List<Component> components, boolean cut) {
        this.components = components;
        this.cut = cut;
    }

    /**
     * True when a page is among the components.
     */
    public boolean isContainPage() {
        for (Component comp : components) {
            if (comp instanceof PageComponent) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return LWEI18N.getInstance().getProperty("i18n.PasteAction", "Paste");
    }

    @Override
    public Transferable paste() throws IOException {
        Scene scene = UdwUtils.getCurrentEditor().getScene();
        if (scene instanceof BasicScene) {
            ((BasicScene) scene).pasteComponents(components, cut);
        }
        return null;
    }
}
