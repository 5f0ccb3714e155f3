/*
 * Exercises the property sheet editors through the helpers below. wrap builds the node's undoable
 * wrapper, attach gives a wrapper's editor an env over one node per selected component plus the
 * first component's value, and commit writes the editor's value back into the property. The cases
 * cover editors that store codes but show labels, choice lists that depend on other properties or
 * on several selected components, text parsing that rejects bad input with
 * IllegalArgumentException, image import into a project folder, the dynamic colour range rows and
 * a tag list read from an opened project's variables.json.
 */
package com.zenridor.editor.component.property.editor;

import static org.junit.jupiter.api.Assertions.*;

import com.zenridor.editor.component.AnalogBarComponent;
import com.zenridor.editor.component.AnalogTextComponent;
import com.zenridor.editor.component.AnalogTimeComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.CustomizedComponent;
import com.zenridor.editor.component.DigitalComponent;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.RectangleComponent;
import com.zenridor.editor.component.property.AnalogRainbowProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;
import com.zenridor.editor.component.property.model.ImageObj;
import com.zenridor.libs.Logo8;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;

/**
 * Each editor as the property sheet uses it: created from the property's "propertyEditor"
 * attribute, attached to the selected ComponentNodes, given the property's value, edited as text,
 * and its value written back into the property.
 */
public class PropertyEditorsTest {

	/** The sheet's wrapper of the component property with the given id, on the component's node. */
	static Node.Property<?> wrap(ComponentNode node, String id) throws Exception {
		// The wrapper is an inner class of the node, typed by the property's own value class, and
		// it supplies the editor the sheet would use.
		ComponentProperty<?> prop = node.getComp().getProperty(id);
		return node.new UndoableComponentProperty(prop, prop.getValueClassType(), "value");
	}

	/** The property's editor, attached to the nodes of the components and given the property's value. */
	static PropertyEditor attach(String id, Component... comps) throws Exception {
		Node[] nodes = new Node[comps.length];
		for (int i = 0; i < comps.length; i++) {
			// Each component gets its own node, so the env lists every selected component. Editors
			// whose choices depend on the selection, such as the length list, can then merge
			// across them.
			nodes[i] = new ComponentNode(null, comps[i]);
		}
		// Only the first component supplies the wrapper and the starting value; the other nodes
		// take part only through the env.
		Node.Property<?> prop = wrap((ComponentNode) nodes[0], id);
		PropertyEditor editor = prop.getPropertyEditor();
		((ExPropertyEditor) editor).attachEnv(PropertyEnv.create(prop, (Object[]) nodes));
		editor.setValue(comps[0].getProperty(id).getValue());
		return editor;
	}

	/**
	 * The unchecked cast lets any editor value be written; a wrong type would surface only inside
	 * the property.
	 */
	@SuppressWarnings("unchecked")
	static void commit(Component comp, String id, PropertyEditor editor) {
		((ComponentProperty<Object>) comp.getProperty(id)).setValue(editor.getValue());
	}

	@Test
	public void codeEditorsStoreCodesAndShowLabels() throws Exception {
		RectangleComponent rect = new RectangleComponent();
		PropertyEditor style = attach("PROPERTY_BorderStyle", rect);
		// The editor shows a label while the property stores a code: picking "Dotted" stores "0",
		// and the script for "0" names the dotted style.
		assertEquals("Solid", style.getAsText());
		style.setAsText("Dotted");
		commit(rect, "PROPERTY_BorderStyle", style);
		assertEquals("0", rect.getProperty("PROPERTY_BorderStyle").getValue());
		assertTrue(rect.getProperty("PROPERTY_BorderStyle").getJSInterface("r1", "0").contains("dotted"));
	}

