package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.libs.UdwUtils;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * performAction does nothing. Only the enabled state is computed.
 */
public class SelectAllAction extends NodeAction {

    protected void performAction(org.openide.nodes.Node[] activatedNodes) {
    }

    protected boolean enable(org.openide.nodes.Node[] activatedNodes) {
        if (null == UdwUtils.getCurrentEditor()) {
            return false;
        }
        // A null or empty node array disables the action. One ComponentNode anywhere is enough to
        // enable it.
        if (null == activatedNodes || activatedNodes.length < 1) {
            return false;
        }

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
