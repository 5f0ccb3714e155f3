/*
 * Runs the editor top component without a display against the example project, which is opened
 * once for the whole class through Main.openProject. Each test builds a UDWEditorTopComponent on
 * the event thread and checks the window registry, the global action context, the explorer
 * selection, paste types, help IDs, the popup menu or the logged page scripts. After each test a
 * NoEditor takes the activation over and the global undo manager is cleared, so no editor or edit
 * carries over. TestClipboard and HelpShown are public with no-argument constructors, so they can
 * be created through service registration.
 */
package com.zenridor.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.browser.PageBrowserView;
import com.zenridor.editor.component.AnalogBarComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.MiscellaneousComponentFactory;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.RectangleComponent;
import com.zenridor.editor.component.actions.ComponentPasteType;
import com.zenridor.editor.widget.action.LogoPopupMenuProvider;
import com.zenridor.editor.widget.action.ShowHelpContextAction;
import com.zenridor.libs.GlobalUndoRedoProvider;
import com.zenridor.libs.UdwUtils;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.api.visual.widget.Scene;
import org.openide.actions.PasteAction;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;
import org.openide.windows.TopComponent;

/**
 * The start path without a display: the example project opens, and a page's editor holds its
 * scene, its lookup and the nodes of the scene's selection.
 */
class UDWEditorTopComponentTest {

    /**
     * Set once before all tests and closed after them; every editor here is built on it.
     */
    private static UDWProject project;

    /** Headless there is no clipboard; this one is registered for the tests in META-INF/services. */
    public static class TestClipboard extends ExClipboard {

        public TestClipboard() {
            super("test");
        }

        @Override
        protected Convertor[] getConvertors() {
            // With no convertors, the clipboard converts nothing it holds.
            return new Convertor[0];
        }
    }

    /** Records the help IDs shown; registered in META-INF/services ahead of the stand-in. */
    public static class HelpShown implements HelpCtx.Displayer {
        /**
         * Static, because the displayer is created through the lookup rather than by the tests; a
         * test clears it before use.
         */
        static final List<String> IDS = new ArrayList<String>();

        @Override
        public boolean display(HelpCtx help) {
            IDS.add(help.getHelpID());
            // Returning true reports the help as displayed.
            return true;
        }
    }

    /** Stands in for "no editor": it takes the activation over and leaves no current editor. */
    private static class NoEditor extends UdwpTopComponent {

        @Override
        public Scene getScene() {
            return null;
        }

        void takeOver() {
            // The activation is taken first, then the open and close pair runs.
            requestActive();
            componentOpened();
            componentClosed();
        }
    }

    /** The editors read the first open project. */
    @BeforeAll
    static void openExample() throws Exception {
        // Closing everything first makes the example the first open project, which the editors
        // read.
        OpenProjects.getDefault().close(OpenProjects.getDefault().getOpenProjects());
        project = Main.openProject(new File("example"));
    }

    @AfterAll
    static void closeExample() {
        OpenProjects.getDefault().close(new Project[]{project});
    }

    @AfterEach
    void leaveNoEditorNorEdits() throws Exception {
        // TopComponents are used on the event thread, so this goes through SceneTest's helper.
        SceneTest.edt(() -> new NoEditor().takeOver());
        GlobalUndoRedoProvider.manager().discardAllEdits();
    }


