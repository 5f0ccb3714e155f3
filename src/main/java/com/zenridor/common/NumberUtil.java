package com.zenridor.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Number text as the property sheet and the page scripts use it: a '.' separator, no grouping
 * and no exponent, whatever the default locale.
 */
public class NumberUtil {

    private static final Pattern DECIMAL = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** The integer of the text; null, "" and text that is no integer give 0. */
    public static int getIntNumber(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** The value rounded half up to {@code places} fraction digits ("" or null: none). */
    public static String numberFormat(double value, String places) {
        return BigDecimal.valueOf(value).setScale(getIntNumber(places), RoundingMode.HALF_UP).toPlainString();
    }

    /** True for a plain, optionally negative decimal such as "-5" or "1.25". */
    public static boolean isDecimalNum(String text) {
        return text != null && DECIMAL.matcher(text).matches();
    }
}
