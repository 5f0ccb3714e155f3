package com.zenridor.editor.component.property;

import com.google.gson.Gson;
import com.zenridor.common.NumberUtil;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.property.editor.DynamicColorEditor;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;

import java.math.BigDecimal;

/**
 * Colour ranges of an analog value over the component's min..max. The percentages of each range
 * are kept when the range limits or decimal places change; refreshFromOtherProperty then
 * recomputes the raw start and end values. Its XML form is the value's JSON.
 */
public abstract class DynamicColorProperty extends ComponentProperty<DynamicColorValueObj> {

    public DynamicColorProperty() {
        this.valueClassType = DynamicColorValueObj.class;
        this.propertyGroup = ComponentConstants.ANIMATION_SET;
        initialPropertyItem(DynamicColorValueObj.class);
    }

    public DynamicColorProperty(String propName, Component comp, Class valueType, boolean isEnable) {
        super(propName, comp, valueType, ComponentConstants.ANIMATION_SET, isEnable);
    }

    @Override
    public void initialPropertyItem(Class valueType) {
        setValue("propertyEditor", DynamicColorEditor.class);
        setName(propertyName);
        disableEditAsText();
    }

    /**
     * Key of the component's property holding the maximum of the range.
     */
    protected String getMaxPropertyKey() {
        return ComponentConstants.PROPERTY_ANALOG_MAX;
    }

    /**
     * Key of the component's property holding the minimum of the range.
     */
    protected String getMinPropertyKey() {
        return ComponentConstants.PROPERTY_ANALOG_MIN;
    }

    /**
     * Rebuilds the value from the component's current max, min and decimal places (no decimal
     * places property means 0): each row keeps its percentages and colour; its end becomes
     * min + endPct * (max - min) / 100, rounded to the decimal places, and the last one max. The
     * first range starts at min, each further one a unit of the decimal places after the end
     * before it, as the colour dialog makes them.
     */
    public void refreshFromOtherProperty() {
        double max = Double.parseDouble((String) component.getProperty(getMaxPropertyKey()).getValue());
        double min = Double.parseDouble((String) component.getProperty(getMinPropertyKey()).getValue());
        String places = "0";
        ComponentProperty decimalProperty = component.getProperty(ComponentConstants.PROPERTY_DECIMAL_PLACES);
        if (decimalProperty != null) {
            places = (String) decimalProperty.getValue();
        }
        DynamicColorValueObj oldVal = getValue();
        double[][] ranges = oldVal.getRanges();
        double start = min;
        for (int i = 0; i < ranges.length; i++) {
            ranges[i][0] = start;
            ranges[i][1] = i == ranges.length - 1 ? max
                    : Double.parseDouble(NumberUtil.numberFormat(min + ranges[i][3] * (max - min) / 100, places));
            start = new BigDecimal(NumberUtil.numberFormat(ranges[i][1], places))
                    .add(BigDecimal.ONE.movePointLeft(NumberUtil.getIntNumber(places))).doubleValue();
        }
        setValue(new DynamicColorValueObj(min, max, oldVal.getColors(), ranges));
    }

    @Override
    public void setValue(DynamicColorValueObj val) {
        DynamicColorValueObj oldVal = this.propertyValue;
        this.propertyValue = val;
        if (oldVal != null && !oldVal.equals(val)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().toString());
    }

    /**
     * An empty text gives the default value.
     */
    @Override
    public DynamicColorValueObj getPropertyValueFromXmlString(String xmlValue) {
        String[] arr = XmlPropertyHander.getPropertyValueFromXmlString(xmlValue);
        if (arr.length == 0 || "".equals(arr[0])) {
            return getDefaultValue();
        }
        return new Gson().fromJson(arr[0], DynamicColorValueObj.class);
    }
}
