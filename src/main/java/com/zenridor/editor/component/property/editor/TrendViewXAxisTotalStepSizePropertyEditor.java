/*
 * Edits a trend view x-axis step size, stored as the text of a whole number from 5 to 50 and
 * offered as a drop-down of fixed choices. Sheet input goes through setAsText to setValue, which
 * clamps and stores the number and fires a property change.
 */
package com.zenridor.editor.component.property.editor;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class TrendViewXAxisTotalStepSizePropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {
	
	/**
	 * Null until a value is accepted; getAsText then returns empty text.
	 */
	protected String stepSize;
	
	private String[] stepSizeOpt = {"5", "10", "20", "30", "40", "50"};
	
	private int min = 5;
	
	private int max = 50;
	
	private String regex = "[\\-\\+]?\\d+";
	
	private Pattern  p = Pattern.compile(regex);
    
	@Override
	public void attachEnv(PropertyEnv pe) {
		
	}
	    
	 @Override
    public Object getValue() {
        return stepSize;
    }

    @Override
    public void setValue(Object value) {
    	// Null input, and strings that are not an optionally signed integer, leave the step size
    	// unchanged. Digits beyond the int range pass the pattern, but parseInt then throws
    	// NumberFormatException.
    	if (value==null){
    		return ;
    	}
 
       if (value instanceof String) {
    	   Matcher m = p.matcher((String)value);
    	   if(!m.matches()) {
    		   return ;
    	   }
    	   int size = Integer.parseInt((String)value);
    	   // "3" or "-2" become "5", and "+70" becomes "50".
    	   if(size < min) {
    		  size = min;
    	   }
    	   
    	   if(size > max) {
    		   size = max;
    	   }
    	   
    	   stepSize = size + "";
           firePropertyChange();
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    @Override
    public String getAsText() {
    	if (stepSize == null ){
    		return "";
    	}
    	return stepSize;
    }
    
    @Override
    public void setAsText(String value) {
    	setValue(value);
    }
    
    @Override
    public String[] getTags() {
        return stepSizeOpt;
    }
    
    @Override
    public boolean isPaintable() {
        // Custom painting is used only on macOS and Linux.
        return (LWEPropertyEditorUtils.isMacOs() 
        			|| LWEPropertyEditorUtils.isLinuxOs());
    }
    
    @Override
    public void paintValue(Graphics g, Rectangle rectangle) {
    	LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
    }
}
