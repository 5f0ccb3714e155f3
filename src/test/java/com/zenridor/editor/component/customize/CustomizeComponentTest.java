/*
 * Checks the customized components: the built-ins held by BuildInCustomizeComponentCache, what
 * CustomizeComponentReader builds from an XML descriptor, and what happens when such a component
 * is created in an open project. Tests either take a built-in by name through builtIns, or write a
 * throwaway descriptor into the temporary folder and parse it. The last test closes every open
 * project and opens a copy of the example project alone, because creating an instance copies files
 * into the open project. It closes that copy again in finally.
 */
package com.zenridor.editor.component.customize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.editor.EditScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.property.AnalogRainbowProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LoginProperty;
import com.zenridor.editor.component.property.editor.LoginOptionDropDownListPropertyEditor;
import com.zenridor.editor.component.property.editor.TrendViewXAxisTotalStepSizePropertyEditor;
import com.zenridor.editor.component.property.model.DynamicColorValueObj;
import com.zenridor.editor.palette.BuildInCustomizeComponentCache;
import com.zenridor.libs.Logo8;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.filesystems.FileUtil;

/**
 * The descriptor format, the reader and the built-in customized components.
 */
class CustomizeComponentTest {

    /**
     * JUnit injects a new temporary folder for each test; descriptor writes into tmp/comp and the
     * project copy goes to tmp/proj.
     */
    @TempDir
    Path tmp;

    /**
     * Flattens all groups of built-ins into one map keyed by name; if two groups held the same
     * name, the later one would win.
     */
    private static Map<String, Component> builtIns() {
        Map<String, Component> byName = new HashMap<String, Component>();
        for (List<Component> group : BuildInCustomizeComponentCache.getInstance().getBuildInComponents().values()) {
            for (Component c : group) {
                byName.put(c.getName(), c);
            }
        }
        return byName;
    }

    /** A descriptor in its own folder under tmp, with the given type, properties and extra elements. */
    private String descriptor(String type, String files, String properties) throws Exception {
        // createDirectories succeeds when the folder already exists, so a second call in one test
        // overwrites comp.xml and gauge.html. The descriptor declares a 120 by 80 size with min 20
        // and max 400, and the template uses the ${id}, ${width} and ${height} placeholders.
        Path dir = Files.createDirectories(tmp.resolve("comp"));
        Path xml = dir.resolve("comp.xml");
        Files.writeString(xml, "<component type=\"" + type + "\"><name>gauge</name><displayName>Gauge</displayName>"
                + "<group>Tool</group><htmlFileName>gauge.html</htmlFileName><size width=\"120\" height=\"80\" min=\"20\" max=\"400\"/>"
                + files + "<properties>" + properties + "</properties></component>");
        Files.writeString(dir.resolve("gauge.html"), "<div id=\"${id}\" style=\"width:${width}px;height:${height}px\"></div>");
        return xml.toString();
    }

