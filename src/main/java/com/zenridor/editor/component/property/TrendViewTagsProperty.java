/*
 * Holds the list of variables plotted by a trend view, as a TrendViewTagsValueObj edited with
 * TrendViewPropertyEdit. The value reaches the page as an unquoted script argument. It is saved
 * through XmlPropertyHander from its toString text and rebuilt by reading that text as a JSON list
 * of TVariable.
 */
package com.zenridor.editor.component.property;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.property.editor.TrendViewPropertyEdit;
import com.zenridor.editor.component.property.model.TrendViewTagsValueObj;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

public final class TrendViewTagsProperty extends ComponentProperty<TrendViewTagsValueObj> {

    /**
     * This is shared by every instance and used as the group passed to the constructors.
     */
    public static String groupKey = ComponentConstants.VARIABLE_SET;
    public static final String DEFAULT_AUTO_COLOR = "auto";

    public TrendViewTagsProperty(Component compObj) {
        super("PROPERTY_TREND_VIEW_TAGS", compObj, TrendViewTagsValueObj.class, groupKey, true);
    }

    public TrendViewTagsProperty() {
        this.setPropertyGroup(groupKey);
        initialPropertyItem(TrendViewTagsValueObj.class);
    }

    @Override
    public void initialPropertyItem(Class valueType) {
        this.setValue("propertyEditor", TrendViewPropertyEdit.class);
        // The display name comes from getCompNodeName with this property's own key, which the
        // no-argument form has not stored yet.
        this.setName(getCompNodeName("PROPERTY_TREND_VIEW_TAGS"));
        // Starts from an empty value object. When propertyValue is still null, setValue fires no
        // event.
        this.setValue(new TrendViewTagsValueObj());
        this.valueClassType = valueType;
        this.disableEditAsText();
    }

    @Override
    public void setValue(TrendViewTagsValueObj val) {
        TrendViewTagsValueObj oldVal = propertyValue;
        propertyValue = val;

        // The change event depends on TrendViewTagsValueObj.equals. If two objects are equal under
        // it, the event is skipped.
        if (oldVal != null && !oldVal.equals(propertyValue)) {
            fire(propertyName, oldVal, val);
        }
    }

    @Override
    public String getJSInterface(String wgtID, TrendViewTagsValueObj newVal) {
        String template = "trendJs.updateTrendViewTags(\"{0}\",{1})";
        // newVal.toString() goes in without quotes, so the script receives it as a literal
        // expression rather than as a string.
        String js_api = MessageFormat.format(template, wgtID, newVal.toString());
        return js_api;
    }

    @Override
    public String getXmlValueFromPropertyValue() {
        return XmlPropertyHander.getXmlValueFromPropertyValues(getValue().toString());
    }

    @Override
    public TrendViewTagsValueObj getPropertyValueFromXmlString(String xmlValue) {
        TrendViewTagsValueObj value = new TrendViewTagsValueObj();
        Gson gson = new Gson();
        Type type = new TypeToken<List<TVariable>>() {
        }.getType();
        // The XML text must be a JSON array of TVariable. The parsed list becomes the tag list of
        // a new value object.
        List<TVariable> list = gson.fromJson(xmlValue, type);
        value.setTagList(list);
        return value;
    }

}
