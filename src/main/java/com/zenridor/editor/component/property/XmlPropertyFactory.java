/*
 * Builds a property from a descriptor entry. It instantiates the named class reflectively, then
 * applies the entry's id, derived name, group, value, script method and editor class, leaving
 * fields whose attributes are absent as the class's constructor set them. Reflection failures
 * become IllegalArgumentException carrying the offending class name.
 */
package com.zenridor.editor.component.property;

import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.customize.TCustomizePropertyObj;

/**
 * Creates the property a descriptor declares: the named class through its no-argument
 * constructor, then the descriptor's id, display name, group, value, jsMethod and editor.
 */
public class XmlPropertyFactory {

    private static final XmlPropertyFactory instance = new XmlPropertyFactory();

    public static XmlPropertyFactory getInstance() {
        return instance;
    }

    public ComponentProperty createComponentProperty(TCustomizePropertyObj tPropObj) {
        ComponentProperty property;
        try {
            // The class must have an accessible no-argument constructor and be a
            // ComponentProperty; otherwise the cast throws ClassCastException.
            property = (ComponentProperty) Class.forName(tPropObj.getClassName()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(tPropObj.getClassName(), ex);
        }
        property.setId(tPropObj.getId());
        // The name is derived from the id by the property itself; the id must be set first.
        property.setPropertyName(property.getCompNodeName(tPropObj.getId()));
        property.setName(property.getPropertyName());
        if (tPropObj.getGroup() != null) {
            property.setPropertyGroup(tPropObj.getGroup());
        }
        if (tPropObj.getValue() != null) {
            // The text is parsed by the property's own conversion, so its format depends on the
            // class. The same parsed object becomes both the value and the default.
            Object value = property.getPropertyValueFromXmlString(tPropObj.getValue());
            property.setValue(value);
            property.setDefaultValue(value);
        }
        if (tPropObj.getJsMethod() != null) {
            property.setJsMethod(tPropObj.getJsMethod());
        }
        if (tPropObj.getEditor() != null) {
            try {
                // The editor text must name a loadable class; it replaces the editor chosen by the
                // property's own setup.
                property.setValue(ComponentConstants.PROPERTY_EDITOR, Class.forName(tPropObj.getEditor()));
            } catch (ClassNotFoundException ex) {
                throw new IllegalArgumentException(tPropObj.getEditor(), ex);
            }
        }
        return property;
    }
}
