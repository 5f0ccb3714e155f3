/*
 * Acts as both move strategy and move provider for one move action. movementStarted records the
 * pressed component and every selected non-page component with their start locations.
 * locationSuggested limits the shift so the group's bounding box stays on the page, and
 * setNewLocation previews that shift on every recorded widget. movementFinished commits it through
 * the scene. The originals map and offset carry state between these callbacks and are reset at
 * each start.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.action.undo.MoveUndoableEdit;
import com.zenridor.libs.UdwUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.undo.CompoundEdit;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.widget.Widget;

/**
 * Drags the pressed widget together with every selected widget by the same offset, keeping the
 * whole group inside the page. The page itself never moves. The model is written when the drag
 * ends, as one undo step; a plain click changes nothing.
 */
public class LogoMoveProvider implements MoveStrategy, MoveProvider {

    private final BasicScene scene;
    /** The moving components and their locations when the drag started. */
    private final Map<Component, Point> originals = new LinkedHashMap<Component, Point>();
    /**
     * Shift of the last previewed position from the pressed widget's start; it stays (0,0) when
     * the mouse never moved, which movementFinished treats as a click.
     */
    private Point offset = new Point();

    public LogoMoveProvider(BasicScene scene) {
        this.scene = scene;
    }

    @Override
    public Point getOriginalLocation(Widget widget) {
        // A new Point, so the drag machinery never works on the component's own location object.
        return new Point(scene.findComponent(widget).getLocation().getValue());
    }

    @Override
    public void movementStarted(Widget widget) {
        originals.clear();
        offset = new Point();
        Component pressed = scene.findComponent(widget);
        // Pressing the page leaves originals empty, which makes the other three callbacks do
        // nothing.
        if (pressed instanceof PageComponent) {
            return;
        }
        // The pressed component goes in first even if it is not selected; if it is also selected,
        // the map keeps a single entry for it.
        originals.put(pressed, new Point(pressed.getLocation().getValue()));
        for (Object o : scene.getSelectedObjects()) {
            if (!(o instanceof PageComponent)) {
                Component comp = (Component) o;
                originals.put(comp, new Point(comp.getLocation().getValue()));
            }
        }
    }

    @Override
    public Point locationSuggested(Widget widget, Point originalLocation, Point suggestedLocation) {
        // While drawing, or when the page was pressed, the original location is returned so
        // nothing moves.
        if (originals.isEmpty() || scene.getSceneMouseAdapterManager().getIsDrawing()) {
            return originalLocation;
        }
        // The group's bounding box is clamped to the page, and its shift applies to every widget.
        Rectangle group = null;
        for (Map.Entry<Component, Point> e : originals.entrySet()) {
            Rectangle r = new Rectangle(e.getValue(), e.getKey().getSize().getValue());
            group = group == null ? r : group.union(r);
        }
        // p is where the group's top-left would land; after clamping, the same correction is
        // applied to the pressed widget. E.g. group x 10, original x 40, suggested x 25 gives p.x
        // = -5; if clamped to 0, the result is 40 + 0 - 10 = 30.
        Point p = new Point(group.x + suggestedLocation.x - originalLocation.x,
                group.y + suggestedLocation.y - originalLocation.y);
        BasicScene.keepWidgetInWindow(p, group, scene.getPageWidget().getBounds());
        return new Point(originalLocation.x + p.x - group.x, originalLocation.y + p.y - group.y);
    }

    @Override
    public void setNewLocation(Widget widget, Point location) {
        if (originals.isEmpty()) {
            return;
        }
        // The pressed widget's entry is found by its component, and its move sets the offset
        // shared by the whole group.
        Point start = originals.get(scene.findComponent(widget));
        offset = new Point(location.x - start.x, location.y - start.y);
        for (Map.Entry<Component, Point> e : originals.entrySet()) {
            Widget w = scene.findWidget(e.getKey());
            // A line widget stays at (0,0), so moving its location would not show the drag; its
            // points are shifted instead.
            if (w instanceof LineWidget) {
                ((LineWidget) w).showMovedBy(offset.x, offset.y);
            } else {
                w.setPreferredLocation(new Point(e.getValue().x + offset.x, e.getValue().y + offset.y));
            }
        }
    }

    @Override
    public void movementFinished(Widget widget) {
        // A plain click, or a press on the page, writes nothing and adds no undo step.
        if (originals.isEmpty() || (offset.x == 0 && offset.y == 0)) {
            return;
        }
        CompoundEdit compoundEdit = new CompoundEdit();
        for (Map.Entry<Component, Point> e : originals.entrySet()) {
            Point start = e.getValue();
            // The model is moved first; each MoveUndoableEdit keeps the start location so undo can
            // return the component there.
            scene.moveComponent(e.getKey(), new Point(start.x + offset.x, start.y + offset.y));
            compoundEdit.addEdit(new MoveUndoableEdit(scene, e.getKey(), start));
        }
        compoundEdit.end();
        UdwUtils.addUdwEdit(compoundEdit, scene);
        // Clearing makes any later callback without a new start do nothing.
        originals.clear();
    }
}
