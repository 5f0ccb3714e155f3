package com.zenridor.editor.component.property;

import java.util.regex.Pattern;

/**
 * Joins several values into one XML text and splits it again. The separator is '|', which
 * appears neither in numbers, colours, JSON nor file names, while ',' may be a value itself (a
 * thousands symbol). A single value is written unchanged.
 */
public final class XmlPropertyHander {

    public static final String SEPARATOR = "|";

    private XmlPropertyHander() {
    }

    public static String getXmlValueFromPropertyValues(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(values[i] == null ? "" : String.valueOf(values[i]));
        }
        return sb.toString();
    }

    /**
     * Splits at every separator and keeps trailing empty parts; null or "" gives no parts.
     */
    public static String[] getPropertyValueFromXmlString(String xmlValue) {
        if (xmlValue == null || xmlValue.isEmpty()) {
            return new String[0];
        }
        return xmlValue.split(Pattern.quote(SEPARATOR), -1);
    }
}