    @Test
    void theActiveEditorIsTheGlobalContextAndTheCurrentEditor() throws Exception {
        SceneTest.edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            editor.requestActive();
            assertSame(editor, TopComponent.getRegistry().getActivated());
            assertSame(editor, UdwUtils.getCurrentEditor());
            // The project is reached through the global context's lookup.
            assertSame(project, Utilities.actionsGlobalContext().lookup(UDWProject.class));
            // The node actions see the selection: at first the page's node.
            assertSame(editor.getExplorerManager().getSelectedNodes()[0], Utilities.actionsGlobalContext().lookup(Node.class));
        });
    }

    @Test
    void theNavItemsSendTheirLinksAndTextsOnceTheNavPageIsActive() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Handler handler = new StreamHandler(out, new SimpleFormatter());
        Logger.getLogger(PageBrowserView.class.getName()).addHandler(handler);
        try {
            // Building the nav editor and activating it is enough for the scripts to be logged.
            SceneTest.edt(() -> new UDWEditorTopComponent(project, "nav").requestActive());
        } finally {
            Logger.getLogger(PageBrowserView.class.getName()).removeHandler(handler);
        }
        // StreamHandler buffers its output, so it is flushed before the stream is read.
        handler.flush();
        // The second item's link and text reach the page script.
        assertTrue(out.toString().contains("\",\"status\",\"Plant Status\")"), out.toString());
        assertTrue(out.toString().contains("updateNavItmeText("), out.toString());
    }

    @Test
    void theSelectionBecomesTheSelectedNodesAndDeleteRemovesItAsOneUndoStep() throws Exception {
        SceneTest.edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            BasicScene scene = (BasicScene) editor.getScene();
            Component bar = new AnalogBarComponent();
            Component second = new AnalogBarComponent();
            scene.addComponent(bar);
            scene.addComponent(second);
            scene.setSelectedObjects(new HashSet<Object>(Arrays.asList(bar, second)));
            Node[] selected = editor.getExplorerManager().getSelectedNodes();
            assertEquals(2, selected.length);
            assertEquals(new HashSet<Object>(Arrays.asList(bar, second)), new HashSet<Object>(Arrays.asList(
                    ((ComponentNode) selected[0]).getComp(), ((ComponentNode) selected[1]).getComp())));
            // Both selected nodes are also in the editor's lookup.
            assertEquals(2, editor.getLookup().lookupAll(Node.class).size());

            // The Delete action destroys each selected node in turn.
            selected[0].destroy();
            selected[1].destroy();
            assertFalse(scene.getObjects().contains(bar));
            assertFalse(scene.getObjects().contains(second));
            // With nothing selected the page's node is the selection.
            selected = editor.getExplorerManager().getSelectedNodes();
            assertEquals(1, selected.length);
            assertSame(scene.getPage(), ((ComponentNode) selected[0]).getComp());
            GlobalUndoRedoProvider.manager().undo();
            assertTrue(scene.getObjects().contains(bar));
            assertTrue(scene.getObjects().contains(second));
        });
    }

    @Test
    void aCopyOnTheClipboardBecomesThePasteTypesOfTheSelection() throws Exception {
        SceneTest.edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            BasicScene scene = (BasicScene) editor.getScene();
            Component bar = new AnalogBarComponent();
            scene.addComponent(bar);
            scene.setSelectedObjects(Collections.<Object>singleton(bar));
            Node barNode = editor.getExplorerManager().getSelectedNodes()[0];
            // The lookup's Clipboard is the TestClipboard registered for the tests.
            Lookup.getDefault().lookup(Clipboard.class).setContents(barNode.clipboardCopy(), null);
            PasteType[] types = SystemAction.get(PasteAction.class).getPasteTypes();
            assertEquals(1, types.length);
            assertTrue(types[0] instanceof ComponentPasteType);
            // Selecting two components leaves no paste target.
            Component second = new AnalogBarComponent();
            scene.addComponent(second);
            scene.setSelectedObjects(new HashSet<Object>(Arrays.asList(bar, second)));
            // With two components selected, Paste has no target, so it offers no types.
            assertEquals(0, SystemAction.get(PasteAction.class).getPasteTypes().length);
        });
    }

    @Test
    void helpShowsTheSelectedComponentsIdElseThatOfThePopupsComponent() throws Exception {
        SceneTest.edt(() -> {
            UDWEditorTopComponent editor = new UDWEditorTopComponent(project, "main");
            editor.requestActive();
            BasicScene scene = (BasicScene) editor.getScene();
            Component button = new PushButtonComponent();
            Component rectangle = new RectangleComponent();
            scene.addComponent(button);
            scene.addComponent(rectangle);
            HelpShown.IDS.clear();
            scene.setSelectedObjects(Collections.<Object>singleton(button));
            // One component is selected, so its help ID is shown.
            SystemAction.get(ShowHelpContextAction.class).actionPerformed(new ActionEvent(editor, 0, null));
            // With two selected, the popup's component decides.
            scene.setSelectedObjects(new HashSet<Object>(Arrays.asList(button, rectangle)));
            ((JMenuItem) new LogoPopupMenuProvider(scene).getPopupMenu(scene.findWidget(rectangle), new Point())
                    .getComponent(10)).doClick();
            assertEquals(Arrays.asList("Component.PushButton", "Component.Rectangle"), HelpShown.IDS);
        });
    }

    @Test
    void theRightClickMenuEnablesTheItemsOfEachWidget() throws Exception {
        SceneTest.edt(() -> {
            BasicScene scene = (BasicScene) new UDWEditorTopComponent(project, "main").getScene();
            Component rectangle = new RectangleComponent();
            Component login = new MiscellaneousComponentFactory("login").createDefaultComponents()[0].createNewInstance();
            scene.addComponent(rectangle);
            scene.addComponent(login);
            // The paste types are set directly, so Paste has something to offer; they are emptied
            // again at the end, so later tests start without them.
            SystemAction.get(PasteAction.class).setPasteTypes(new PasteType[]{new ComponentPasteType(Arrays.asList(rectangle), false)});
            LogoPopupMenuProvider provider = new LogoPopupMenuProvider(scene);
            // The page's menu is built first, so the rectangle's menu is checked after another
            // widget's.
            provider.getPopupMenu(scene.findWidget(scene.getPage()), new Point());
            JPopupMenu menu = provider.getPopupMenu(scene.findWidget(rectangle), new Point());
            assertTrue(menu.getComponent(0).isEnabled() && menu.getComponent(10).isEnabled(), "Copy and Help after the page");
            // Item 1 is Paste, and it is disabled on the login component.
            assertFalse(provider.getPopupMenu(scene.findWidget(login), new Point()).getComponent(1).isEnabled(), "Paste on the login");
            SystemAction.get(PasteAction.class).setPasteTypes(new PasteType[0]);
        });
    }

    @Test
    void aFolderWithoutProjectIsNotOpened() throws Exception {
        File dir = Files.createTempDirectory("noproject").toFile();
        // Main.openProject returns null for a folder that holds no project.
        assertNull(Main.openProject(dir));
        // The folder is still empty, so delete can remove it.
        dir.delete();
    }
}
