package com.zenridor.editor.component.customize;

import com.zenridor.editor.component.ComponentConstants;

/**
 * The script file a jsMethod names. "js/loginJS.update(a)" gives the path "js/loginJS.js",
 * relative to the descriptor's folder, and the file name "loginJS.js". A method without a
 * separator, such as the empty default, names no file: both stay null.
 */
public class PropertyJsMethod {
    private String path;
    private String fileName;

    public static PropertyJsMethod getPropetyJsMethod(String jsMethod) {
        PropertyJsMethod method = new PropertyJsMethod();
        int sep = jsMethod.lastIndexOf(ComponentConstants.JS_METHOD_SEPARATOR);
        if (sep < 0) {
            return method;
        }
        // the script object is the call's text up to its first "." or "("
        String object = jsMethod.substring(sep + 1).split("[.(]")[0];
        method.fileName = object + ".js";
        method.path = jsMethod.substring(0, sep + 1) + method.fileName;
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
