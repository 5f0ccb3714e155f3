/*
 * Returns localized labels for the rotate, ordering and select-all actions from this package's
 * resource bundle through NbBundle, with one static lookup per key.
 */
package com.zenridor.editor.widget.action;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_AntiClockwiseRotateAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_AntiClockwiseRotateAction");
    }

    static String CTL_BringToFrontAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_BringToFrontAction");
    }

    static String CTL_ClockwiseRotateAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ClockwiseRotateAction");
    }

    static String CTL_SelectAllAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SelectAllAction");
    }

    static String CTL_SendToBackAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SendToBackAction");
    }

    /**
     * The private constructor keeps the class from being instantiated; only the static lookups are
     * meant to be called.
     */
    private Bundle() {
    }
}
