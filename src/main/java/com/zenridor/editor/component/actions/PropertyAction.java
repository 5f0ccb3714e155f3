/*
 * A NetBeans node action that opens a dialog holding a property sheet for the selected nodes. It
 * is enabled for any non-empty selection and runs synchronously instead of on a background thread.
 */
package com.zenridor.editor.component.actions;

import com.zenridor.common.LWEI18N;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Shows the property sheet of the selected components in a dialog.
 */
public class PropertyAction extends NodeAction {

    @Override
    protected void performAction(Node[] nodes) {
        PropertySheet sheet = new PropertySheet();
        sheet.setNodes(nodes);
        // The value notify returns is not used; edits made in the sheet go straight to the nodes'
        // properties.
        DialogDisplayer.getDefault().notify(new DialogDescriptor(sheet, getName()));
    }

    @Override
    protected boolean enable(Node[] nodes) {
        return nodes != null && nodes.length > 0;
    }

    @Override
    protected boolean asynchronous() {
        // false keeps performAction on the thread that invokes the action.
        return false;
    }

    @Override
    public String getName() {
        return LWEI18N.getInstance().getProperty("i18n.PropertyAction", "Properties");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
