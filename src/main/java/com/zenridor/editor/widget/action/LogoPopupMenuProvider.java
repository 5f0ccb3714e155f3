/*
 * Builds one right-click menu for editor widgets and changes which items are enabled each time it
 * is shown. The constructor fills the menu once, in a fixed order, with items that forward to
 * shared NetBeans system actions. getPopupMenu resets every item to enabled, disables some
 * according to the widget's kind, points the help action at the component's help ID, and leaves
 * Paste enabled only when the clipboard offers something that contains no page. Items are
 * addressed by position, so the order of the addMenuItem and addSeparator calls must match the
 * indices used in getPopupMenu.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.actions.ComponentPasteType;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.LogoWidget;
import com.zenridor.editor.widget.NavItemWidget;
import com.zenridor.editor.widget.PageWidget;

import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.widget.Widget;
import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

public class LogoPopupMenuProvider implements PopupMenuProvider {

    /**
     * Built once and reused for every popup, so enabled states set on one call remain until the
     * next call changes them.
     */
    private JPopupMenu menu;
    private BasicScene scene = null;

    public LogoPopupMenuProvider(BasicScene scene) {
        this.scene = scene;
        menu = new JPopupMenu();
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_COPY", "Copy"), CopyAction.class);
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_PASTE", "Paste"), PasteAction.class);
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_DELETE", "Delete"), DeleteAction.class);
        // Separators take positions too, so the indices are 0 Copy, 1 Paste, 2 Delete, 3
        // separator, 4 Bring To Front, 5 Send To Back, 6 separator, 7 Left Rotate, 8 Right Rotate,
        // 9 separator, 10 Help.
        menu.addSeparator();
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_BRING_FRONT", "Bring To Front"), BringToFrontAction.class);
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_SEND_BACK", "Send To Back"), SendToBackAction.class);
        menu.addSeparator();
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_LEFT_Rotate", "Left Rotate"), AntiClockwiseRotateAction.class);
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_MENU_RIGHT_Rotate", "Right Rotate"), ClockwiseRotateAction.class);
        menu.addSeparator();
        addMenuItem(LWEI18N.getInstance().getProperty("i18n.PROPERTY_RIGHT_CILIK_HELP", "Help"), ShowHelpContextAction.class);
    }

    @Override
    public JPopupMenu getPopupMenu(Widget widget, Point localLocation) {
        // A right click that ends a drawing gesture only clears the drawing flag and leaves the
        // item states from the previous popup as they were.
        if (scene.getSceneMouseAdapterManager().getIsDrawing()) {
            scene.getSceneMouseAdapterManager().setIsDrawing(false);
        } else {
            // Every item starts enabled, then the widget's kind disables some; Paste also needs
            // something to paste.
            for (int i = 0; i < menu.getComponentCount(); i++) {
                menu.getComponent(i).setEnabled(true);
            }
            // Navigation items keep Copy, Paste, Delete and Help but lose ordering and rotation
            // (indices 4, 5, 7 and 8).
            if (widget instanceof NavItemWidget) {
                menu.getComponent(4).setEnabled(false);
                menu.getComponent(5).setEnabled(false);
                menu.getComponent(7).setEnabled(false);
                menu.getComponent(8).setEnabled(false);
            } else if (widget instanceof PageWidget) {
                // Pages lose Copy, Delete, ordering, rotation and Help; Paste still depends on the
                // clipboard check below.
                menu.getComponent(0).setEnabled(false);
                menu.getComponent(2).setEnabled(false);
                menu.getComponent(4).setEnabled(false);
                menu.getComponent(5).setEnabled(false);
                menu.getComponent(7).setEnabled(false);
                menu.getComponent(8).setEnabled(false);
                menu.getComponent(10).setEnabled(false);
            } else if (widget instanceof LogoWidget || widget instanceof LineWidget) {
                // A component named login cannot be copied and its Paste is turned off; the help
                // ID is not updated on this path, so Help keeps the one set by an earlier popup.
                if (widget instanceof LogoWidget && ((LogoWidget) widget).getComp().getName().equals("login")) {
                    menu.getComponent(0).setEnabled(false);
                    menu.getComponent(1).setEnabled(false);

                } else {
                    //point the help action at the component's help ID
                    Component component = getComponent(widget);
                    // The help action is a shared singleton, so the ID set here stays in place
                    // until another popup sets a new one.
                    ShowHelpContextAction action = SystemAction.get(ShowHelpContextAction.class);
                    action.setHelpID(component.GetHelpID());
                }
            }
            // paste action state
            menu.getComponent(1).setEnabled(menu.getComponent(1).isEnabled() && getPastActionState());
        }
        return menu;
    }

    /**
     * Returns the component behind a LogoWidget or a LineWidget, and null for any other widget.
     */
    public static Component getComponent(Widget widget) {
        Component component = null;
        if (widget instanceof LogoWidget) {
            LogoWidget logoWiget = (LogoWidget) widget;
            component = logoWiget.getComp();
        } else if (widget instanceof LineWidget) {
            LineWidget lineWiget = (LineWidget) widget;
            component = lineWiget.getComp();
        }
        return component;
    }

    /**
     * Returns false when there are no paste types or when any ComponentPasteType contains a page.
     * For example, two paste types where neither is a ComponentPasteType containing a page give
     * true.
     */
    private boolean getPastActionState() {
        PasteAction p = SystemAction.findObject(PasteAction.class, false);
        PasteType[] pts = p.getPasteTypes();
        if (pts != null && pts.length > 0) {
            for (int i = 0; i < pts.length; i++) {
                PasteType pt = pts[i];
                if (pt instanceof ComponentPasteType) {
                    if (((ComponentPasteType) pt).isContainPage()) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The label goes through BundleUtil before it is shown, and the same SystemAction singleton
     * supplies the icon and receives the click.
     */
    private void addMenuItem(String label, Class action) {
        JMenuItem item = new JMenuItem();
        item.setText(BundleUtil.getString(label));
        item.setIcon(SystemAction.get(action).getIcon());
        item.addActionListener(SystemAction.get(action));
        menu.add(item);
    }
}