	@Test
	public void timeFormatOffersYearlyAndWeeklyOnlyForPrivateTagOrVW() throws Exception {
		AnalogTimeComponent time = new AnalogTimeComponent();
		PropertyEditor format = attach("PROPERTY_TIME_FORMAT", time);
		// Without a tag, six formats are offered. Choosing the yearly one stores code "4", sets
		// the block type to VW and disables it.
		assertEquals(6, format.getTags().length);
		format.setAsText("Yearly (Month Day)");
		commit(time, "PROPERTY_TIME_FORMAT", format);
		assertEquals("4", time.getProperty("PROPERTY_TIME_FORMAT").getValue());
		assertEquals(Logo8.BLOCKTYPE_VARIABLE_WORD, time.getProperty("PROPERTY_BlockType").getValue());
		assertFalse(time.getProperty("PROPERTY_BlockType").isEnabled());

		AnalogTimeComponent bound = new AnalogTimeComponent();
		bound.getProperty("PROPERTY_Tag_Name").setValue("AnyTag");
		// Once a tag is bound, only four formats are offered.
		assertEquals(4, attach("PROPERTY_TIME_FORMAT", bound).getTags().length);

		// A yearly format kept while only the four units are offered is still shown and kept.
		bound.getProperty("PROPERTY_TIME_FORMAT").setValue("4");
		PropertyEditor yearly = attach("PROPERTY_TIME_FORMAT", bound);
		assertEquals("Yearly (Month Day)", yearly.getAsText());
		assertEquals("4", yearly.getValue());
		// A label outside the offered list is rejected, as the Monthly attempt shows.
		assertThrows(IllegalArgumentException.class, () -> yearly.setAsText("Monthly"));
	}

	@Test
	public void stepSizeIsClampedToFiveToFifty() throws Exception {
		TrendViewXAxisTotalStepSizePropertyEditor step = new TrendViewXAxisTotalStepSizePropertyEditor();
		step.setAsText("75");
		// Input is clamped, not rejected: 75 becomes "50" and 3 becomes "5", both stored as
		// strings.
		assertEquals("50", step.getValue());
		step.setAsText("3");
		assertEquals("5", step.getValue());
	}

	@Test
	public void lengthChoicesFollowBlockNumberAndAccessMode() throws Exception {
		DigitalComponent digital = new DigitalComponent("Digital");
		digital.getProperty("PROPERTY_BlockNumber").setValue("I5");
		PropertyEditor length = attach("PROPERTY_Length", digital);
		// Block number I5 gives 20 length choices. The committed length is stored as the Integer
		// 3, and 21, one past the list, is rejected.
		assertEquals(20, length.getTags().length);
		length.setAsText("3");
		commit(digital, "PROPERTY_Length", length);
		assertEquals(3, digital.getProperty("PROPERTY_Length").getValue());
		assertThrows(IllegalArgumentException.class, () -> length.setAsText("21"));

		AnalogBarComponent bar = new AnalogBarComponent();
		bar.getProperty("PROPERTY_BlockType").setValue(Logo8.BLOCKTYPE_VARIABLE_WORD);
		bar.getProperty("PROPERTY_BlockNumber").setValue("841");
		// 10 bytes left from VW841: 5 words.
		assertEquals(5, attach("PROPERTY_Length", bar).getTags().length);
		// Both selected: the smaller list applies to both.
		assertEquals(5, attach("PROPERTY_Length", digital, bar).getTags().length);
	}

	@Test
	public void shiftRegisterListsAllFourRegisters() throws Exception {
		DigitalComponent digital = new DigitalComponent("Digital");
		digital.getProperty("PROPERTY_BlockType").setValue("Shift Register");
		// Four shift registers of eight bits give 32 entries, from S1.1 to S4.8.
		String[] numbers = attach("PROPERTY_BlockNumber", digital).getTags();
		assertEquals(32, numbers.length);
		assertEquals("S4.8", numbers[31]);
		digital.getProperty("PROPERTY_BlockNumber").setValue("S4.1");
		// From S4.1, eight length choices remain.
		assertEquals(8, attach("PROPERTY_Length", digital).getTags().length);
	}

