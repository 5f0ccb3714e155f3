package com.zenridor.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.editor.browser.PageBrowserView;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.IInplaceEditorComponent;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.palette.PaletteComponentNode;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.LogoWidget;
import com.zenridor.editor.widget.PageWidget;
import com.zenridor.editor.widget.WidgetConstants;
import com.zenridor.editor.widget.action.undo.LogoUndoableEdit;
import com.zenridor.libs.UdwUtils;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.action.AcceptProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;

/**
 * The scene of a page. Every scene object is a Component; the main layer holds the page widget
 * first, then one widget per component in z order (its child order); the interaction layer above
 * it holds the resize guides, the line endpoints and the line being drawn. Each component's
 * scripts and HTML fragment go to the page's browser view.
 */
public abstract class BasicScene extends ObjectScene {

    private static final int PASTE_OFFSET = 10;

    private final UdwPageDataObject dataObj;
    private final PageComponent page;
    private final LayerWidget mainLayer;
    private final LayerWidget interactionLayer;
    private final PageWidget pageWidget;
    private final SceneMouseAdapterManager mouseAdapterManager;
    private final PageBrowserView browserView;
    /** Component id to the tags, files and IoT things it references. */
    private final Map<String, String> tagRefs = new HashMap<String, String>();
    private final Map<String, String> fileRefs = new HashMap<String, String>();
    private final Map<String, String> thingRefs = new HashMap<String, String>();

    protected BasicScene(UdwPageDataObject dataObj, PageComponent page) {
        this.dataObj = dataObj;
        this.page = page;
        mainLayer = new LayerWidget(this);
        interactionLayer = new LayerWidget(this);
        addChild(mainLayer);
        addChild(interactionLayer);
        browserView = new PageBrowserView(dataObj.getName());
        mouseAdapterManager = new SceneMouseAdapterManager(this);
        getPriorActions().addAction(mouseAdapterManager);
        pageWidget = new PageWidget(this, page);
        attach(page, pageWidget);
    }

    /**
     * Moves p so that a widget of widgetRect's size at p lies inside sceneBounds; nothing happens
     * while either is unknown.
     */
    public static void keepWidgetInWindow(Point p, Rectangle widgetRect, Rectangle sceneBounds) {
        if (widgetRect == null || sceneBounds == null) {
            return;
        }
        p.x = Math.max(0, Math.min(p.x, sceneBounds.width - widgetRect.width));
        p.y = Math.max(0, Math.min(p.y, sceneBounds.height - widgetRect.height));
    }

    /**
     * Adds the component and its widget in z order, with its HTML; records no undo.
     */
    public Widget addComponent(Component c) {
        Widget w;
        if (c instanceof LineComponent) {
            w = new LineWidget(this, (LineComponent) c);
        } else {
            w = createWidget(c);
            // The component itself is drawn by the page's browser view, which the stand-in does
            // not render: the widget shows a tinted box with the component's caption instead. Its
            // border has the 8 px insets of the selected borders from the start.
            w.setBorder(WidgetConstants.EMPTY_BORDER);
            w.setOpaque(true);
            w.setBackground(new Color(0xE3EAF4));
            w.setCheckClipping(true);
            LabelWidget label = new LabelWidget(this, caption(c));
            label.setPreferredLocation(new Point(10, 22));
            w.addChild(label);
        }
        attach(c, w);
        return w;
    }

    /** The widget of a component other than the page and the lines. */
    protected LogoWidget createWidget(Component c) {
        return new LogoWidget(this, c);
    }

    /**
     * The widget's label, a stand-in for the rendered component: its in-place text, else its
     * display name.
     */
    private static String caption(Component c) {
        if (c instanceof IInplaceEditorComponent) {
            return String.valueOf(((IInplaceEditorComponent) c).getInplaceTextProperty().getValue());
        }
        return LWEI18N.getInstance().getProperty("i18n.COMPONENT_" + c.getName(), c.getName());
    }

    /**
     * Puts the widget into the main layer below the first component with a higher z-index, maps
     * the component to it and hands its fragment to the browser view; a line's endpoint widgets
     * go into the interaction layer.
     */
    protected void attach(Component c, Widget w) {
        List<Widget> children = mainLayer.getChildren();
        int index = 0;
        while (index < children.size() && isBelow(findComponent(children.get(index)), c)) {
            index++;
        }
        mainLayer.addChild(index, w);
        if (w instanceof LineWidget) {
            interactionLayer.addChild(((LineWidget) w).getSourceWidget());
            interactionLayer.addChild(((LineWidget) w).getTargetWidget());
        } else if (c != page) {
            w.setPreferredLocation(new Point(c.getLocation().getValue()));
        }
        addObject(c, w);
        updateWidgetHtmlString(c);
    }

