/*
 * Shows one editor component as a Visual Library widget on a BasicScene and keeps the two in step.
 * The constructor sizes the widget from the component, sets size limits and a resize action
 * according to the component's kind, registers the widget as the component's property listener,
 * then installs the selection, move, hover, popup, cursor and inplace-edit actions. Each property
 * change goes through the size, location, reference and script updaters, marks the scene modified,
 * repaints on the Swing event thread and refreshes the scene's HTML for the component. The
 * selection state decides which border is drawn around the widget.
 */
package com.zenridor.editor.widget;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.pdf.LinkObj;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.BasicToolComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ContainerComponent;
import com.zenridor.editor.component.IInplaceEditorComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.model.TrendViewTagsValueObj;
import com.zenridor.editor.widget.action.LogoMoveProvider;
import com.zenridor.editor.widget.action.LogoPopupMenuProvider;
import com.zenridor.editor.widget.action.LogoResizeCursorHandler;
import com.zenridor.editor.widget.action.LogoResizeProvider;
import com.zenridor.editor.widget.action.LogoReszieAction;
import com.zenridor.editor.widget.action.LogoSelectProvider;
import com.zenridor.editor.widget.action.LogoTextFieldInplaceEditorProvider;
import com.zenridor.editor.widget.tool.LogoInplaceEditor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Widget;

public class LogoWidget extends Widget implements PropertyChangeListener, Serializable {

    /**
     * The component this widget draws, set once; every handler reads its properties and uses its
     * id when updating references in the scene.
     */
    private final Component comp;

    /**
     * Widget of the node.
     *
     * @param scene the scene where the Logo lives
     */
    public LogoWidget(BasicScene scene, Component comp) {
        super(scene);
        this.comp = comp;
        // Registering here sends every later property change of the component to propertyChange
        // below.
        this.comp.addPropertyListener(this);

        this.comp.setId(comp.getId());

        // Preferred bounds start at the origin with the component's stored size, so a 120x40 size
        // gives Rectangle(0, 0, 120, 40); the location is applied separately by
        // updateWidgetLocationByPorperty.
        setPreferredBounds(new Rectangle(comp.getSize().getValue().width, comp.getSize().getValue().height));
        if (this.comp.isResizeAble()) {

            // Size limits apply only to resizable components that are not pages, so pages and
            // fixed-size components get no minimum or maximum here.
            if (!(comp instanceof PageComponent)) {
                setMinimumSize(comp.getComponentMinSize());
                setMaximumSize(comp.getComponentMaxSize());
            }

            // container components get no resize action
            if (!(comp instanceof ContainerComponent)) {
                // The same provider object is passed both as the resize strategy and as the resize
                // provider of LogoReszieAction.
                LogoResizeProvider provider = new LogoResizeProvider(scene);
                getActions().addAction(new LogoReszieAction(provider, ActionFactory.createDefaultResizeControlPointResolver(), provider, scene));
            }
        }
        initActions(scene);
    }

    /**
     * Adds the interaction actions in a fixed order; the Visual Library offers an event to a
     * widget's actions in the order they were added, so the scene's select action sees clicks
     * before the LogoSelectProvider one.
     */
    protected void initActions(BasicScene scene) {

        getActions().addAction(scene.createSelectAction());
        getActions().addAction(ActionFactory.createSelectAction(new LogoSelectProvider()));

        LogoMoveProvider provider = new LogoMoveProvider(scene);
        WidgetAction moveAction = ActionFactory.createMoveAction(provider, provider);
        getActions().addAction(moveAction);

        getActions().addAction(scene.createObjectHoverAction());

        getActions().addAction(ActionFactory.createPopupMenuAction(new LogoPopupMenuProvider(scene)));

        getActions().addAction(new LogoResizeCursorHandler(scene));

        // Only components implementing IInplaceEditorComponent get in-place text editing.
        if (comp instanceof IInplaceEditorComponent) {
            getActions().addAction(ActionFactory.createInplaceEditorAction(new LogoTextFieldInplaceEditorProvider(new LogoInplaceEditor(), null)));
        }
    }

