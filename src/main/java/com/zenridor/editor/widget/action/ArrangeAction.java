package com.zenridor.editor.widget.action;

import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.libs.UdwUtils;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Base of the arrange actions: enabled while an editor is open and the activated nodes are
 * components other than the page; they run on the calling thread because they change widgets.
 */
abstract class ArrangeAction extends NodeAction {

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean enable(Node[] nodes) {
        if (null == UdwUtils.getCurrentEditor() || nodes.length == 0) {
            return false;
        }
        for (Node node : nodes) {
            if (!(node instanceof ComponentNode) || ((ComponentNode) node).getComp() instanceof PageComponent) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }
}