    /** A widget without a component and the page stay below any component. */
    private static boolean isBelow(Component child, Component c) {
        return child == null || child instanceof PageComponent
                || child.getZIndex().getValue() <= c.getZIndex().getValue();
    }

    /**
     * The reverse of attach; the widget is returned so that undo can put it back.
     */
    protected Widget detach(Component c) {
        Widget w = findWidget(c);
        removeObject(c);
        mainLayer.removeChild(w);
        if (w instanceof LineWidget) {
            ((LineWidget) w).getSourceWidget().removeFromParent();
            ((LineWidget) w).getTargetWidget().removeFromParent();
        }
        browserView.removeFragment(c.getId());
        tagRefs.remove(c.getId());
        fileRefs.remove(c.getId());
        thingRefs.remove(c.getId());
        return w;
    }

    /**
     * Adds new components (a drop or a drawn line) on top of the others and selects them, as one
     * undo step; the page view takes the focus, as a click on a component gives it.
     */
    public void addNewComponents(List<Component> comps) {
        ComponentsEdit edit = new ComponentsEdit(this, true);
        for (Component c : comps) {
            c.getZIndex().setValue(mainLayer.getChildren().size());
            edit.add(c, addComponent(c));
        }
        finish(edit);
        getView().requestFocusInWindow();
    }

    /**
     * Adds a new instance of each component that may be pasted here, 10 px below and right of
     * the original and kept inside the page (a line gets the original's points, shifted by 10 px),
     * selects them, as one undo step; pasting what was cut also removes those originals from this
     * page in the same step.
     */
    public void pasteComponents(List<Component> comps, boolean cut) {
        ComponentsEdit edit = new ComponentsEdit(this, true);
        for (Component c : comps) {
            if (c.isAllowedToPaste(this)) {
                if (cut && isObject(c)) {
                    edit.cutComps.add(c);
                    edit.cutWidgets.add(detach(c));
                }
                Component copy = c.createNewInstance();
                Point p = new Point(c.getLocation().getValue());
                p.translate(PASTE_OFFSET, PASTE_OFFSET);
                keepWidgetInWindow(p, new Rectangle(copy.getSize().getValue()), pageWidget.getBounds());
                copy.getLocation().setValue(p);
                if (c instanceof LineComponent) {
                    List<Point> points = new ArrayList<Point>();
                    for (Point q : ((LineComponent) c).getPoints().getValue()) {
                        points.add(new Point(q.x + PASTE_OFFSET, q.y + PASTE_OFFSET));
                    }
                    ((LineComponent) copy).setPoints(points);
                }
                copy.getZIndex().setValue(mainLayer.getChildren().size());
                edit.add(copy, addComponent(copy));
            }
        }
        finish(edit);
    }

    /**
     * Removes the components other than the page that are in this scene, as one undo step.
     */
    public void deleteComponents(Collection<Component> comps) {
        ComponentsEdit edit = new ComponentsEdit(this, false);
        for (Component c : comps) {
            if (isObject(c) && !(c instanceof PageComponent)) {
                edit.add(c, detach(c));
            }
        }
        finish(edit);
    }

    private void finish(ComponentsEdit edit) {
        if (!edit.comps.isEmpty()) {
            UdwUtils.addUdwEdit(edit, this);
            setModify();
            if (edit.added) {
                setSelectedObjects(new HashSet<Component>(edit.comps));
            }
        }
        validate();
    }

    public Component findComponent(Widget w) {
        Object o = findObject(w);
        return o instanceof Component ? (Component) o : null;
    }

    /**
     * Writes the new location into the model; a line's points move with it.
     */
    public void moveComponent(Component comp, Point p) {
        if (comp instanceof LineComponent) {
            LineComponent line = (LineComponent) comp;
            Point from = line.getLocation().getValue();
            List<Point> points = new ArrayList<Point>();
            for (Point q : line.getPoints().getValue()) {
                points.add(new Point(q.x + p.x - from.x, q.y + p.y - from.y));
            }
            line.setPoints(points);
        } else {
            comp.getLocation().setValue(new Point(p));
        }
    }

    public void updateZIndex(Component comp, int zIndex) {
        comp.getZIndex().setValue(zIndex);
    }

    public void setModify() {
        dataObj.setModified(true);
    }

