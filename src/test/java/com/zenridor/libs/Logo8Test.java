package com.zenridor.libs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class Logo8Test {

    private static final List<String> VM_TYPES = Arrays.asList(Logo8.BLOCKTYPE_VARIABLE,
            Logo8.BLOCKTYPE_VARIABLE_BYTE, Logo8.BLOCKTYPE_VARIABLE_WORD, Logo8.BLOCKTYPE_VARIABLE_DWORD);

    @Test
    void defaultBlockNumbersAreTheTypePlusOne() {
        assertEquals("I1", Logo8.getBlockNumberByType(Logo8.BLOCKTYPE_DIGITAL_INPUT) + 1);
        assertEquals("AI1", Logo8.getBlockNumberByType(Logo8.BLOCKTYPE_ANALOG_INPUT) + 1);
        assertEquals(Logo8.BLOCKNUM_CURSOR_KEY, Logo8.getBlockNumberByType("Cursor Key"));
        assertEquals(Logo8.BLOCKNUM_FUNCTION_KEY, Logo8.getBlockNumberByType("Function Key"));
        assertEquals(Logo8.BLOCKNUM_SHIFT_REGISTER, Logo8.getBlockNumberByType("Shift Register"));
        assertNull(Logo8.getBlockNumberByType(null));
    }

    @Test
    void blockCounts() {
        assertEquals(0, Logo8.getBlockMumberCountByType(null));
        assertEquals(0, Logo8.getBlockMumberCountByType(Logo8.BLOCKTYPE_VARIABLE_WORD));
        // the block-number editor lists registers 1..count-1 with 8 bits each
        assertTrue(Logo8.getBlockMumberCountByType("Shift Register") >= 1);
        for (String type : Logo8.DIGITAL_BLOCKTYPES) {
            assertTrue(VM_TYPES.contains(type) || Logo8.getBlockMumberCountByType(type) > 0, type);
        }
    }

    @Test
    void blockTypeLists() {
        List<String> digital = Arrays.asList(Logo8.DIGITAL_BLOCKTYPES);
        List<String> analog = Arrays.asList(Logo8.ANALOG_BLOCKTYPES);
        List<String> both = new ArrayList<String>(digital);
        both.retainAll(analog);
        assertTrue(both.isEmpty());
        assertTrue(digital.contains(Logo8.BLOCKTYPE_DIGITAL_INPUT));
        assertTrue(analog.contains(Logo8.BLOCKTYPE_ANALOG_INPUT));
        assertTrue(digital.containsAll(Arrays.asList(Logo8.CLICK_BUTTON_BLOCKTYPES)));
        assertTrue(digital.containsAll(Arrays.asList(Logo8.HOLD_BUTTON_BLOCKTYPES)));
        assertTrue(digital.containsAll(Arrays.asList("Cursor Key", "Function Key", "Shift Register")));
        assertNotEquals(Logo8.MOUSEMODE_CLICK, Logo8.MOUSEMODE_HOLD);
        // only the variable-memory types contain "V"; no type contains "<"
        List<String> all = new ArrayList<String>(digital);
        all.addAll(analog);
        assertTrue(all.containsAll(VM_TYPES));
        for (String type : all) {
            assertEquals(VM_TYPES.contains(type), type.contains("V"), type);
            assertFalse(type.contains("<"));
        }
        assertEquals(Logo8.BLOCK_FORMAT_UNSIGNED, Logo8.ANALOG_BLOCK_FORMAT_SET[0]);
        assertTrue(Arrays.asList(Logo8.BLOCK_FORMAT_SET).containsAll(
                Arrays.asList(Logo8.BLOCK_FORMAT_HEX, Logo8.BLOCK_FORMAT_BINARY)));
    }

    @Test
    void analogRanges() {
        String ai = Logo8.BLOCKTYPE_ANALOG_INPUT;
        String unsigned = Logo8.BLOCK_FORMAT_UNSIGNED;
        assertTrue(Logo8.getAnalogBlockMaximumValueByTypeAndFormat(ai, unsigned) >= 1000);
        assertTrue(Logo8.getAnalogBlockMinimumValueByTypeAndFormat(ai, unsigned) <= 0);
        assertEquals(65535, Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_WORD, unsigned));
        assertEquals(0, Logo8.getAnalogBlockMinimumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_WORD, Logo8.BLOCK_FORMAT_HEX));
        assertEquals(-128, Logo8.getAnalogBlockMinimumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_BYTE, "Signed"));
        assertEquals(2147483647.0, Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_DWORD, "Signed"));
        // a multi-selection or a fresh property passes null
        double max = Logo8.getAnalogBlockMaximumValueByTypeAndFormat(null, null);
        double min = Logo8.getAnalogBlockMinimumValueByTypeAndFormat(null, null);
        assertTrue(Double.isFinite(max) && Double.isFinite(min) && min < max);
    }

    @Test
    void bindingValuesForTheScripts() {
        assertEquals("VM", DataBindingUtils.getRangeByBlockType(Logo8.BLOCKTYPE_VARIABLE_BYTE));
        assertEquals("AI", DataBindingUtils.getRangeByBlockType(Logo8.BLOCKTYPE_ANALOG_INPUT));
        assertEquals("S", DataBindingUtils.getRangeByBlockType("Shift Register"));
        assertEquals("2.1", DataBindingUtils.getAddressByBlockNumberOrVM("S2.1"));
        assertEquals("12.3", DataBindingUtils.getAddressByBlockNumberOrVM("12.3"));
        assertEquals("word", DataBindingUtils.getTypeByAccessMode(Logo8.ACCESSMODE_WORD));
    }
}
