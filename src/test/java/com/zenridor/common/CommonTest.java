package com.zenridor.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class CommonTest {

    @Test
    void numbersIgnoreTheLocale() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234567.89", NumberUtil.numberFormat(1234567.891, "2"));
            assertEquals("-0.50", NumberUtil.numberFormat(-0.5, "2"));
        } finally {
            Locale.setDefault(old);
        }
        assertEquals("5", NumberUtil.numberFormat(5.4, "0"));
        assertEquals("655.35", NumberUtil.numberFormat(65535 / 100.0, "2"));
        // "" and null mean no fraction digits; rounding is half up
        assertEquals("1235", NumberUtil.numberFormat(1234.5, ""));
        assertEquals("1235", NumberUtil.numberFormat(1234.5, null));
        assertEquals("2147483647", NumberUtil.numberFormat(2147483647.0, "0"));
    }

    @Test
    void intNumbers() {
        assertEquals(0, NumberUtil.getIntNumber(""));
        assertEquals(0, NumberUtil.getIntNumber(null));
        assertEquals(0, NumberUtil.getIntNumber("1.5"));
        assertEquals(-3, NumberUtil.getIntNumber("-3"));
    }

    @Test
    void decimalNumbers() {
        assertTrue(NumberUtil.isDecimalNum("-5"));
        assertTrue(NumberUtil.isDecimalNum(NumberUtil.numberFormat(-1234.567, "2")));
        for (String no : new String[]{null, "", "abc", "1e5", "NaN", "Infinity", "1,5", "1.", "- 1"}) {
            assertFalse(NumberUtil.isDecimalNum(no), no);
        }
    }

    @Test
    void textsAndTheirFallbacks() {
        LWEI18N i18n = LWEI18N.getInstance();
        assertEquals("fallback", i18n.getProperty("i18n.no.such.key", "fallback"));
        // LogoWidget matches property events against these texts with these fallbacks, while the
        // events fire under i18n.<property id> with the raw id as fallback
        String[][] keys = {{"Size", "Size"}, {"Location", "Location"}, {"Tag_Id", "Tag Id"},
            {"TREND_VIEW_TAGS", "Trend View Variable"}, {"DeviceName", "IOT Thing Name"},
            {"LINK_TARGET", "Link Target"}, {"PDF_FILE", "PDF FILE"}};
        for (String[] k : keys) {
            assertEquals(k[1], i18n.getProperty("i18n.PROPERTY_" + k[0], null), k[0]);
        }
        assertEquals("PDF FILE", i18n.getProperty("i18n.PROPERTY_LINK_PDF", null));
        assertEquals("Block Type", i18n.getProperty("i18n.PROPERTY_BlockType", "PROPERTY_BlockType"));
    }

    @Test
    void percentArguments() {
        LWEI18N i18n = LWEI18N.getInstance();
        assertEquals("File not found: js/a.js !Please check the xml file.",
                i18n.getProperty("i18n.action.component.file.error.notFound", "?", new String[]{"js/a.js"}));
        assertEquals("1 of 2, %", i18n.getProperty("i18n.no.such.key", "% of %, %", new String[]{"1", "2"}));
    }

    @Test
    void etcPathEndsWithASeparator() {
        String old = System.getProperty("zenridor.etc");
        System.setProperty("zenridor.etc", "/opt/etc");
        try {
            assertEquals("/opt/etc" + java.io.File.separator, LWECommonUtils.getEtcPath());
        } finally {
            if (old == null) {
                System.clearProperty("zenridor.etc");
            } else {
                System.setProperty("zenridor.etc", old);
            }
        }
        assertTrue(LWECommonUtils.getEtcPath().endsWith(java.io.File.separator));
        assertNotNull(LWEImageUtils.class.getClassLoader().getResource(LWEImageUtils.getIconResouce("send2Back", "png")));
        assertNotNull(LWECommonUtils.LWE_DEFAULT_ICON_LIST.get(0));
    }
}