    /**
     * Hands the component's regenerated fragment to the browser view.
     */
    public void updateWidgetHtmlString(Component comp) {
        browserView.setFragment(comp.getId(), comp.getHtml());
        Widget w = findWidget(comp);
        if (comp instanceof IInplaceEditorComponent && w instanceof LogoWidget && !w.getChildren().isEmpty()) {
            ((LabelWidget) w.getChildren().get(0)).setLabel(caption(comp));
        }
    }

    /**
     * Hands the property's script to the browser view, unless the property asked to skip it
     * once: then the flag is set back and nothing runs.
     */
    public void updateComponentProperty(Component comp, ComponentProperty prop, Object newValue) {
        if (!prop.getIsExecuteJs()) {
            prop.setIsExecuteJs(true);
            return;
        }
        browserView.executeScript(prop.getJSInterface(comp.getId(), newValue));
    }

    public void updateCompTagRef(String tagIds, String compId) {
        tagRefs.put(compId, tagIds);
    }

    /** A null file name clears the reference. */
    public void updateCompFileRef(String fileUniqueName, String compId) {
        if (fileUniqueName == null) {
            fileRefs.remove(compId);
        } else {
            fileRefs.put(compId, fileUniqueName);
        }
    }

    public void updateCompThingRef(String thingNames, String compId) {
        thingRefs.put(compId, thingNames);
    }

    public UdwPageDataObject getDataObject() {
        return dataObj;
    }

    public PageComponent getPage() {
        return page;
    }

    public LayerWidget getMainLayer() {
        return mainLayer;
    }

    public LayerWidget getInteractionLayer() {
        return interactionLayer;
    }

    public Widget getPageWidget() {
        return pageWidget;
    }

    public SceneMouseAdapterManager getSceneMouseAdapterManager() {
        return mouseAdapterManager;
    }

    /**
     * A palette item dropped on the page: a new instance at the drop point, kept inside the page;
     * the Polyline item starts drawing there instead. The palette decides what may be dropped
     * (the login page's Miscellaneous group), so the paste rules do not apply.
     */
    class PaletteAcceptProvider implements AcceptProvider {

        @Override
        public ConnectorState isAcceptable(Widget widget, Point point, Transferable t) {
            return t.isDataFlavorSupported(PaletteComponentNode.COMPONENT_FLAVOR) ? ConnectorState.ACCEPT : ConnectorState.REJECT;
        }

        @Override
        public void accept(Widget widget, Point point, Transferable t) {
            Component template;
            try {
                template = (Component) t.getTransferData(PaletteComponentNode.COMPONENT_FLAVOR);
            } catch (UnsupportedFlavorException | IOException ex) {
                Exceptions.printStackTrace(ex);
                return;
            }
            if (template instanceof LineComponent) {
                mouseAdapterManager.startDrawing(point);
                return;
            }
            Component c = template.createNewInstance();
            Point p = new Point(point);
            keepWidgetInWindow(p, new Rectangle(c.getSize().getValue()), pageWidget.getBounds());
            c.getLocation().setValue(p);
            List<Component> added = new ArrayList<Component>();
            added.add(c);
            addNewComponents(added);
        }
    }

    /**
     * Components added (undo removes them) or removed (undo adds them back), with their widgets.
     */
    private static class ComponentsEdit extends LogoUndoableEdit {

        private final boolean added;
        private final List<Component> comps = new ArrayList<Component>();
        private final List<Widget> widgets = new ArrayList<Widget>();
        /** The cut originals that a paste removed; they come back when it is undone. */
        private final List<Component> cutComps = new ArrayList<Component>();
        private final List<Widget> cutWidgets = new ArrayList<Widget>();

        ComponentsEdit(BasicScene scene, boolean added) {
            super(scene);
            this.added = added;
        }

        void add(Component c, Widget w) {
            comps.add(c);
            widgets.add(w);
        }

        @Override
        public void undo() {
            super.undo();
            apply(!added);
        }

        @Override
        public void redo() {
            super.redo();
            apply(added);
        }

        private void apply(boolean add) {
            put(cutComps, cutWidgets, !add);
            put(comps, widgets, add);
            scene.setModify();
            scene.validate();
        }

        private void put(List<Component> cs, List<Widget> ws, boolean add) {
            for (int i = 0; i < cs.size(); i++) {
                if (add) {
                    scene.attach(cs.get(i), ws.get(i));
                } else {
                    scene.detach(cs.get(i));
                }
            }
        }
    }
}
