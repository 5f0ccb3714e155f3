package com.zenridor.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.component.AnalogBarComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.NavPageComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.libs.GlobalUndoRedoProvider;
import com.zenridor.libs.UdwUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.nodes.Node;
import org.openide.util.Utilities;
import org.openide.windows.TopComponent;

/**
 * The start path without a display: the example project opens, and a page's editor holds its
 * scene, its lookup and the nodes of the scene's selection.
 */
class UDWEditorTopComponentTest {

    private static UDWProject project;

    @BeforeAll
    static void openExample() throws Exception {
        project = Main.openProject(new File("example"));
    }

    /** Scenes and widgets must be used on the event thread. */
    private static void edt(Executable body) throws Exception {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.execute();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new Exception(failure[0]);
        }
    }

    @Test
    void openingThePageCreatesTheSceneAndTheLookup() throws Exception {
        edt(() -> {
            assertTrue(OpenProjects.getDefault().isProjectOpen(project));
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            BasicScene scene = (BasicScene) editor.getScene();
            assertTrue(scene instanceof EditScene);
            assertSame(PageComponent.class, scene.getPage().getClass());
            assertTrue(scene.getObjects().contains(scene.getPage()));
            assertSame(project, editor.getLookup().lookup(UDWProject.class));
            UdwPageDataObject dataObj = editor.getLookup().lookup(UdwPageDataObject.class);
            assertSame(editor.dataObj(), dataObj);
            assertEquals("main", dataObj.getName());
            assertEquals(new File("example").getAbsoluteFile(), dataObj.getWorkingDir().getAbsoluteFile());
        });
    }

    @Test
    void theActiveEditorIsTheGlobalContextAndTheCurrentEditor() throws Exception {
        edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            editor.requestActive();
            assertSame(editor, TopComponent.getRegistry().getActivated());
            assertSame(editor, UdwUtils.getCurrentEditor());
            assertSame(project, Utilities.actionsGlobalContext().lookup(UDWProject.class));
            // The node actions see the selection: at first the page's node.
            assertSame(editor.getExplorerManager().getSelectedNodes()[0], Utilities.actionsGlobalContext().lookup(Node.class));
            assertSame(editor.getUndoRedo(), GlobalUndoRedoProvider.manager());
        });
    }

    @Test
    void theNavPageOpensANavScene() throws Exception {
        edt(() -> {
            BasicScene scene = (BasicScene) new UDWEditorTopComponent(project, "nav").getScene();
            assertTrue(scene instanceof NavEditScene);
            assertTrue(scene.getPage() instanceof NavPageComponent);
        });
    }

    @Test
    void theSelectionBecomesTheSelectedNodesAndDeleteRemovesTheComponent() throws Exception {
        edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            BasicScene scene = (BasicScene) editor.getScene();
            Component bar = new AnalogBarComponent();
            scene.addComponent(bar);
            scene.setSelectedObjects(Collections.<Object>singleton(bar));
            Node[] selected = editor.getExplorerManager().getSelectedNodes();
            assertEquals(1, selected.length);
            assertSame(bar, ((ComponentNode) selected[0]).getComp());
            assertSame(selected[0], editor.getLookup().lookup(Node.class));

            selected[0].destroy();
            assertFalse(scene.getObjects().contains(bar));
            // With nothing selected the page's node is the selection.
            selected = editor.getExplorerManager().getSelectedNodes();
            assertEquals(1, selected.length);
            assertSame(scene.getPage(), ((ComponentNode) selected[0]).getComp());
        });
    }

    @Test
    void aFolderWithoutProjectIsNotOpened() throws Exception {
        File dir = Files.createTempDirectory("noproject").toFile();
        assertNull(Main.openProject(dir));
        dir.delete();
    }
}
