package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEImageUtils;

import org.openide.nodes.Node;

/**
 * Right Rotate: turns the selected components by 90 degrees clockwise.
 */
public class ClockwiseRotateAction extends ArrangeAction {

    @Override
    public String getName() {
        return Bundle.CTL_ClockwiseRotateAction();
    }

    @Override
    protected String iconResource() {
        return LWEImageUtils.getIconResouce("clockwiseRotate", "png");
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        // Positive 90 here against -90 in the anticlockwise action; the activated nodes are not
        // passed on, and enabling comes from ArrangeAction.
        RotateManager.performRotate(90);
    }
}