    /**
     * When selected, containers get the group border and other components get the resize or fixed
     * border according to isResizeAble. A widget that is hovered but not selected only gets the
     * hand cursor and keeps its current border, and one that is neither selected nor hovered has
     * its border cleared.
     */
    @Override
    protected void notifyStateChanged(ObjectState oldState, ObjectState newState) {

        super.notifyStateChanged(oldState, newState);

        if (newState.isSelected()) {
            if (comp instanceof ContainerComponent) {
                setBorder(WidgetConstants.GROUP_BORDER);
            } else {
                setBorder(comp.isResizeAble() ? WidgetConstants.RESIZE_BORDER : WidgetConstants.FIXED_BORDER);
            }
        } else {
            if (newState.isHovered()) {
                setCursor(new Cursor(Cursor.HAND_CURSOR));
            } else {
                setBorder(WidgetConstants.EMPTY_BORDER);
            }

        }
    }

    /**
     * The widget is updated from the event first, then the scene is marked modified and repainted,
     * and only after that is it asked to rebuild the component's HTML string.
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        updateWidgetBasicByPorperty(pce);
        getEditScene().setModify();
        doRepaint();
        getEditScene().updateWidgetHtmlString(comp);
    }

    /**
     * Every event passes through all four updaters; each returns without effect unless the
     * property name matches, except exceuteJs, which acts on every event.
     */
    protected void updateWidgetBasicByPorperty(PropertyChangeEvent pce) {
        updateWidgetSizeByPorperty(pce);
        updateWidgetLocationByPorperty(pce);
        updatePropertyRefs(pce);
        exceuteJs(pce);
    }

    /**
     * The trend view tags property matches in both updateTagRef and updateThingRef, so one change
     * refreshes the tag and the thing references together.
     */
    private void updatePropertyRefs(PropertyChangeEvent pce) {
        updateTagRef(pce);
        updateFileRef(pce);
        updateThingRef(pce);
    }

