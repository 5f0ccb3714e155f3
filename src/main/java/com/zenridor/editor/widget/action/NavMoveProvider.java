/*
 * Handles dragging of component widgets in a BasicScene: a move cursor shows during the drag and
 * only selected widgets follow the pointer. On release, a widget that changed place has its
 * Component moved through the scene, and a move edit is registered for undo. getOriginalLocation
 * must run before movementFinished, since the point it stores is both the comparison for the move
 * test and the undo target.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.widget.action.undo.MoveUndoableEdit;
import com.zenridor.libs.UdwUtils;

import java.awt.Cursor;
import java.awt.Point;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.widget.Widget;

public class NavMoveProvider implements MoveProvider {
    private Point originalLocation;
    private final BasicScene scene;
    
    public NavMoveProvider(BasicScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void movementStarted( Widget widget ) {
        scene.getView().setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
    }
    
    @Override
    public void movementFinished( Widget widget ) {
        // Comparing with the stored start point skips a click with no movement, so no model update
        // and no empty undo step happens.
        if( !originalLocation.equals( widget.getLocation() ) ){
            
            Component comp = scene.findComponent( widget );
            if(null != comp){
                Point newLocation = widget.getLocation();
                scene.moveComponent( comp, newLocation );

                addUndoRedo( comp );
            }
        }
        // The default cursor is restored whether or not anything moved.
        scene.getView().setCursor ( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }
    
    private void addUndoRedo( Component component ){
        UdwUtils.addUdwEdit(new MoveUndoableEdit( scene, component , originalLocation ), scene);
    }
    
    @Override
    public Point getOriginalLocation( Widget widget ) {
        originalLocation = widget.getLocation();
        return originalLocation;
    }

    @Override
    public void setNewLocation( Widget widget, Point point ) {
        // Unselected widgets keep their place even when the move action calls here.
        if(widget.getState().isSelected())
            widget.setPreferredLocation( point );
    }
}
