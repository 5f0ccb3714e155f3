/*
 * Checks how binding a tag sets and locks a component's block fields, using the variables of the
 * example project. Setting a tag name looks up a variable. If the variable fits the component
 * kind, its tag id, block type, block number, access mode, length and device are copied, and those
 * fields are disabled. Choosing the default tag clears the id and restores editable defaults.
 * Other tests cover how the block type drives access mode, number, mode and editor, how number and
 * access mode changes reset the length, how mouse mode unbinds a button, and how the local device
 * reaches the script.
 */
package com.zenridor.editor.component.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.editor.component.AnalogValueComponent;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.CustomizedComponent;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.editor.component.property.editor.VMPropertyEditor;
import com.zenridor.libs.Logo8;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.filesystems.FileUtil;

/**
 * The binding rules, against the variables of the example project.
 */
class LogoBindingPropertyTest {

    /**
     * The projects that were open before the class ran; restoreOpenProjects reopens them.
     */
    private static Project[] before;
    private static Project example;

    /**
     * The variables are read from the first open project, so the example is opened alone.
     */
    @BeforeAll
    static void openExampleProject() throws Exception {
        before = OpenProjects.getDefault().getOpenProjects();
        OpenProjects.getDefault().close(before);
        example = ProjectManager.getDefault().findProject(FileUtil.toFileObject(new File("example").getAbsoluteFile()));
        OpenProjects.getDefault().open(new Project[]{example}, false);
        // Waits for the open to finish before any test looks up a variable.
        OpenProjects.getDefault().openProjects().get();
    }

    @AfterAll
    static void restoreOpenProjects() throws Exception {
        OpenProjects.getDefault().close(new Project[]{example});
        // Reopens what was open before the class ran and waits for that to finish.
        OpenProjects.getDefault().open(before, false);
        OpenProjects.getDefault().openProjects().get();
    }

    private static String value(ComponentProperty p) {
        // String.valueOf turns a null value into the text null, and values that are not strings
        // into their string form, so the lists compare as strings.
        return String.valueOf(p.getValue());
    }

    @Test
    void bindingCopiesTheVariableAndLocksTheFieldsUnbindingFreesThem() {
        CustomizedComponent c = new CustomizedComponent();
        List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        PropertyChangeListener l = events::add;
        c.addPropertyListener(l);

        // Pump binds: the tag id comes from the project's variables, and the first event, named
        // Tag Id, carries that id as its new value.
        c.getTagName().setValue("Pump");
        assertEquals("3f1c2a10-0002-4c5e-9a01-000000000002", c.getTagName().getTagID());
        assertEquals("Tag Id", events.get(0).getPropertyName());
        assertEquals("3f1c2a10-0002-4c5e-9a01-000000000002", events.get(0).getNewValue());
        // The variable gives block Q1 with bit access and length 1, on the local device.
        assertEquals(List.of("Q", "Q1", Logo8.ACCESSMODE_BIT, "1", Logo8.LOCAL_DEVICE_TEXT),
                List.of(value(c.getBlockType()), value(c.getBlockNumber()), value(c.getAccessMode()),
                        value(c.getLength()), value(c.getDeviceName())));
        // Every bound field is disabled.
        for (ComponentProperty p : bindingFields(c)) {
            assertFalse(p.isEnabled(), p.getId());
        }

        // The device is changed before unbinding, so the reset to the local device below is
        // visible.
        c.getDeviceName().setValue("Boiler");
        events.clear();
        // Unbinding sends an empty string, not null, as the new tag id. It also resets block type
        // and number to the first digital input and enables the fields again.
        c.getTagName().setValue(TagSelectPropertyEditor.DEFAULT_TAG);
        assertNull(c.getTagName().getTagID());
        assertEquals("", events.get(0).getNewValue());
        assertEquals(Logo8.BLOCKTYPE_DIGITAL_INPUT, c.getBlockType().getValue());
        assertEquals(Logo8.BLOCKTYPE_DIGITAL_INPUT + "1", c.getBlockNumber().getValue());
        assertEquals(Logo8.LOCAL_DEVICE_TEXT, c.getDeviceName().getValue());
        assertTrue(c.getBlockType().isEnabled());
        assertTrue(c.getBlockNumber().isEnabled());
        assertTrue(c.getDeviceName().isEnabled());
    }

    private static List<ComponentProperty> bindingFields(ILogoComponent c) {
        return List.of(c.getBlockType(), c.getBlockNumber(), c.getAccessMode(), c.getLength(), c.getDeviceName());
    }

    @Test
    void aVariableOfTheWrongKindIsNotBoundAndUndoFallsBackToNoTag() {
        CustomizedComponent digital = new CustomizedComponent();
        // Temperature is not bound on a digital component. The name is kept, but there is no tag
        // id, and the block fields keep their editable defaults.
        digital.getTagName().setValue("Temperature");
        assertEquals("Temperature", digital.getTagName().getValue());
        assertNull(digital.getTagName().getTagID());
        assertEquals(Logo8.BLOCKTYPE_DIGITAL_INPUT, digital.getBlockType().getValue());
        assertTrue(digital.getBlockType().isEnabled());

        // When flagged as an undo, the same refused name is replaced with the default tag.
        digital.getTagName().setIsUndoAction(true);
        digital.getTagName().setValue("Temperature");
        assertEquals(TagSelectPropertyEditor.DEFAULT_TAG, digital.getTagName().getValue());

        AnalogValueComponent analog = new AnalogValueComponent();
        // The analog component refuses Pump, while Level binds to VB 2 with byte access.
        analog.getTagName().setValue("Pump");
        assertNull(analog.getTagName().getTagID());
        analog.getTagName().setValue("Level");
        assertEquals(List.of("VB", "2", Logo8.ACCESSMODE_BYTE),
                List.of(value(analog.getBlockType()), value(analog.getBlockNumber()), value(analog.getAccessMode())));
    }

