package com.zenridor.libs;

import java.util.Arrays;
import java.util.List;

/**
 * The blocks of the PLC that components bind to. A plain block type is also the prefix
 * of its block numbers ("I" gives I1, I2, ...); cursor keys, function keys and shift registers
 * are named types with the prefixes C, F and S. The variable-memory types V, VB, VW and VD are
 * the only types containing "V" and are addressed as "0.0".
 */
public class Logo8 {

    public static final String DIGITAL = "Digital";
    public static final String ANALOG = "Analog";

    public static final String BLOCKTYPE_DIGITAL_INPUT = "I";
    public static final String BLOCKTYPE_DIGITAL_OUTPUT = "Q";
    public static final String BLOCKTYPE_DIGITAL_MARKER = "M";
    public static final String BLOCKTYPE_ANALOG_INPUT = "AI";
    private static final String BLOCKTYPE_ANALOG_OUTPUT = "AQ";
    private static final String BLOCKTYPE_ANALOG_MARKER = "AM";
    public static final String BLOCKTYPE_VARIABLE = "V";
    public static final String BLOCKTYPE_VARIABLE_BYTE = "VB";
    public static final String BLOCKTYPE_VARIABLE_WORD = "VW";
    public static final String BLOCKTYPE_VARIABLE_DWORD = "VD";

    public static final String BLOCKNUM_CURSOR_KEY = "C";
    public static final String BLOCKNUM_FUNCTION_KEY = "F";
    public static final String BLOCKNUM_SHIFT_REGISTER = "S";

    public static final String ACCESSMODE_BIT = "Bit";
    public static final String ACCESSMODE_BYTE = "Byte";
    public static final String ACCESSMODE_WORD = "Word";
    public static final String ACCESSMODE_DWORD = "DWord";
    public static final String[] ACCESSMODES = {ACCESSMODE_BIT, ACCESSMODE_BYTE, ACCESSMODE_WORD, ACCESSMODE_DWORD};

    public static final String BLOCK_FORMAT_UNSIGNED = "Unsigned";
    public static final String BLOCK_FORMAT_SIGNED = "Signed";
    public static final String BLOCK_FORMAT_HEX = "Hex";
    public static final String BLOCK_FORMAT_BINARY = "Binary";
    /** The formats of an analog value; the other analog components show numbers only. */
    public static final String[] BLOCK_FORMAT_SET = {BLOCK_FORMAT_UNSIGNED, BLOCK_FORMAT_SIGNED, BLOCK_FORMAT_HEX, BLOCK_FORMAT_BINARY};
    public static final String[] ANALOG_BLOCK_FORMAT_SET = {BLOCK_FORMAT_UNSIGNED, BLOCK_FORMAT_SIGNED};

    public static final String MOUSEMODE_CLICK = "click";
    public static final String MOUSEMODE_HOLD = "hold";

    /** The name of the PLC the editor works on, as opposed to the project's IoT things. */
    public static final String LOCAL_DEVICE_TEXT = "Local Device";

    public static final String[] DIGITAL_BLOCKTYPES = {BLOCKTYPE_DIGITAL_INPUT, BLOCKTYPE_DIGITAL_OUTPUT,
        BLOCKTYPE_DIGITAL_MARKER, BLOCKTYPE_VARIABLE, "Cursor Key", "Function Key", "Shift Register"};
    public static final String[] ANALOG_BLOCKTYPES = {BLOCKTYPE_ANALOG_INPUT, BLOCKTYPE_ANALOG_OUTPUT,
        BLOCKTYPE_ANALOG_MARKER, BLOCKTYPE_VARIABLE_BYTE, BLOCKTYPE_VARIABLE_WORD, BLOCKTYPE_VARIABLE_DWORD};
    /** A clicked button sets a marker or a variable bit. */
    public static final String[] CLICK_BUTTON_BLOCKTYPES = {BLOCKTYPE_DIGITAL_MARKER, BLOCKTYPE_VARIABLE};
    /** A held button presses one of the local device's keys. */
    public static final String[] HOLD_BUTTON_BLOCKTYPES = {"Cursor Key", "Function Key"};

    private static final List<String> TYPES = Arrays.asList(BLOCKTYPE_DIGITAL_INPUT, BLOCKTYPE_DIGITAL_OUTPUT,
            BLOCKTYPE_DIGITAL_MARKER, BLOCKTYPE_ANALOG_INPUT, BLOCKTYPE_ANALOG_OUTPUT, BLOCKTYPE_ANALOG_MARKER,
            "Cursor Key", "Function Key", "Shift Register");
    private static final int[] COUNTS = {24, 20, 64, 8, 8, 64, 4, 4, 4};

    /** The number of blocks of the type; 0 for null, unknown and variable-memory types. */
    public static int getBlockMumberCountByType(String blockType) {
        int i = TYPES.indexOf(blockType);
        return i < 0 ? 0 : COUNTS[i];
    }

    /** The prefix of the type's block numbers; a plain type (or null) is its own prefix. */
    public static String getBlockNumberByType(String blockType) {
        if ("Cursor Key".equals(blockType)) {
            return BLOCKNUM_CURSOR_KEY;
        } else if ("Function Key".equals(blockType)) {
            return BLOCKNUM_FUNCTION_KEY;
        } else if ("Shift Register".equals(blockType)) {
            return BLOCKNUM_SHIFT_REGISTER;
        }
        return blockType;
    }

    /**
     * The largest value a block holds in the format. Analog inputs and outputs run 0..1000; the
     * other types by their width (VB 8 bits, VD 32 bits, else 16): unsigned, hex and binary from
     * 0, signed around 0. Null type or format count as a word and unsigned.
     */
    public static double getAnalogBlockMaximumValueByTypeAndFormat(String blockType, String format) {
        if (isAnalogIO(blockType)) {
            return 1000;
        }
        double size = Math.pow(2, getBits(blockType));
        return BLOCK_FORMAT_SIGNED.equals(format) ? size / 2 - 1 : size - 1;
    }

    /** The smallest value a block holds in the format, see the maximum. */
    public static double getAnalogBlockMinimumValueByTypeAndFormat(String blockType, String format) {
        if (isAnalogIO(blockType) || !BLOCK_FORMAT_SIGNED.equals(format)) {
            return 0;
        }
        return -Math.pow(2, getBits(blockType)) / 2;
    }

    private static boolean isAnalogIO(String blockType) {
        return BLOCKTYPE_ANALOG_INPUT.equals(blockType) || BLOCKTYPE_ANALOG_OUTPUT.equals(blockType);
    }

    private static int getBits(String blockType) {
        if (BLOCKTYPE_VARIABLE_BYTE.equals(blockType)) {
            return 8;
        } else if (BLOCKTYPE_VARIABLE_DWORD.equals(blockType)) {
            return 32;
        }
        return 16;
    }
}
