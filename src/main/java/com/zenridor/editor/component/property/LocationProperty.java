/*
 * Holds a component's position in the layout group. A change event fires only when a previously
 * set point differs. The point is written as "x|y" and read back, and the widget is moved through
 * editJs.updateLocation.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;

import java.awt.Point;

/**
 * Position of a component's top-left corner on the page, in pixels.
 */
public class LocationProperty extends ComponentProperty<Point> {

    public LocationProperty(Component comp) {
        super(ComponentConstants.PROPERTY_LOCATION, comp, Point.class, ComponentConstants.LAYOUT_SET, true);
    }

    @Override
    public void setValue(Point val) {
        Point oldVal = this.propertyValue;
        this.propertyValue = val;
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    public Integer getX() {
        // This unboxes nothing and throws NullPointerException while no location has been set.
        return propertyValue.x;
    }

    public Integer getY() {
        return propertyValue.y;
    }

    @Override
    public String getJSInterface(String wgtID, Point newVal) {
        // For example, widget w1 at (10,20) gives editJs.updateLocation("w1","10","20").
        return "editJs.updateLocation(\"" + wgtID + "\",\"" + newVal.x + "\",\"" + newVal.y + "\")";
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return XmlPropertyHander.getXmlValueFromPropertyValues(propertyValue.x, propertyValue.y);
    }

    @Override
    public Point getPropertyValueFromXmlString(String xmlValue) {
        String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
        // Both coordinates are required; an empty text or a single part throws.
        return new Point(Integer.parseInt(arr[0].trim()), Integer.parseInt(arr[1].trim()));
    }
}
