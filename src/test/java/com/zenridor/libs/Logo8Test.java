/*
 * Checks the value ranges Logo8 reports for analog blocks, looked up by block type and display
 * format, such as 0 to 1000 for a signed analog input.
 */
package com.zenridor.libs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Logo8Test {

    @Test
    void analogRanges() {
        String signed = Logo8.BLOCK_FORMAT_SIGNED;
        assertEquals(1000, Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_ANALOG_INPUT, signed));
        assertEquals(0, Logo8.getAnalogBlockMinimumValueByTypeAndFormat(Logo8.BLOCKTYPE_ANALOG_INPUT, signed));
        assertEquals(65535, Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_WORD, Logo8.BLOCK_FORMAT_UNSIGNED));
        assertEquals(0, Logo8.getAnalogBlockMinimumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_WORD, Logo8.BLOCK_FORMAT_HEX));
        assertEquals(-128, Logo8.getAnalogBlockMinimumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_BYTE, signed));
        // 2147483647 is Integer.MAX_VALUE, the top of the signed 32-bit range for a double-word
        // variable.
        assertEquals(2147483647.0, Logo8.getAnalogBlockMaximumValueByTypeAndFormat(Logo8.BLOCKTYPE_VARIABLE_DWORD, signed));
    }
}