    @Test
    void theBlockTypeSetsModeAccessModeNumberAndEditor() {
        AnalogValueComponent analog = new AnalogValueComponent();
        ComponentProperty mode = analog.getProperty(ComponentConstants.PROPERTY_MODE);
        // Mode is turned on first, so the analog input step below can be seen to turn it off.
        mode.setValue(Boolean.TRUE);

        // A variable dword block gets dword access, number 0.0 and the VM editor, and leaves mode
        // enabled.
        analog.getBlockType().setValue(Logo8.BLOCKTYPE_VARIABLE_DWORD);
        assertEquals(Logo8.ACCESSMODE_DWORD, analog.getAccessMode().getValue());
        assertEquals("0.0", analog.getBlockNumber().getValue());
        assertEquals(VMPropertyEditor.class, analog.getBlockNumber().getValue("propertyEditor"));
        assertTrue(mode.isEnabled());
        analog.getBlockType().setValue(Logo8.BLOCKTYPE_VARIABLE_BYTE);
        assertEquals(Logo8.ACCESSMODE_BYTE, analog.getAccessMode().getValue());

        // An analog input gets word access and AI1, and forces mode off and disables it.
        analog.getBlockType().setValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
        assertEquals(Logo8.ACCESSMODE_WORD, analog.getAccessMode().getValue());
        assertEquals("AI1", analog.getBlockNumber().getValue());
        assertEquals(Boolean.FALSE, mode.getValue());
        assertFalse(mode.isEnabled());

        // A name that is not a block type is ignored, and the previous type stays.
        analog.getBlockType().setValue("<none>");
        assertEquals(Logo8.BLOCKTYPE_ANALOG_INPUT, analog.getBlockType().getValue());

        CustomizedComponent digital = new CustomizedComponent();
        // Digital types can be set by display name. A shift register starts at 1.1 and a cursor
        // key at 1, each after its Logo8 prefix.
        digital.getBlockType().setValue("Shift Register");
        assertEquals(Logo8.BLOCKNUM_SHIFT_REGISTER + "1.1", digital.getBlockNumber().getValue());
        assertEquals(Logo8.ACCESSMODE_BIT, digital.getAccessMode().getValue());
        digital.getBlockType().setValue("Cursor Key");
        assertEquals(Logo8.BLOCKNUM_CURSOR_KEY + "1", digital.getBlockNumber().getValue());
    }

    @Test
    void aNewBlockNumberOrAccessModeResetsTheLength() {
        AnalogValueComponent analog = new AnalogValueComponent();
        // Length 4 goes back to 1 after a new block number, and again after the access mode
        // changes to dword. Setting dword a second time is no change, so 4 stays.
        analog.getLength().setValue(4);
        analog.getBlockNumber().setValue("AI2");
        assertEquals(1, analog.getLength().getValue());
        analog.getLength().setValue(4);
        analog.getAccessMode().setValue(Logo8.ACCESSMODE_DWORD);
        assertEquals(1, analog.getLength().getValue());
        analog.getLength().setValue(4);
        analog.getAccessMode().setValue(Logo8.ACCESSMODE_DWORD);
        assertEquals(4, analog.getLength().getValue());
    }

    @Test
    void theMouseModeUnbindsAndPicksButtonBlockTypesAndDevice() {
        PushButtonComponent button = new PushButtonComponent();
        ComponentProperty mouseMode = button.getProperty(ComponentConstants.PROPERTY_MOUSE_MODE);
        // AlarmFlag binds the button, so the mouse mode switch below has a tag to clear.
        button.getTagName().setValue("AlarmFlag");
        assertEquals("3f1c2a10-0003-4c5e-9a01-000000000003", button.getTagName().getTagID());

        // Hold unbinds the tag, takes the first hold block type with number 1, and disables the
        // device; the script call names the mode Hold.
        mouseMode.setValue(Logo8.MOUSEMODE_HOLD);
        assertEquals(TagSelectPropertyEditor.DEFAULT_TAG, button.getTagName().getValue());
        assertNull(button.getTagName().getTagID());
        assertEquals(Logo8.HOLD_BUTTON_BLOCKTYPES[0], button.getBlockType().getValue());
        assertEquals(Logo8.getBlockNumberByType(Logo8.HOLD_BUTTON_BLOCKTYPES[0]) + "1", button.getBlockNumber().getValue());
        assertFalse(button.getDeviceName().isEnabled());
        assertTrue(mouseMode.getJSInterface("w1", Logo8.MOUSEMODE_HOLD).contains("\"Hold\""));

        // Click takes the first click block type and enables the device again.
        mouseMode.setValue(Logo8.MOUSEMODE_CLICK);
        assertEquals(Logo8.CLICK_BUTTON_BLOCKTYPES[0], button.getBlockType().getValue());
        assertTrue(button.getDeviceName().isEnabled());
    }

    @Test
    void theLocalDeviceReachesTheScriptAsNoDevice() {
        CustomizedComponent c = new CustomizedComponent();
        // The local device text is sent as an empty device name; any other name is passed as it
        // is.
        assertEquals("editJs.updateDeviceName(\"w1\",\"\")", c.getDeviceName().getJSInterface("w1", Logo8.LOCAL_DEVICE_TEXT));
        assertEquals("editJs.updateDeviceName(\"w1\",\"Boiler\")", c.getDeviceName().getJSInterface("w1", "Boiler"));
    }
}
