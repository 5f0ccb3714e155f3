/*
 * A node action that opens help for an ID held in a field. The ID is set either by setHelpID or,
 * when exactly one ComponentNode is active, from that component. That ID replaces the stored one
 * and stays for later runs with other selections.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.ComponentNode;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Shows the help page of a component: the one selected alone, else the one whose popup menu set
 * the help ID last.
 */
public class ShowHelpContextAction extends NodeAction {

    private String helpID;

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        if (activatedNodes.length == 1 && activatedNodes[0] instanceof ComponentNode) {
            // Overwriting the field makes this component's ID the one used afterwards even when
            // the selection changes.
            helpID = ((ComponentNode) activatedNodes[0]).getComp().GetHelpID();
        }
        new HelpCtx(helpID).display();
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        // Once any ID is stored, the action stays enabled even with no single component selected.
        return helpID != null || (activatedNodes.length == 1 && activatedNodes[0] instanceof ComponentNode);
    }

    @Override
    public String getName() {
        return LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_HELP", "Help");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }
}
