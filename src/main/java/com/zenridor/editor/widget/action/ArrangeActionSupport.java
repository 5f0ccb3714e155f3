package com.zenridor.editor.widget.action;

import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.libs.UdwUtils;

import org.openide.nodes.Node;

/**
 * The enablement of the arrange actions: an editor is open and the activated nodes are
 * components other than the page.
 */
final class ArrangeActionSupport {

    private ArrangeActionSupport() {
    }

    static boolean isComponentSelection(Node[] nodes) {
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
}