    @Test
    void theBuiltInsLoadByGroupEachValidWithItsTemplateAndScripts() throws Exception {
        Map<String, List<Component>> groups = BuildInCustomizeComponentCache.getInstance().getBuildInComponents();
        // Group contents and order are fixed exactly: Analog holds only analogRainbow, and
        // Miscellaneous holds login, trendView and webCamera in that order.
        assertEquals(List.of("analogRainbow"), groups.get("Analog").stream().map(Component::getName).toList());
        assertEquals(List.of("login", "trendView", "webCamera"), groups.get("Miscellaneous").stream().map(Component::getName).toList());
        // The schema is loaded from the classpath, and each built-in's own descriptor file is
        // validated against it; any validation error throws and fails the test.
        Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
                getClass().getClassLoader().getResource("com/zenridor/editor/component/customize/customizeComponent.xsd"));
        for (Component c : builtIns().values()) {
            BasicCustomizeComponent comp = (BasicCustomizeComponent) c;
            schema.newValidator().validate(new StreamSource(new File(comp.getFullXmlFileName())));
            String template = Files.readString(comp.getTemplate().toPath());
            // Every built-in template must carry all three placeholders.
            assertTrue(template.contains("${width}") && template.contains("${height}") && template.contains("${id}"), template);
            for (PropertyJsMethod m : comp.getJsMethods().values()) {
                // A js method may have no path. When it has one, the path is appended to the
                // component path and must name an existing file.
                assertTrue(m.getPath() == null || new File(comp.getComponentPath() + m.getPath()).isFile(), m.getPath());
            }
        }
    }

    @Test
    void theReaderCreatesEachDeclaredProperty() throws Exception {
        Component login = builtIns().get("login");
        // The login descriptor maps this id to LoginProperty.ToCustomizedSite with value 0, a
        // display name and a property editor class; the editor class is read back under the key
        // propertyEditor.
        ComponentProperty site = login.getProperty("PROPERTY_LOGIN_TO_CUSTOMIZED_SITE");
        assertSame(LoginProperty.ToCustomizedSite.class, site.getClass());
        assertEquals("0", site.getValue());
        assertEquals("Log On To Customized Site", site.getName());
        assertEquals(LoginOptionDropDownListPropertyEditor.class, site.getValue("propertyEditor"));
        // The script call wraps the new value in a JSON object under newValue.
        assertEquals("loginJS.updateToCustomizedSite('w1','{\"newValue\":\"1\"}')", site.getJSInterface("w1", "1"));
        assertEquals(TrendViewXAxisTotalStepSizePropertyEditor.class,
                builtIns().get("trendView").getProperty("PROPERTY_TREND_VIEW_STEPSIZE").getValue("propertyEditor"));

        // Type digital yields a DigitalCustomizeComponent. On the extra property, the attribute
        // spelled visiable set to false makes it hidden, and it goes into group Extra.
        BasicCustomizeComponent gauge = CustomizeComponentReader.parseCustomizeComponent(descriptor("digital", "",
                "<property id=\"PROPERTY_Secret\" class=\"com.zenridor.editor.component.property.BasicStringProperty\" value=\"s\" visiable=\"false\" group=\"Extra\"/>"));
        assertTrue(gauge instanceof DigitalCustomizeComponent);
        assertArrayEquals(Logo8.DIGITAL_BLOCKTYPES, ((DigitalCustomizeComponent) gauge).getAvailableBlockTypes());
        ((DigitalCustomizeComponent) gauge).setAccessModeByType(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        assertEquals(Logo8.ACCESSMODE_BIT, ((DigitalCustomizeComponent) gauge).getAccessMode().getValue());
        ComponentProperty secret = gauge.getProperty("PROPERTY_Secret");
        assertTrue(secret.isHidden());
        assertEquals("Extra", secret.getPropertyGroup());
        assertEquals("s", secret.getValue());
        // The component size comes from the descriptor's width and height.
        assertEquals(new java.awt.Dimension(120, 80), gauge.getSize().getValue());
    }

    @Test
    void theRainbowFollowsTheAnalogBarRules() {
        // The rainbow is parsed again from the built-in's descriptor file, and the changes below
        // are made on the parsed result.
        AnalogCustomizeComponent rainbow = (AnalogCustomizeComponent) CustomizeComponentReader.parseCustomizeComponent(
                ((BasicCustomizeComponent) builtIns().get("analogRainbow")).getFullXmlFileName());
        assertTrue(rainbow.getBlockType() instanceof AnalogRainbowProperty.BlockType);
        ComponentProperty max = rainbow.getProperty("PROPERTY_ANALOG_MAX");
        ComponentProperty min = rainbow.getProperty("PROPERTY_ANALOG_MIN");
        assertEquals("1000", max.getValue());
        // A variable byte block lowers max from 1000 to 255. One decimal place then gives 25.5 and
        // a min of 0.0, and the rainbow colour range's max follows to 25.5, as with the analog
        // bar.
        rainbow.getBlockType().setValue(Logo8.BLOCKTYPE_VARIABLE_BYTE);
        assertEquals("255", max.getValue());
        rainbow.getDecimalPalces().setValue("1");
        assertEquals("25.5", max.getValue());
        assertEquals("0.0", min.getValue());
        assertEquals(25.5, ((DynamicColorValueObj) rainbow.getProperty("PROPERTY_RAINBOW_COLOR").getValue()).getMax());
    }

    @Test
    void aDroppedComponentCopiesItsFilesIntoTheOpenProject() throws Exception {
        Path proj = tmp.resolve("proj");
        // The example project is copied, so the files the component adds land in the copy.
        FileUtils.copyDirectory(new File("example"), proj.toFile());
        String xml = descriptor("basic", "<jsFiles><file>lib/g.js</file></jsFiles><cssFiles><file>css/g.css</file></cssFiles>",
                "<property id=\"PROPERTY_Text\" class=\"com.zenridor.editor.component.property.TextStyleProperty$TextValue\""
                + " value=\"t\" jsMethod=\"scripts/gaugeJs.setText(a)\"/>");
        Path dir = tmp.resolve("comp");
        // Creates the two declared files and the jsMethod's script next to the descriptor, so
        // createNewInstance has files to copy.
        for (String f : new String[]{"lib/g.js", "css/g.css", "scripts/gaugeJs.js"}) {
            Files.createDirectories(dir.resolve(f).getParent());
            Files.writeString(dir.resolve(f), "// " + f);
        }
        // Closing all projects first makes the copy the only open one, as the index 0 assertion
        // needs. openProjects().get() waits until opening completes.
        OpenProjects.getDefault().close(OpenProjects.getDefault().getOpenProjects());
        Project project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(FileUtil.normalizeFile(proj.toFile())));
        OpenProjects.getDefault().open(new Project[]{project}, false);
        OpenProjects.getDefault().openProjects().get();
        try {
            assertSame(project, OpenProjects.getDefault().getOpenProjects()[0]);
            // createNewInstance copies lib/g.js and css/g.css to the same relative paths in the
            // project, while the jsMethod script from scripts/ lands in js/.
            Component dropped = CustomizeComponentReader.parseCustomizeComponent(xml).createNewInstance();
            assertEquals("// lib/g.js", Files.readString(proj.resolve("lib/g.js")));
            assertEquals("// css/g.css", Files.readString(proj.resolve("css/g.css")));
            assertEquals("// scripts/gaugeJs.js", Files.readString(proj.resolve("js/gaugeJs.js")));
            // The template renders 102 by 62 for the declared 120 by 80, and the id placeholder
            // holds the new instance's id.
            assertEquals("<div id=\"" + dropped.getId() + "\" style=\"width:102px;height:62px\"></div>", dropped.getHtmlStr().get("html").trim());

            EditScene[] scene = new EditScene[1];
            // EditScene is built on the Swing event thread; the one-element array carries it out
            // of the lambda.
            SwingUtilities.invokeAndWait(() -> scene[0] = new EditScene(new UdwPageDataObject("main", proj.toFile()), new PageComponent()));
            assertTrue(dropped.isAllowedToPaste(scene[0]));
            // A component newly created from the descriptor may be pasted into the scene, while
            // the built-in login may not.
            assertFalse(builtIns().get("login").isAllowedToPaste(scene[0]));
        } finally {
            // Closes the project even when an assertion fails.
            OpenProjects.getDefault().close(new Project[]{project});
        }
    }
}
