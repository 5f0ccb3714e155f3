/*
 * Edits a time unit as an index into six localized labels, storing the index as a string such as
 * "2" and showing the matching label. The labels offered depend on the bound component: either the
 * four units, or those four plus the yearly and weekly entries. attachEnv must run first, because
 * it records the component, the selected nodes and whether their block types differ, and getTags
 * reads all three.
 */
package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.AnalogTimeComponent;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Defines an editor for Time Format. 
 * 
 * 
 */
public class TimeFormatPropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {
	public static final String COMPONENT = "component";
	protected AnalogTimeComponent component = null;
	protected String itemValue;
	private boolean isBlockTypeDifferentValues = false;
	private Object[] selecNodes = null;
        private static final String hour = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.Hours","Hours(h)");
        private static final String minutes = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.Minutes","Minutes(m)");
        private static final String seconds = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.Seconds","Seconds(s)");
        private static final String milliseconds = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.10Milliseconds","10Milliseconds(ms)");
        private static final String monthDay = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.YearlyMonthDay","Yearly (Month Day)");
        private static final String DayTime = LWEI18N.getInstance().getProperty("i18n.TimeFormatPropertyEdit.WeeklyDayTime","Weekly (Time)");
        /**
         * timeSubOpt holds the first four entries of timeOpt in the same order, so an index from 0
         * to 3 names the same label in either list.
         */
        private static final String[] timeOpt = {hour, minutes, seconds, milliseconds, monthDay, DayTime};
	private static final String[] timeSubOpt = {hour, minutes, seconds, milliseconds};
	
	public void attachEnv(PropertyEnv pe) {
            Object cp = pe.getFeatureDescriptor().getValue(COMPONENT);
            component = (AnalogTimeComponent)cp;
            selecNodes = pe.getBeans();
           // With more than one selected node, each block type is compared with the first. The
           // first mismatch sets the flag and stops the loop, and nothing here clears the flag
           // again.
           if(null != selecNodes && selecNodes.length > 1)	 {
                String bt0 = (String)((ComponentNode) selecNodes[0]).getComp().getProperty("PROPERTY_BlockType").getValue();
                for (int i = 1; i < selecNodes.length; i++) {
                    String bti = (String)((ComponentNode) selecNodes[i]).getComp().getProperty("PROPERTY_BlockType").getValue();
                    if(! bt0.equals(bti)){
                            isBlockTypeDifferentValues = true;
                            return;
                    }
                }
            }
	}
	
	
	@Override
	public Object getValue() {
		return itemValue;
	}

	@Override
	public void setValue(Object value) {
		// Null or blank input is ignored and keeps the current index.
		if(null == value || value.toString().trim().equals("") ) return;
		if (value instanceof String) {
			// Accepts strings whose digits all lie in 0..5, the indexes of timeOpt. The pattern is
			// "^[0-5]*$", so "3" is kept as an index. The single-digit class only works while
			// there are 10 tags or fewer.
			String reg = "^[0-" + (timeOpt.length - 1) + "]*$";
			if(value.toString().matches(reg)){
				this.itemValue = value.toString();
				firePropertyChange();
			} else{
				// A label becomes its position in the current tags, for example "Seconds(s)" gives
				// 2, stored as "2". A label that is not in the list throws.
				int selectIndex = LWEPropertyEditorUtils.getSelectedIndexByTextFromTags(value + "", getTags());
				if (selectIndex < 0) throw new IllegalArgumentException(value.toString());
				itemValue = selectIndex+"";
				firePropertyChange();
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		
		// A missing or empty index falls back to 0, the hours label.
		String index = (null != itemValue && !itemValue.isEmpty()) ? itemValue : "0";
		
		getTags();
		
		// The stored index names a timeOpt entry, also while only the four units are offered.
		return timeOpt[Integer.parseInt(index)];
	}

	@Override
	public void setAsText(String value) {
		setValue(value);
	}

	@Override
	public String[] getTags() {
		// For a single bound component, only the four units are offered unless its tag is
		// DEFAULT_TAG or its block type is the variable word type.
		if(null != component) {
			if (!component.getTagName().getValue().equals(TagSelectPropertyEditor.DEFAULT_TAG) && !component.getBlockType().getValue().equals(Logo8.BLOCKTYPE_VARIABLE_WORD)) {
			
				return timeSubOpt;
			}
		} else if(selecNodes != null){ // For multiple select
			// For several nodes, mixed block types give the four units. A shared block type gives
			// all six only when it is the variable word type.
			if(isBlockTypeDifferentValues) {
				return  timeSubOpt;
			} else{
				String bt0 = (String)((ComponentNode) selecNodes[0]).getComp().getProperty("PROPERTY_BlockType").getValue();
				if(! Logo8.BLOCKTYPE_VARIABLE_WORD.equals(bt0)) {
					return timeSubOpt;
				}
			}
		}
		// This is also reached when there is neither a component nor a node list.
		return timeOpt;
	}

	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}
	
}
