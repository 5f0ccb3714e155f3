/*
 * Passes -90 to RotateManager.performRotate and ignores the activated nodes; enabling and
 * synchronous execution come from ArrangeAction, the menu name from Bundle.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEImageUtils;

import org.openide.nodes.Node;

/**
 * Left Rotate: turns the selected components by 90 degrees anticlockwise.
 */
public class AntiClockwiseRotateAction extends ArrangeAction {

    @Override
    public String getName() {
        return Bundle.CTL_AntiClockwiseRotateAction();
    }

    @Override
    protected String iconResource() {
        return LWEImageUtils.getIconResouce("antiClockwiseRotate", "png");
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        RotateManager.performRotate(-90);
    }
}
