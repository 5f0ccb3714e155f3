/*
 * Tests the project module against the "example" folder. The first test closes every open project
 * and checks that no variables and only the local device are then known. It then opens the example
 * and reads its content pages, its things and its variables, and closes it again in a finally
 * block. The second test fills a small HTML template through ComponentHtmlGenerator and checks the
 * "html" and "id" entries of the returned map.
 */
package com.zenridor.core.project;

import static org.junit.jupiter.api.Assertions.*;

import com.zenridor.core.filetype.thing.ThingReferenceUtils;
import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.core.filetype.vm.model.VmReferenceUtils;
import com.zenridor.libs.Logo8;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.filesystems.FileUtil;

class UDWProjectTest {

    /**
     * Resolved against the JVM's working directory, so the tests see the example project only when
     * run from the folder that holds it.
     */
    private static final File EXAMPLE = new File("example").getAbsoluteFile();

    @Test
    void readsTheOpenExampleProject() throws Exception {
        // other tests may have left their projects open
        OpenProjects.getDefault().close(OpenProjects.getDefault().getOpenProjects());
        // openProjects() returns a Future; get() waits until the close has taken effect before the
        // emptiness checks read the shared state.
        OpenProjects.getDefault().openProjects().get();
        assertTrue(VmReferenceUtils.getVariables().isEmpty());
        assertEquals(List.of(Logo8.LOCAL_DEVICE_TEXT), ThingReferenceUtils.getThingNames());

        Project project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(EXAMPLE));
        assertTrue(project instanceof UDWProject);
        OpenProjects.getDefault().open(new Project[]{project}, false);
        OpenProjects.getDefault().openProjects().get();
        try {
            // The example is the only open project here, because everything else was closed above.
            assertSame(project, OpenProjectList.getDefault().getOpenProjects()[0]);
            assertEquals(List.of("Home", "Plant Status"), ((UDWProject) project).getContentPages());
            assertEquals(List.of(Logo8.LOCAL_DEVICE_TEXT, "Boiler"), ThingReferenceUtils.getThingNames());

            List<TVariable> variables = VmReferenceUtils.getVariables();
            List<String> types = new ArrayList<String>();
            for (TVariable v : variables) {
                types.add(v.getBlockType().getValue());
                assertEquals(1, Integer.parseInt(v.getLength().getValue()));
                assertNotNull(v.getId());
            }
            // List equality makes order count: the variables must come back in this block-type
            // order.
            assertEquals(List.of("I", "Q", "M", "V", "AI", "VB", "VW", "VD"), types);
            TVariable first = variables.get(0);
            assertEquals("StartSwitch", first.getName());
            assertEquals("I1", first.getBlockNum().getValue());
            assertEquals(Logo8.ACCESSMODE_BIT, first.getType().getValue());
            assertEquals(Logo8.LOCAL_DEVICE_TEXT, first.getDeviceName());
        } finally {
            // Closing in finally keeps a failed assertion from leaving the example open, and the
            // get() below waits for that close.
            OpenProjects.getDefault().close(new Project[]{project});
            OpenProjects.getDefault().openProjects().get();
        }
    }

    @Test
    void customizedComponentHtmlAndFiles(@TempDir Path dir) throws Exception {
        File template = dir.resolve("c.html").toFile();
        Files.writeString(template.toPath(), "<div id=\"${id}\" style=\"width:${width}px;height:${height}px\"></div>");
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", "82");
        params.put("height", "42");
        params.put("id", "c1");
        Map<String, String> html = ComponentHtmlGenerator.getIncetence().generatHtml(template, params);
        // Each ${name} is replaced from the map, so ${width} with "82" gives "width:82px".
        assertEquals("<div id=\"c1\" style=\"width:82px;height:42px\"></div>", html.get("html"));
        assertEquals("c1", html.get("id"));
    }
}
