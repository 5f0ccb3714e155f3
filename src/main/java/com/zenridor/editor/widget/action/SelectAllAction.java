/*
 * Enabled only while an editor is open and at least one activated node is a ComponentNode.
 * Performing it replaces the scene selection with every scene object except the page.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.libs.UdwUtils;

import java.util.HashSet;
import java.util.Set;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Selects every component of the current page except the page itself.
 */
public class SelectAllAction extends NodeAction {

    protected void performAction(Node[] activatedNodes) {
        // Relies on enable having confirmed an open editor, and casts that editor's scene to
        // BasicScene.
        BasicScene scene = (BasicScene) UdwUtils.getCurrentEditor().getScene();
        // The page is removed from a copy, so the scene's own object collection is left as it was.
        Set<Object> all = new HashSet<Object>(scene.getObjects());
        all.remove(scene.getPage());
        scene.setSelectedObjects(all);
        scene.validate();
    }

    @Override
    protected boolean asynchronous() {
        // Returning false makes the action run synchronously on the calling thread.
        return false;
    }

    protected boolean enable(Node[] activatedNodes) {
        if (null == UdwUtils.getCurrentEditor()) {
            return false;
        }
        if (null == activatedNodes || activatedNodes.length < 1) {
            return false;
        }

        // A single ComponentNode among the nodes is enough to enable the action.
        for (int i = 0; i < activatedNodes.length; i++) {
            Node activatedNode = activatedNodes[i];
            if (activatedNode instanceof ComponentNode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return LWEI18N.getInstance().getProperty("i18n.Action.SelectAllAction.Displayname", "Select All");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }
}