	@Test
	public void vmEditorChecksTheAddressAgainstTheVariableMemory() throws Exception {
		AnalogBarComponent bar = new AnalogBarComponent();
		bar.getProperty("PROPERTY_BlockType").setValue(Logo8.BLOCKTYPE_VARIABLE_WORD);
		// The sheet asks a new editor, without its env, whether a click hits the "..." button.
		assertTrue(wrap(new ComponentNode(null, bar), "PROPERTY_BlockNumber").getPropertyEditor().supportsCustomEditor());
		PropertyEditor vm = attach("PROPERTY_BlockNumber", bar);
		assertTrue(vm instanceof VMPropertyEditor);
		// The editor shows the address with its VW prefix but stores only the number: "VW849"
		// stores "849".
		assertEquals("VW0", vm.getAsText());
		assertTrue(vm.supportsCustomEditor());
		vm.setAsText("VW849");
		assertEquals("849", vm.getValue());
		// VW850 is rejected, so 849 is the highest word address accepted here.
		assertThrows(IllegalArgumentException.class, () -> vm.setAsText("VW850"));
		// For the bit block type, parse strips the V prefix: "V3.7" gives "3.7", while "3.8" is
		// rejected.
		assertEquals("3.7", VMPropertyEditor.parse(Logo8.BLOCKTYPE_VARIABLE, "V3.7"));
		assertThrows(IllegalArgumentException.class, () -> VMPropertyEditor.parse(Logo8.BLOCKTYPE_VARIABLE, "3.8"));

		bar.getProperty("PROPERTY_Tag_Name").setValue("AnyTag");
		// Binding a tag turns the custom "..." editor off.
		assertFalse(attach("PROPERTY_BlockNumber", bar).supportsCustomEditor());
	}

	@Test
	public void analogFormatUnitAndIntervalWriteWhatThePropertiesRead() throws Exception {
		AnalogTextComponent text = new AnalogTextComponent();
		PropertyEditor format = attach("PROPERTY_ANALOG_TEXT_FORMAT", text);
		// The format shows the number as entered, with "," as the decimal separator.
		assertEquals("65535", format.getAsText());
		format.setAsText("655,35");
		commit(text, "PROPERTY_ANALOG_TEXT_FORMAT", format);
		// The script gets the demo text, the separator "," and the count of digits after it, "2"
		// for "655,35".
		assertEquals("editJs.updateAnalogTextDemo(\"t\",\"655,35\",\",\",\"2\")",
				text.getProperty("PROPERTY_ANALOG_TEXT_FORMAT").getJSInterface("t", text.getProperty("PROPERTY_ANALOG_TEXT_FORMAT").getValue()));
		// A second separator makes the format invalid.
		assertThrows(IllegalArgumentException.class, () -> format.setAsText("6,55,35"));

		text.getProperty("PROPERTY_UNIT").setValue("<m\\s>");
		PropertyEditor unit = attach("PROPERTY_UNIT", text);
		// A unit with angle brackets and a backslash is shown unchanged. Committing it leaves the
		// stored value equal to what it was, so the editor does not re-escape on the way back.
		assertEquals("<m\\s>", unit.getAsText());
		Object stored = text.getProperty("PROPERTY_UNIT").getValue();
		commit(text, "PROPERTY_UNIT", unit);
		assertEquals(stored, text.getProperty("PROPERTY_UNIT").getValue());

		IntervalTimePropertyEdit interval = new IntervalTimePropertyEdit();
		// Interval tags map to millisecond strings: tag 1 stores "1000" and shows the same tag
		// again, while free text is rejected.
		interval.setAsText(interval.getTags()[1]);
		assertEquals("1000", interval.getValue());
		assertEquals(interval.getTags()[1], interval.getAsText());
		assertThrows(IllegalArgumentException.class, () -> interval.setAsText("fast"));
	}

