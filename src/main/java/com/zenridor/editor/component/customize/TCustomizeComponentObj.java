/*
 * Holds the parsed descriptor of a customized component in package-private fields that code in the
 * same package assigns directly. The getters expose them, and the three lists are returned live,
 * so a caller that adds to a returned list changes this object.
 */
package com.zenridor.editor.component.customize;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a customized component's XML descriptor, filled by CustomizeComponentReader.
 * The type ("basic", "digital" or "analog") chooses the component class.
 */
public class TCustomizeComponentObj {
    /**
     * Stays "basic" unless the descriptor assigns another type.
     */
    String type = "basic";
    String name;
    String displayName;
    String group;
    String htmlFileName;
    TCustomizeSizeObj size;
    /**
     * These start empty rather than null, so a descriptor with no script, style or property
     * entries yields empty lists.
     */
    List<String> jsFiles = new ArrayList<String>();
    List<String> cssFiles = new ArrayList<String>();
    List<TCustomizePropertyObj> properties = new ArrayList<TCustomizePropertyObj>();

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroup() {
        return group;
    }

    public String getHtmlFileName() {
        return htmlFileName;
    }

    public void setHtmlFileName(String htmlFileName) {
        this.htmlFileName = htmlFileName;
    }

    public TCustomizeSizeObj getSize() {
        return size;
    }

    public List<String> getJsFiles() {
        return jsFiles;
    }

    public List<String> getCssFiles() {
        return cssFiles;
    }

    public List<TCustomizePropertyObj> getProperties() {
        return properties;
    }
}
