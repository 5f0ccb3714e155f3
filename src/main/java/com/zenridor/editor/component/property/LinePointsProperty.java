/*
 * Base for properties holding the vertex list of a polyline. Each point is written as "x,y" and
 * joined with the shared separator, and parsing rebuilds a fresh list, so a saved line round-trips
 * point by point.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The points of a polyline, starting as an empty list. Its XML form is "x,y" per point joined by
 * XmlPropertyHander.
 */
public abstract class LinePointsProperty extends ComponentProperty<List<Point>> {

    public LinePointsProperty(String propName, Component comp, Class valueType, String groupKey) {
        super(propName, comp, valueType, groupKey, true);
        // Starting with an empty list rather than null lets getXmlValueFromPropertyValue run
        // before any set and write "".
        this.propertyValue = new ArrayList<Point>();
    }

    @Override
    public void setValue(List<Point> val) {
        List<Point> oldVal = this.propertyValue;
        this.propertyValue = val;
        // List.equals compares points in order. Passing the same list after changing it in place
        // therefore fires nothing, so a change must arrive as a new list.
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        Object[] items = new Object[propertyValue.size()];
        for (int i = 0; i < items.length; i++) {
            Point p = propertyValue.get(i);
            // For example, points (1,2) and (3,4) are written as "1,2|3,4".
            items[i] = p.x + "," + p.y;
        }
        return XmlPropertyHander.getXmlValueFromPropertyValues(items);
    }

    @Override
    public List<Point> getPropertyValueFromXmlString(String xmlValue) {
        List<Point> points = new ArrayList<Point>();
        // An empty text gives no parts and so an empty list; a part without a comma throws when
        // xy[1] is read.
        for (String item : XmlPropertyHander.getPropertyValueFromXmlString(xmlValue)) {
            String[] xy = item.split(",");
            points.add(new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
        }
        return points;
    }
}
