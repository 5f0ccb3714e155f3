package com.zenridor.editor.component.property;

import org.openide.nodes.Sheet;

/**
 * One group of the property sheet; the same Sheet.Set is returned each time, so properties put
 * into it show in the sheet.
 */
public class PropertyGroupSet {

    private final Sheet.Set propertyGroup = new Sheet.Set();

    public PropertyGroupSet(String groupName) {
        propertyGroup.setName(groupName);
        propertyGroup.setDisplayName(groupName);
    }

    public Sheet.Set getPropertyGroup() {
        return propertyGroup;
    }
}
