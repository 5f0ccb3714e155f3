/*
 * Holds dragged navigation widgets in one column and on row positions from the first row down to
 * one row past the last navigation widget. It changes the suggested point in place and returns it.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.NavEditScene;

import java.awt.Point;

import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.widget.Widget;

public final class NavMoveStrategy implements MoveStrategy {

    /**
     * Snaps the navigation widget to its fixed column and to the
     * 51 pixel row grid, keeping it within the list of navigation widgets.
     */
    @Override
    public Point locationSuggested(
            Widget widget, 
            Point originalLocation, 
            Point suggestedLocation) {
        
        return keepWidgetInScreen ( widget,originalLocation,suggestedLocation );
    }
    
    private Point keepWidgetInScreen( 
            Widget widget, 
            Point originalLocation, 
            Point suggestedLocation ) {
        // An unchanged suggestion is returned as is, so nothing snaps before the pointer moves.
        if(!originalLocation.equals( suggestedLocation )){
            // the main layer holds two children besides the navigation widgets
            int navWidgetCount = ((BasicScene)widget.getScene())
                                                    .getMainLayer()
                                                    .getChildren().size() - 2;
            
            // With n navigation widgets the lowest allowed y is n rows below FIRST_ROW_Y; for
            // example, 3 widgets give FIRST_ROW_Y + 3·ROW_HEIGHT.
            int borderY = navWidgetCount * NavEditScene.ROW_HEIGHT + NavEditScene.FIRST_ROW_Y;
            
            suggestedLocation.x = NavEditScene.ITEM_X;
            
            // Rounds y down to a multiple of ROW_HEIGHT and adds 5, so y = 2·ROW_HEIGHT + 17
            // becomes 2·ROW_HEIGHT + 5. A y between −ROW_HEIGHT and 0 gives 5 here, before the
            // lower clamp applies.
            suggestedLocation.y = suggestedLocation.y -
                    (suggestedLocation.y % NavEditScene.ROW_HEIGHT) + 5;
            
            // The lower clamp runs first and the upper clamp second, so borderY wins if the two
            // ever cross.
            suggestedLocation.y = suggestedLocation.y < NavEditScene.FIRST_ROW_Y ? NavEditScene.FIRST_ROW_Y :
                suggestedLocation.y;
            
            suggestedLocation.y = suggestedLocation.y > borderY ? 
                borderY : suggestedLocation.y;
        }
        return suggestedLocation;
    }
}
