package com.zenridor.editor.widget;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.widget.action.LogoMoveProvider;
import com.zenridor.editor.widget.action.LogoPopupMenuProvider;
import com.zenridor.editor.widget.action.LogoSelectProvider;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.anchor.PointShape;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * The widget of a polyline. It stays at (0,0), so its control points are scene points; the line
 * component's points, its centre point, its location and size (the points' bounding box) and the
 * two endpoint widgets are kept in step with them.
 */
public class LineWidget extends ConnectionWidget implements PropertyChangeListener {

    private final LineComponent comp;
    private final Widget sourceWidget;
    private final Widget targetWidget;

    public LineWidget(BasicScene scene, LineComponent comp) {
        super(scene);
        this.comp = comp;
        sourceWidget = createEndWidget(scene);
        targetWidget = createEndWidget(scene);
        // The user's interior points must survive: nothing reroutes the line.
        setRoutingPolicy(RoutingPolicy.DISABLE_ROUTING);
        syncPoints(comp.getPoints().getValue());
        comp.addPropertyListener(this);

        getActions().addAction(scene.createSelectAction());
        getActions().addAction(ActionFactory.createSelectAction(new LogoSelectProvider()));
        LogoMoveProvider provider = new LogoMoveProvider(scene);
        getActions().addAction(ActionFactory.createMoveAction(provider, provider));
        getActions().addAction(scene.createObjectHoverAction());
        getActions().addAction(ActionFactory.createPopupMenuAction(new LogoPopupMenuProvider(scene)));
    }

    private static Widget createEndWidget(BasicScene scene) {
        Widget w = new Widget(scene);
        w.setPreferredBounds(new Rectangle(-3, -3, 6, 6));
        return w;
    }

    /**
     * Shows the line shifted by the offset while it is dragged; the model is changed when the drag
     * ends.
     */
    public void showMovedBy(int dx, int dy) {
        List<Point> moved = new ArrayList<Point>();
        for (Point p : comp.getPoints().getValue()) {
            moved.add(new Point(p.x + dx, p.y + dy));
        }
        showPoints(moved);
    }

    private void showPoints(List<Point> points) {
        setControlPoints(new ArrayList<Point>(points), false);
        if (!points.isEmpty()) {
            sourceWidget.setPreferredLocation(new Point(points.get(0)));
            targetWidget.setPreferredLocation(new Point(points.get(points.size() - 1)));
        }
        setStroke(new BasicStroke(comp.getWeight().getValue()));
        setLineColor(comp.getColor().getValue());
    }

    private void syncPoints(List<Point> points) {
        showPoints(points);
        if (points.isEmpty()) {
            return;
        }
        Rectangle box = new Rectangle(points.get(0));
        for (Point p : points) {
            box.add(p);
        }
        comp.setCenterPoint(new Point((int) box.getCenterX(), (int) box.getCenterY()));
        comp.getLocation().setValue(box.getLocation());
        comp.getSize().setValue(box.getSize());
    }

    /**
     * Points move the line; location and size are only derived from the points, so they run no
     * script (the line's markup is placed by its points).
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        BasicScene scene = (BasicScene) getScene();
        ComponentProperty cp = (ComponentProperty) pce.getSource();
        if (cp == comp.getPoints()) {
            syncPoints(comp.getPoints().getValue());
        } else if (cp != comp.getLocation() && cp != comp.getSize()) {
            showPoints(comp.getPoints().getValue());
        }
        if (cp == comp.getLocation() || cp == comp.getSize()) {
            cp.setIsExecuteJs(true);
        } else {
            scene.updateComponentProperty(comp, cp, pce.getNewValue());
        }
        scene.setModify();
        scene.updateWidgetHtmlString(comp);
        scene.validate();
    }

    @Override
    public void notifyStateChanged(ObjectState previousState, ObjectState state) {
        super.notifyStateChanged(previousState, state);
        setControlPointShape(state.isSelected() ? PointShape.SQUARE_FILLED_SMALL : PointShape.NONE);
        setEndPointShape(state.isSelected() ? PointShape.SQUARE_FILLED_BIG : PointShape.NONE);
    }

    public LineComponent getComp() {
        return comp;
    }

    public Widget getSourceWidget() {
        return sourceWidget;
    }

    public Widget getTargetWidget() {
        return targetWidget;
    }
}
