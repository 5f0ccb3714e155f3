/*
 * Keeps the widget order in a scene's main layer in step with the components' stored z-index
 * values, and orders components by z-index. One instance wraps one scene. The deprecated methods
 * move a widget with bringToFront or bringToBack and then renumber every main-layer component by
 * position. The index-taking methods write one component's z-index, and resetZIndex also moves its
 * widget to that index.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.PageComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.netbeans.api.visual.widget.Widget;

public class ZIndexManager {

    private final BasicScene scene;

    public ZIndexManager(BasicScene scene) {
        this.scene = scene;
    }

    /**
     * After the widget moves to the front of its parent's children, every main-layer component is
     * renumbered.
     */
    @Deprecated
    public void setZIndexToTop(Widget widget) {
        widget.bringToFront();
        //更新生成HTML的zIndex
        resortZIndexInHtml(widget);
    }

    @Deprecated
    public void setZIndexToBottom(Widget widget) {
        // The page widget is moved to the back of its own parent after the widget.
        widget.bringToBack();
        scene.getPageWidget().bringToBack();
        //更新生成HTML的zIndex
        resortZIndexInHtml(widget);
    }

    /**
     * 重设widget的zIndex
     */
    public void resetZIndex(Widget widget, int zIndex) {
        setWidgetZIndex(widget, zIndex);
        updateZIndexInHtml(widget, zIndex);
    }

    /**
     * Skipped when there is no main layer or the widget is the layer itself. The widget is removed
     * first, so the index counts positions among the other children.
     */
    private void setWidgetZIndex(Widget widget, int zIndex) {
        Widget parent = scene.getMainLayer();
        if ((null != parent) && (parent != widget)) {
            parent.removeChild(widget);
            parent.addChild(zIndex, widget);
            widget.revalidate();
            widget.getParentWidget().revalidate();
        }
    }

    @Deprecated
    private void resortZIndexInHtml(Widget widget) {
        Widget parent = scene.getMainLayer();
        if ((null != parent) && (parent != widget)) {
            List<Widget> list = parent.getChildren();
            // Each non-page component gets its list position as its z-index.
            for (int i = 0; i < list.size(); i++) {
                Component comp = scene.findComponent(list.get(i));
                if (null != comp && !(comp instanceof PageComponent)) {
                    scene.updateZIndex(comp, i);
                }
            }
        }
    }

    /**
     * Only the stored z-index changes; the widget must already be in place, as SendToBackAction
     * arranges before calling setZIndexToBottom.
     */
    public void setZIndexToTop(Widget widget, int index) {
        //更新生成HTML的zIndex
        updateZIndexInHtml(widget, index);
    }

    public void setZIndexToBottom(Widget widget, int index) {
        //更新生成HTML的zIndex
        updateZIndexInHtml(widget, index);
    }

    private void updateZIndexInHtml(Widget widget, int index) {
        Component comp = scene.findComponent(widget);
        // Widgets without a component, and the page, are ignored.
        if (null != comp && !(comp instanceof PageComponent)) {
            scene.updateZIndex(comp, index);
        }
    }

    /**
     * Insertion sort that places each component before the first already placed one with a
     * strictly larger z-index, so equal values keep their input order. Example: z-indices
     * [3,1,3,2] come out as [1,2,3,3], with the first 3 ahead of the second. Cost grows with the
     * square of the count.
     */
    public static List<Component> sortByZIndex(List<Component> components) {
        List<Component> sortComponents = new ArrayList<Component>();

        for (Component component : components) {
            boolean isInsert = false;
            for (int i = 0; i < sortComponents.size(); i++) {
                Component sortComponent = sortComponents.get(i);
                if (component.getZIndex().getValue() < sortComponent.getZIndex().getValue()) {
                    sortComponents.add(i, component);
                    isInsert = true;
                    break;
                }
            }
            if (!isInsert) {
                sortComponents.add(component);
            }
        }
        return sortComponents;
    }

    /**
     * Same ordering for a raw set: each element is cast to Component, and ties follow the set's
     * iteration order.
     */
    public static List<Component> sortByZIndex(Set components) {
        List<Component> sortComponents = new ArrayList<Component>();

        for (Object component : components) {
            boolean isInsert = false;
            for (int i = 0; i < sortComponents.size(); i++) {
                Component sortComponent = sortComponents.get(i);
                if (((Component) component).getZIndex().getValue() < sortComponent.getZIndex().getValue()) {
                    sortComponents.add(i, (Component) component);
                    isInsert = true;
                    break;
                }
            }
            if (!isInsert) {
                sortComponents.add((Component) component);
            }
        }
        return sortComponents;
    }
}