	@Test
	public void colorEditorParsesTheColour() throws Exception {
		RectangleComponent rect = new RectangleComponent();
		PropertyEditor color = attach("PROPERTY_BorderColor", rect);
		// The colour editor accepts both the bracketed RGB form and a hex form, shows the
		// bracketed form, and rejects a component above 255.
		color.setAsText("[255,0,0]");
		commit(rect, "PROPERTY_BorderColor", color);
		assertEquals(Color.red, rect.getProperty("PROPERTY_BorderColor").getValue());
		color.setAsText("#00ff00");
		assertEquals("[0,255,0]", color.getAsText());
		assertThrows(IllegalArgumentException.class, () -> color.setAsText("[300,0,0]"));
	}

	@Test
	public void fileEditorCopiesTheImageIntoTheProject(@TempDir Path dir) throws Exception {
		File image = Files.write(dir.resolve("lamp.png"), new byte[] { 1, 2, 3 }).toFile();
		File project = dir.resolve("project").toFile();
		CustomizedComponent comp = new CustomizedComponent();
		FilePropertyEdit file = (FilePropertyEdit) attach("PROPERTY_ON_IMAGE", comp);
		// importImage copies the file's bytes to img/<name> under the project folder. The
		// committed ImageObj keeps only the file name as its real path, and the property's file
		// URL adds the img/ prefix.
		file.importImage(image, project);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(project, "img/lamp.png").toPath()));
		commit(comp, "PROPERTY_ON_IMAGE", file);
		assertEquals("lamp.png", ((ImageObj) comp.getProperty("PROPERTY_ON_IMAGE").getValue()).getRealPath());
		assertEquals("img/lamp.png", comp.getProperty("PROPERTY_ON_IMAGE").getFileUrl());
		assertEquals("lamp.png", file.getAsText());
	}

	@Test
	public void dynamicColorRangesStayContiguous() throws Exception {
		AnalogRainbowProperty.RainbowDynamicColorProperty prop = new AnalogRainbowProperty.RainbowDynamicColorProperty();
		// A panel over the rainbow default, with 0 decimal places, so each row starts one whole
		// unit after the previous end.
		DynamicColorEditor.RangePanel panel = new DynamicColorEditor.RangePanel(prop.getValue(), 0);
		assertEquals(3, panel.rows.size());
		panel.rows.get(0).setEndVal("300");
		// Rows stay contiguous: ending row 0 at 300 moves row 1's start to 301.
		assertEquals("301", panel.rows.get(1).getStartVal());
		DynamicColorValueObj value = panel.getRangesValue();
		assertEquals(301, value.getRanges()[1][0]);
		// The share column follows the value: 300 of a 0 to 1000 span is 30%, so the next share
		// starts at 30.1.
		assertEquals(30.1, value.getRanges()[1][2]);
		prop.setValue(value);
		assertEquals(value, prop.getValue());

		panel.rows.get(2).setEndVal("900");
		// A last row ending at 900 leaves the ranges short of the 1000 they end at below, so
		// getRangesValue throws.
		assertThrows(IllegalArgumentException.class, panel::getRangesValue);
		panel.addRange();
		panel.addRange();
		panel.addRange();
		// Rows are added until MAX_ROWS is reached.
		assertEquals(DynamicColorEditor.MAX_ROWS, panel.rows.size());
		panel.removeRow(panel.rows.get(0));
		// Removing the first row lets the new first row start at 0, the range minimum.
		assertEquals("0", panel.rows.get(0).getStartVal());
		assertEquals(1000, panel.getRangesValue().getRanges()[3][1]);

		// A bar with one decimal place: the next range starts a tenth after the end.
		AnalogBarComponent bar = new AnalogBarComponent();
		bar.getProperty("PROPERTY_DECIMAL_PLACES").setValue("1");
		DynamicColorEditor editor = (DynamicColorEditor) attach("PROPERTY_ANALOG_VAL_BAR_COLOR", bar);
		// editor.places carries the bar's decimal places into the panel and sets the step between
		// one range's end and the next start.
		panel = new DynamicColorEditor.RangePanel((DynamicColorValueObj) editor.getValue(), editor.places);
		panel.rows.get(0).setEndVal("5");
		assertEquals("5.1", panel.rows.get(1).getStartVal());
	}

	/**
	 * Builds one variables.json entry on the local device, with length 1; the id is the name plus
	 * "-id".
	 */
	private static String variable(String name, String type, String number, String mode) {
		return "{\"id\":\"" + name + "-id\",\"name\":\"" + name + "\",\"deviceName\":\"" + Logo8.LOCAL_DEVICE_TEXT
				+ "\",\"blockType\":{\"value\":\"" + type + "\"},\"blockNum\":{\"value\":\"" + number
				+ "\"},\"type\":{\"value\":\"" + mode + "\"},\"length\":{\"value\":\"1\"}}";
	}

	@Test
	public void tagListIsFilteredByComponentKindAndATagBindsTheComponent(@TempDir Path dir) throws Exception {
		// The project descriptor has one page. The variables are a marker bit (Lamp), an analog
		// input word (Level) and a cursor key bit (Key), so each component kind keeps only the
		// tags matching its block types and access mode.
		Files.writeString(dir.resolve("project.udw"), "{\"pages\":[{\"pageName\":\"main\",\"pageTitle\":\"Home\"}]}");
		Files.writeString(dir.resolve("variables.json"), "[" + variable("Lamp", "M", "M3", Logo8.ACCESSMODE_BIT) + ","
				+ variable("Level", "AI", "AI2", Logo8.ACCESSMODE_WORD) + "," + variable("Key", "Cursor Key", "C1", Logo8.ACCESSMODE_BIT) + "]");
		Project project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(dir.toFile()));
		OpenProjects.getDefault().open(new Project[] { project }, false);
		// Waits for the open to finish, so the tag editors find the project's variables.
		OpenProjects.getDefault().openProjects().get();
		try {
			// A push button in click mode binds only to markers and variable bits.
			assertEquals(List.of(TagSelectPropertyEditor.DEFAULT_TAG, "Lamp"),
					List.of(attach("PROPERTY_Tag_Name", new PushButtonComponent()).getTags()));
			AnalogBarComponent bar = new AnalogBarComponent();
			PropertyEditor tag = attach("PROPERTY_Tag_Name", bar);
			// The bar offers only the word variable. Choosing it copies the variable's block
			// number AI2 into the component.
			assertEquals(List.of(TagSelectPropertyEditor.DEFAULT_TAG, "Level"), List.of(tag.getTags()));
			tag.setAsText("Level");
			commit(bar, "PROPERTY_Tag_Name", tag);
			assertEquals("AI2", bar.getProperty("PROPERTY_BlockNumber").getValue());
		} finally {
			// The project is closed in finally, so later tests don't see its tags.
			OpenProjects.getDefault().close(new Project[] { project });
		}
	}

	@Test
	public void tagComboListsTheEditorsTagsWithTooltips() throws Exception {
		TagComboInplaceEditor combo = new TagComboInplaceEditor(false);
		PushButtonComponent button = new PushButtonComponent();
		ComponentNode node = new ComponentNode(null, button);
		Node.Property<?> prop = wrap(node, "PROPERTY_Tag_Name");
		TagSelectPropertyEditor editor = (TagSelectPropertyEditor) prop.getPropertyEditor();
		PropertyEnv env = PropertyEnv.create(prop, node);
		editor.attachEnv(env);
		editor.setValue(button.getProperty("PROPERTY_Tag_Name").getValue());
		// connect fills the combo from the attached editor, which was set up like attach does, but
		// over a single node built here.
		combo.connect(editor, env);
		assertEquals(editor.getTags().length, combo.getItemCount());
		assertEquals(editor.getAsText(), combo.getValue());
		assertTrue(combo.getRenderer() instanceof ComboboxToolTipRender);
		String[] command = new String[1];
		combo.addActionListener(e -> command[0] = e.getActionCommand());
		combo.setSelectedIndex(0);
		// Selecting an item reports success to the sheet through the action command.
		assertEquals(InplaceEditor.COMMAND_SUCCESS, command[0]);
	}
}
