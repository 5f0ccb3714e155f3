package com.zenridor.editor.component.customize;

/**
 * One property element of a descriptor. Only className and id are required; a null field means
 * the attribute was absent and the property keeps what its own constructor set.
 */
public class TCustomizePropertyObj {
    String className;
    String id;
    String group;
    String value;
    String jsMethod;
    String editor;
    boolean visiable = true;

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public String getValue() {
        return value;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public String getEditor() {
        return editor;
    }

    public boolean isVisiable() {
        return visiable;
    }
}