    /**
     * Property names are compared with the localized labels from LWEI18N, which fall back to the
     * English defaults, so events must carry those same labels as their names.
     */
    private void updateThingRef(PropertyChangeEvent pce) {
        String properName = pce.getPropertyName();
        if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_DeviceName", "IOT Thing Name"))) {
            getEditScene().updateCompThingRef(pce.getNewValue() + "", comp.getId());
        } else if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_TREND_VIEW_TAGS", "Trend View Variable"))) {
            // For trend view tags the new value must be a TrendViewTagsValueObj; its thing names
            // are turned into a string and stored as the component's thing reference.
            TrendViewTagsValueObj obj = (TrendViewTagsValueObj) pce.getNewValue();
            getEditScene().updateCompThingRef(obj.getThingNames() + "", comp.getId());
        }
    }

    private void updateTagRef(PropertyChangeEvent pce) {
        String properName = pce.getPropertyName();
        if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_Tag_Id", "Tag Id"))) {
            // The tag id is turned into text with + "", so a null new value is stored as the text
            // null.
            getEditScene().updateCompTagRef(pce.getNewValue() + "", comp.getId());
        } else if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_TREND_VIEW_TAGS", "Trend View Variable"))) {
            TrendViewTagsValueObj obj = (TrendViewTagsValueObj) pce.getNewValue();
            getEditScene().updateCompTagRef(obj.getTagIds() + "", comp.getId());
        }
    }

    /**
     * A null new value leaves the file reference unchanged for both link properties.
     */
    private void updateFileRef(PropertyChangeEvent pce) {
        String properName = pce.getPropertyName();
        if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_LINK_TARGET", "Link Target"))) {
            if (null != pce.getNewValue()) {
                LinkObj linkObj = (LinkObj) pce.getNewValue();
                // Link type "1" records the link's unique name as the file reference; any other
                // type clears the reference by passing null.
                if (linkObj.getLinkType().equals("1")) {
                    //file link
                    getEditScene().updateCompFileRef(linkObj.getUniqueName(), comp.getId());
                } else {
                    getEditScene().updateCompFileRef(null, comp.getId());
                }
            }
        } else if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_PDF_FILE", "PDF FILE"))) {

            if (null != pce.getNewValue()) {
                LinkObj linkObj = (LinkObj) pce.getNewValue();
                // A PDF file value always records its unique name, with no link-type check.
                getEditScene().updateCompFileRef(linkObj.getUniqueName(), comp.getId());
            }
        }
    }

    /**
     * Runs for every property event and casts the event source to ComponentProperty, so events
     * must come from a ComponentProperty; the scene receives the component, that property and the
     * new value.
     */
    private void exceuteJs(PropertyChangeEvent pce) {
        ComponentProperty cp = (ComponentProperty) pce.getSource();
        getEditScene().updateComponentProperty(comp, cp, pce.getNewValue());
    }

    protected void updateWidgetLocationByPorperty(PropertyChangeEvent pce) {
        String properName = pce.getPropertyName();
        if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_Location", "Location"))) {
            Point newPoint = (Point) pce.getNewValue();
            // The size used to keep the widget in view is the preferred size when one is set, and
            // the current bounds otherwise.
            Rectangle dsize = getPreferredSize() == null ? getBounds() : new Rectangle(getPreferredSize().getSize());
            // The new point is handed to keepWidgetInWindow with that size and the scene bounds
            // before it becomes the preferred location.
            BasicScene.keepWidgetInWindow(newPoint, dsize, getScene().getBounds());
            setPreferredLocation(newPoint);
        }
    }

    protected void updateWidgetSizeByPorperty(PropertyChangeEvent pce) {
        String properName = pce.getPropertyName();
        if (properName.equals(LWEI18N.getInstance().getProperty("i18n.PROPERTY_Size", "Size"))) {
            Dimension dimension = (Dimension) pce.getNewValue();
            // The clamp changes the Dimension in place, so the event's own new-value object also
            // carries the adjusted size.
            keepWidgetSizeFitBorderWidth(dimension);
            setPreferredSize(dimension);
            // Bounds are reset to start at the origin so that the preferred bounds match the
            // preferred size.
            setPreferredBounds(new Rectangle(new Point(0, 0), dimension));
        }
    }

    //keeps width and height at least three times (border width + 1)
    private void keepWidgetSizeFitBorderWidth(Dimension dimension) {
        if (comp instanceof BasicToolComponent) {
            // The border width is read as text and parsed, so a value that is not an integer
            // string throws NumberFormatException.
            int borderWdth = Integer.parseInt(comp.getProperty("PROPERTY_BorderWidth").getValue() + "");
            // Example: a border width of 2 gives minValue 9, so a requested 5x20 becomes 9x20;
            // components that are not a BasicToolComponent are never clamped.
            int minValue = (borderWdth + 1) * 3;
            dimension.width = dimension.width < minValue ? minValue : dimension.width;
            dimension.height = dimension.height < minValue ? minValue : dimension.height;
        }
    }

    /**
     * Swing work must run on the event dispatch thread, so a caller on another thread posts the
     * repaint and scene validation there with invokeLater instead of running them directly.
     */
    private void doRepaint() {
        if (SwingUtilities.isEventDispatchThread()) {
            repaint();
            getScene().validate();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    repaint();
                    getScene().validate();
                }
            });
        }
    }

    public String getId() {
        return this.comp.getId();
    }

    public Component getComp() {
        return comp;
    }

    /**
     * The constructor hands a BasicScene to the Widget superclass, so this cast returns that
     * scene.
     */
    public BasicScene getEditScene() {
        return (BasicScene) getScene();
    }

}
