/*
 * Switches the scene view's cursor to a resize arrow while the mouse is over one of eight small
 * squares on a widget's edges and corners. mouseMoved skips components that are not resizable,
 * then tests the mouse point against each square in turn, and each test builds a square of side
 * tolerance from the widget's bounds. When the point lies in more than one square, the test run
 * last sets the cursor, and the event always ends in the inherited handler.
 */
package com.zenridor.editor.widget.action;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

public class LogoResizeCursorHandler extends WidgetAction.LockedAdapter{
	
	   /**
	    * Side length in pixels of every square; tolerance / 2 = 4 centres the edge squares on the
	    * middle of their side.
	    */
	   private static final int tolerance = 8;
	   
	   
	   private BasicScene scene;

	   public LogoResizeCursorHandler(BasicScene scene) {
		     this.scene = scene;
		  }

		  /**
		   * Returning false keeps the inherited handlers from locking event processing to this
		   * action.
		   */
		  protected boolean isLocked() {
		      return false;
		  }

		 
		 @Override
		 public State mouseMoved(Widget widget, WidgetMouseEvent event) {
		        // Get The Component.
		        Object obj = scene.findObject(widget);
		        
		        // The check stops only for a mapped Component that is not resizable; a widget with
		        // no Component behind it still goes through the square tests.
		        if(obj instanceof Component){
			        Component comp = (Component) obj;
			        
			         //Not resizeAble 
			         if(!comp.isResizeAble())
			        	 return  super.mouseMoved(widget, event);
		        }
		        // The mouse point is tested directly against widget.getBounds(), and the Visual
		        // Library gives both in the widget's local coordinates.
		        Point mousePosition = event.getPoint();
		        
		        //LEFT
		        if ( isLeft(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		        //RIGHT
		        if ( isRight(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		        //TOP 
		        if ( isTop(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		        //BUTTOM
		        if ( isButtom(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		        //TOP_LEFT
		        if ( isTopLeft(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		        //TOP_RIGHT
		        if ( isTopRight(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		        //BUTTOM_RIGHT
		        if ( isButtomRight(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		        //BUTTOM_LEFT
		        if ( isButtomLeft(widget, mousePosition))
		        	widget.getScene().getView().setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		            
		        // Where squares overlap on a small widget, the later test wins: with bounds (0, 0,
		        // 10, 10) the left square spans y 1 to 8 and the top-left square spans y 0 to 7,
		        // so at (2, 3) the NW cursor replaces W.
		        return super.mouseMoved(widget, event);
		    }


		  	//JUGE IS LEFT BORDER
		 	private boolean isLeft (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		        // Example: bounds (0, 0, 100, 60) give a left square from x 0 to 7 and y 26 to 33,
		        // since 60 / 2 - 4 = 26 and contains excludes the far edges.
		        Rectangle targetBounds = new Rectangle(bounds.x, bounds.y + (bounds.height / 2) - (tolerance / 2), tolerance, tolerance);
		        return targetBounds.contains(position);
		 	}

		 	//JUES IS RIGHT BORDER 
		 	private boolean isRight (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		 		// The right square starts tolerance pixels inside the right edge, so a width of
		 		// 100 gives x 92 to 99.
		 		Rectangle targetBounds = new Rectangle(bounds.x + (bounds.width - tolerance), bounds.y + (bounds.height / 2) - (tolerance / 2), tolerance, tolerance);
		 		return targetBounds.contains(position);
		 	}
		 	
		 	//JUGE TOP BORDER
		 	private boolean isTop (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		        Rectangle targetBounds = new Rectangle(bounds.x + (bounds.width/2) - (tolerance / 2), bounds.y, tolerance, tolerance);
		        return targetBounds.contains(position);
		 	}
		 	
		 	//JUGE BUTTOM BORDER
		 	private boolean isButtom (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		 		// The bottom square is centred horizontally and lies in the last tolerance rows,
		 		// so bounds (0, 0, 100, 60) give x 46 to 53 and y 52 to 59.
		 		Rectangle targetBounds = new Rectangle(bounds.x + bounds.width/2 - (tolerance / 2), bounds.y + (bounds.height - tolerance), tolerance, tolerance);
		 		return targetBounds.contains(position);
		 	} 
		 	
		 	//JUGE TOP_LEFT BORDER
		 	private boolean isTopLeft (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		        // Each corner square is a full tolerance square that touches its two edges.
		        Rectangle targetBounds = new Rectangle(bounds.x, bounds.y , tolerance, tolerance);
		        return targetBounds.contains(position);
		 	} 
		 	
		 	//JUGE TOP_RIGHT BORDER
		 	private boolean isTopRight (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		        Rectangle targetBounds = new Rectangle(bounds.x + bounds.width - tolerance, bounds.y, tolerance, tolerance);
		        return targetBounds.contains(position);
		 	} 
		 	//JUGE BUTTOM_LEFT BORDER
		 	private boolean isButtomLeft (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		 		Rectangle targetBounds = new Rectangle(bounds.x, bounds.y + bounds.height - tolerance, tolerance, tolerance);
		        return targetBounds.contains(position);
		 	} 
		 	
		 	//JUGE BUTTOM_RIGHT BORDER
		 	private boolean isButtomRight (Widget widget, Point position){
		 		Rectangle bounds = widget.getBounds();
		 		Rectangle targetBounds = new Rectangle(bounds.x + bounds.width - tolerance, bounds.y + bounds.height - tolerance, tolerance, tolerance);
        		return targetBounds.contains(position);
		 	}
		 	 

}
