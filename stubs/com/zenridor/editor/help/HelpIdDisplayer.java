/*
 * Stand-in for the help viewer (the JavaHelp window with the components' help pages). It is not
 * rebuilt: registered in META-INF/services as a HelpCtx.Displayer, it shows the requested help ID
 * in a message dialog.
 */
package com.zenridor.editor.help;

import javax.swing.JOptionPane;

import org.openide.util.HelpCtx;
import org.openide.windows.WindowManager;

public class HelpIdDisplayer implements HelpCtx.Displayer {

    @Override
    public boolean display(HelpCtx help) {
        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), help.getHelpID(),
                "Help", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }
}
