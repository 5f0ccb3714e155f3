/*
 * Handles interactive resizing of component widgets in a BasicScene. It snaps the dragged edges to
 * other widgets on the main layer and writes the result back into the component model as one
 * undoable step. resizingStarted records the resized widget's bounds and location, plus the
 * location and size of every other selected widget that is not a line. boundsSuggested hands each
 * drag step to the alignment provider. resizingFinished clamps the new size and location to the
 * scene bounds, updates the resized component and then the other recorded components, and
 * registers all their edits together.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.action.undo.ResizeUndoableEdit;
import com.zenridor.libs.UdwUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.CompoundEdit;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.AlignWithMoveDecorator;
import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.action.ResizeStrategy;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.modules.visual.action.AlignWithResizeStrategyProvider;
import org.netbeans.modules.visual.action.SingleLayerAlignWithWidgetCollector;

public final class LogoResizeProvider implements ResizeStrategy, ResizeProvider{

    /**
     * Start state of the widget being resized, captured in resizingStarted and given to its undo
     * edit in resizeCurrentWidget.
     */
    private Rectangle   originalBounds             = null;
    private Point       originalLocation           = null;
    private BasicScene  scene                      = null;
    /**
     * Does the snapping: it collects alignment candidates from the main layer and draws guide
     * lines on the interaction layer between show() and hide().
     */
    private AlignWithResizeStrategyProvider
                        resizeProvider             = null;
    private final boolean
                        outerBounds                = true;
    private final AlignWithMoveDecorator 
                        decorator                  = ActionFactory.createDefaultAlignWithMoveDecorator ();
    private SingleLayerAlignWithWidgetCollector 
                        collector                 ;
    /**
     * Other selected widgets mapped to the location and size they had when the resize began. The
     * map is filled in resizingStarted, read when the resize finishes, and cleared afterwards.
     */
    private HashMap<Widget, Rectangle> selectedWidgetBounds;
    
    public LogoResizeProvider(BasicScene scene) {
        this.scene = scene;
        collector  = new SingleLayerAlignWithWidgetCollector( scene.getMainLayer(), true );
        selectedWidgetBounds = new HashMap<Widget, Rectangle>();
        resizeProvider = new AlignWithResizeStrategyProvider(
                                                            collector, 
                                                            scene.getInteractionLayer(), 
                                                            decorator, 
                                                            outerBounds );
    }

    @Override
    public Rectangle boundsSuggested(
                                    Widget widget, 
                                    Rectangle originalBounds, 
                                    Rectangle suggestedBounds, 
                                    ControlPoint controlPoint) {
        // Delegates each drag step so the moving edges snap to nearby widgets; the returned
        // rectangle is what the widget gets during the drag.
        return resizeProvider.boundsSuggested (
                                                             widget, 
                                                             originalBounds, 
                                                             suggestedBounds, 
                                                             controlPoint );
    }

    @Override
    public void resizingStarted(Widget widget) {
        originalBounds   = widget.getBounds();
        originalLocation = widget.getLocation();
        resizeProvider.show();
        // remember the bounds of the other selected widgets, lines excluded
        for(Object o : scene.getSelectedObjects()){
            Widget w = scene.findWidget( o );
            // The resized widget is skipped because resizeCurrentWidget builds its edit. The
            // stored rectangle carries the widget's location as its origin and the widget's bounds
            // size.
            if( !widget.equals(w) && !(w instanceof LineWidget)){
                selectedWidgetBounds.put(w, 
                        new Rectangle( w.getLocation(), w.getBounds().getSize() ) );
            }
        }
    }

    @Override
    public void resizingFinished(Widget widget) {
        // Every edit from this resize goes into one compound edit, so a single undo reverts the
        // resized widget and the other selected ones together.
        CompoundEdit compoundEdit = new CompoundEdit();
        Rectangle diffRec = resizeCurrentWidget( widget, compoundEdit );
        updateComponentsAfterResizeFinished( diffRec, compoundEdit );
        // A CompoundEdit cannot be undone until end() is called, so it is closed before it is
        // registered.
        compoundEdit.end();
        UdwUtils.addUdwEdit( compoundEdit , scene);
        // Clearing the map keeps widgets from this selection out of the next resize.
        selectedWidgetBounds.clear();
        resizeProvider.hide();
        
    }
    
    /**
     * Writes the clamped size and location of the resized widget into its Component and returns
     * the change, with x and y holding the shift and width and height the size change. Example in
     * an 800×600 scene: a component stored at (30,40) with size 100×50 and widget bounds
     * (−20,−10,120,60) gets location (10,30) and size 120×60. The method returns x −20, y −10,
     * width 20, height 10.
     */
    public Rectangle resizeCurrentWidget( Widget widget, CompoundEdit compoundEdit ){
        Object obj = scene.findObject( widget );
        // When the object is not a Component, the size part stays 0×0 and the location part is the
        // widget's own location.
        Dimension diffSize = new Dimension(0, 0);
        Point diffLocaiton = new Point( widget.getLocation() );
        if(obj instanceof Component){
            Rectangle bounds = widget.getBounds();
            Component comp = (Component) obj;
            // The bounds' location is their offset within the widget after the drag, so adding the
            // stored component location gives the new position, which is checked against the scene
            // bounds.
            Point movePoint = checkLocationIsOutOfWindow( bounds, bounds.getLocation(), comp.getLocation().getValue() );
            Dimension dimension = checkSizeIsOutOfWindow( bounds.getSize() );
            
            diffSize.width = (int)(dimension.getWidth() - comp.getSize().getValue().getWidth());
            diffSize.height = (int)(dimension.getHeight() - comp.getSize().getValue().getHeight());
            diffLocaiton.x = movePoint.x - comp.getLocation().getX().intValue();
            diffLocaiton.y = movePoint.y - comp.getLocation().getY().intValue();
            
            comp.getSize().setValue( dimension );
            comp.getLocation().setValue( movePoint );
            
            // The undo target is the state captured in resizingStarted, not the values just
            // written.
            compoundEdit.addEdit( new ResizeUndoableEdit( scene, widget, originalLocation, originalBounds ) );
        }
        return new Rectangle( diffLocaiton, diffSize );
    }
    
    /**
     * Moves and resizes each recorded widget by the same difference as the resized widget.
     * Preferred bounds go at (0,0) with the new size, and the preferred location is the recorded
     * location plus the shift. Only the widgets change here; their Component values do not.
     */
    public void resizeMultiSelectedWidgets( Rectangle diffRec ){
        for(Map.Entry<Widget, Rectangle> entry: selectedWidgetBounds.entrySet()){
            Widget selectedWidget = entry.getKey();
            Object obj = scene.findObject( selectedWidget );
            Rectangle resizedRect = new Rectangle( entry.getValue() );
            resizedRect.width += diffRec.width;
            resizedRect.height += diffRec.height;
            resizedRect.x += diffRec.x;
            resizedRect.y += diffRec.y;
            
            if(obj instanceof Component){
                 selectedWidget.setPreferredBounds (new Rectangle ( new Point( 0, 0), resizedRect.getSize() ) );
                 selectedWidget.setPreferredLocation (resizedRect.getLocation());
            }
        }
    }

    /**
     * Copies each other selected widget's preferred size into its Component and sets the
     * component's location to the preferred location shifted by diffRec's x and y. One undo edit
     * is added per widget.
     */
    private void updateComponentsAfterResizeFinished( Rectangle diffRec, CompoundEdit compoundEdit){
        for(Map.Entry<Widget, Rectangle> entry: selectedWidgetBounds.entrySet()){
            Widget selectedWidget = entry.getKey();
            Object obj = scene.findObject( selectedWidget );
            if(obj instanceof Component){
                Component comp = (Component) obj;
                comp.getSize().setValue( selectedWidget.getPreferredBounds().getSize() );
                comp.getLocation().setValue ( 
                           new Point( selectedWidget.getPreferredLocation().x + diffRec.x, 
                                    selectedWidget.getPreferredLocation().y + diffRec.y ) );
                addRedoUndoForWidget( entry, compoundEdit );
            }
        }
    }
    
    
    /**
     * Splits the recorded rectangle into a location and a size-only rectangle at (0,0) for the
     * undo edit. It works on a copy, so the map entry stays unchanged.
     */
    private void addRedoUndoForWidget( Map.Entry<Widget, Rectangle> entry, CompoundEdit compoundEdit ){
        
        Widget selectedWidget = entry.getKey();
        Rectangle originalRectangle = new Rectangle( entry.getValue() );
        Point originaLocation = new Point(originalRectangle.getLocation());
        originalRectangle.setLocation (0, 0);

        if ( null != compoundEdit ) {
            compoundEdit.addEdit( 
                    new ResizeUndoableEdit( scene, selectedWidget, originaLocation, originalRectangle.getBounds() ) );
        }
    }

    
    /**
     * When point.y is 0 the top edge did not move, so each axis is clamped only where it overflows
     * the right or bottom scene edge. Otherwise each axis is clamped at both ends, and negative
     * values go to 0. Example in an 800×600 scene: a widget 300×200 with offset (0,0) and the
     * component at (600,100) gives x = 800 − 300 = 500 and y = 100.
     */
    private Point checkLocationIsOutOfWindow( Rectangle bounds, Point point, Point compPonit ){
        Rectangle windowSize = scene.getBounds();
        int pageWidth = (int) windowSize.getWidth();
        int pageHeight = (int) windowSize.getHeight();
        int widgetWidth = (int) bounds.getWidth();
        int widgetHeight = (int) bounds.getHeight();
        if(point.y == 0){
            if((compPonit.y + widgetHeight) > pageHeight){
                point.y = pageHeight - widgetHeight;
            }else{
                point.y += compPonit.y;
            }
            if((point.x + compPonit.x + widgetWidth) > pageWidth){
                point.x = pageWidth - widgetWidth;
            }else{
                point.x += compPonit.x;
            }
        }else{
            if((point.x + compPonit.x + widgetWidth) > pageWidth){
                point.x = pageWidth - widgetWidth;
            }else if((point.x + compPonit.x) < 0){
                point = new Point(0, point.y);
            }else{
                point.x += compPonit.x;
            }
            if((point.y + compPonit.y + widgetHeight) > pageHeight){
                point.y = pageHeight - widgetHeight;
            }else if((point.y + compPonit.y) < 0){
                point = new Point(point.x, 0);
            }else{
                point.y += compPonit.y;
            }
        }
        return point;
    }

    /**
     * Caps width and height at the scene bounds, changing and returning the given Dimension; a
     * 900×400 size in an 800×600 scene becomes 800×400.
     */
    private Dimension checkSizeIsOutOfWindow( Dimension dimension ){
        Rectangle windowSize = scene.getBounds();
        int pageWidth = (int) windowSize.getWidth();
        int pageHeight = (int) windowSize.getHeight();
        if(dimension.getWidth()> pageWidth){
            dimension.setSize(pageWidth, dimension.getHeight());
        }
        if(dimension.getHeight() > pageHeight){
            dimension.setSize(dimension.getWidth(), pageHeight);
        }
        return dimension;
    }

}
