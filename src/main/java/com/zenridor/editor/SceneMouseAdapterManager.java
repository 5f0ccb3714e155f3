package com.zenridor.editor;

import com.zenridor.editor.component.LineComponent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Drawing mode of the Polyline tool, a prior action of the scene: while drawing, each left click
 * adds a point and a double-click or a right-click ends the line, which becomes a LineComponent
 * with its LineWidget (one undo step). Outside drawing mode it lets every event pass.
 */
public class SceneMouseAdapterManager extends WidgetAction.Adapter {

    private final BasicScene scene;
    private final List<Point> points = new ArrayList<Point>();
    private final ConnectionWidget preview;
    private boolean isDrawing;

    public SceneMouseAdapterManager(BasicScene scene) {
        this.scene = scene;
        preview = new ConnectionWidget(scene);
        preview.setRoutingPolicy(ConnectionWidget.RoutingPolicy.DISABLE_ROUTING);
    }

    public boolean getIsDrawing() {
        return isDrawing;
    }

    /**
     * Starting clears the points; ending turns the points drawn so far (two at least) into a line.
     */
    public void setIsDrawing(boolean drawing) {
        if (isDrawing && !drawing && points.size() > 1) {
            LineComponent line = new LineComponent();
            line.setPoints(new ArrayList<Point>(points));
            scene.addNewComponents(Collections.singletonList(line));
        }
        isDrawing = drawing;
        points.clear();
        preview.removeFromParent();
        if (drawing) {
            scene.getInteractionLayer().addChild(preview);
        }
        showPreview(null);
    }

    /**
     * Drawing mode with the first point already placed (the drop point of the Polyline item).
     */
    public void startDrawing(Point first) {
        setIsDrawing(true);
        points.add(new Point(first));
        showPreview(null);
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        if (!isDrawing) {
            return State.REJECTED;
        }
        if (event.getButton() == MouseEvent.BUTTON1) {
            if (event.getClickCount() > 1) {
                setIsDrawing(false);
            } else {
                points.add(event.getPoint());
                showPreview(null);
            }
        }
        return State.CONSUMED;
    }

    /**
     * The right button ends the line on release, so no popup menu opens for it on any platform.
     */
    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        if (!isDrawing) {
            return State.REJECTED;
        }
        if (event.getButton() == MouseEvent.BUTTON3) {
            setIsDrawing(false);
        }
        return State.CONSUMED;
    }

    @Override
    public State mouseMoved(Widget widget, WidgetMouseEvent event) {
        if (!isDrawing) {
            return State.REJECTED;
        }
        showPreview(event.getPoint());
        return State.CONSUMED;
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        return isDrawing ? State.CONSUMED : State.REJECTED;
    }

    /** The points so far, followed by the mouse position when there is one. */
    private void showPreview(Point mouse) {
        List<Point> shown = new ArrayList<Point>(points);
        if (mouse != null && !points.isEmpty()) {
            shown.add(mouse);
        }
        preview.setControlPoints(shown, false);
        scene.validate();
    }
}
