/*
 * Tests the palette's group tree, the login page filter and the import of customized components.
 * The import action's private methods are reached by reflection through call. Before any test
 * runs, the cache singleton is swapped for one over a store file in a class-wide temporary folder,
 * so imports persist there and can be rebuilt by a second cache over the same file. Dialogs
 * replaces the dialog displayer and records what validation would show; SHOWN is cleared before
 * each test.
 */
package com.zenridor.editor.palette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenridor.editor.component.customize.CustomizeComponentReader;

import java.awt.Dialog;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The palette tree and the import of customized components (the file chooser aside; the dialogs
 * are recorded by Dialogs, registered in META-INF/services).
 */
public class PaletteTest {

    /**
     * notify records the descriptor and answers OK, so validation goes on without a user.
     * createDialog throws, so any code path that opens a full dialog fails the test.
     */
    public static class Dialogs extends DialogDisplayer {
        /**
         * Shared by all tests and cleared before each one.
         */
        static final List<NotifyDescriptor> SHOWN = new ArrayList<NotifyDescriptor>();

        @Override
        public Object notify(NotifyDescriptor descriptor) {
            SHOWN.add(descriptor);
            return NotifyDescriptor.OK_OPTION;
        }

        @Override
        public Dialog createDialog(DialogDescriptor descriptor) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Static because the BeforeAll method needs the folder before any test instance exists.
     */
    @TempDir
    static Path home;

    private static File store;

    @BeforeAll
    static void useATemporaryStore() throws Exception {
        store = home.resolve("customizeComponents.json").toFile();
        // The cache's private static instance field is replaced, so
        // CustomizePaletteNodesCache.getInstance in these tests works on the temporary store file.
        Field instance = CustomizePaletteNodesCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new CustomizePaletteNodesCache(store));
    }

    @AfterAll
    static void dropTheTemporaryStore() throws Exception {
        Field instance = CustomizePaletteNodesCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared after the class, so no later test class gets a cache bound to the deleted
        // temporary folder.
        instance.set(null, null);
    }

    @BeforeEach
    void clearDialogs() {
        Dialogs.SHOWN.clear();
    }

    private static Node[] groups(String page) {
        // The page name is static state read while the groups are built; it is reset in finally so
        // other tests see no page.
        PaletteMiscellaneousComponentFactory.setPageName(page);
        try {
            // Children are created synchronously and getNodes(true) asks for the full computed
            // list, so every group is present on return.
            return new AbstractNode(Children.create(new PaletteGroupFactory(), false)).getChildren().getNodes(true);
        } finally {
            PaletteMiscellaneousComponentFactory.setPageName(null);
        }
    }

    private static List<String> labels(Node parent) {
        List<String> labels = new ArrayList<String>();
        for (Node n : parent.getChildren().getNodes(true)) {
            labels.add(n.getDisplayName());
        }
        return labels;
    }

    private static Object call(ImportCustomizeComponentAction action, String name, Object... args) throws Exception {
        // The first declared method with a matching name is invoked, whatever its parameters;
        // NoSuchMethodException is thrown if none matches.
        for (Method m : ImportCustomizeComponentAction.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(action, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void thePaletteShowsTheGroupsAndItemsCarryTheirComponent() throws Exception {
        Node[] groups = groups(null);
        List<String> names = new ArrayList<String>();
        for (Node g : groups) {
            names.add(g.getName());
        }
        // Five built-in groups, then the user-defined one; index 3 is Analog and index 4 is
        // Miscellaneous.
        assertEquals(List.of("Tool", "Basic", "Digital", "Analog", "Miscellaneous", PaletteComponentFactory.USER_DEFINE_GROUP), names);
        assertTrue(labels(groups[3]).contains("Analog Rainbow"));
        assertTrue(labels(groups[4]).containsAll(List.of("Trend View", "Web Camera")));
        // Without a page, the login component is left out of Miscellaneous.
        assertFalse(labels(groups[4]).contains("Login"));
        for (int i = 0; i < 5; i++) {
            // Each built-in group's first action is disabled and each group has items. Each item's
            // drag data is the very component the item holds, not a copy.
            assertFalse(groups[i].getActions(false)[0].isEnabled());
            assertFalse(labels(groups[i]).isEmpty());
            for (Node item : groups[i].getChildren().getNodes(true)) {
                PaletteComponentNode pcn = (PaletteComponentNode) item;
                assertSame(pcn.getComponent(), pcn.drag().getTransferData(PaletteComponentNode.COMPONENT_FLAVOR));
            }
        }
        // Only the user-defined group enables its first action.
        assertTrue(groups[5].getActions(false)[0].isEnabled());
    }

    @Test
    void theLoginPageOffersOnlyTheLoginComponent() {
        // On the "login" page, the Miscellaneous group holds the login component alone.
        assertEquals(List.of("Login"), labels(groups("login")[4]));
    }

    @Test
    void anImportIsAddedOnceAndRebuiltAtTheNextStart() throws Exception {
        String group = PaletteComponentFactory.USER_DEFINE_GROUP;
        Node userGroup = new LWECategoryNode(group, group, CustomizePaletteNodesCache.getInstance().createChildren(group));
        ImportCustomizeComponentAction action = new ImportCustomizeComponentAction(userGroup);
        File xml = new File("etc/components/trendView/trendView.xml").getAbsoluteFile();
        // A valid descriptor passes validation without showing any dialog.
        assertEquals(Boolean.TRUE, call(action, "validate", xml));
        assertTrue(Dialogs.SHOWN.isEmpty());

        for (int i = 0; i < 2; i++) {
            Node node = new CustomizePaletteComponentNode(group, CustomizeComponentReader.parseCustomizeComponent(xml.getPath()), 14);
            // The same descriptor is imported twice, and getNonRepetitiveComponents filters the
            // second copy out, so the group shows one Trend View.
            Node[] added = (Node[]) call(action, "getNonRepetitiveComponents", new Node[]{node}, userGroup);
            userGroup.getChildren().add(added);
        }
        assertEquals(List.of("Trend View"), labels(userGroup));

        // A new cache over the same store rebuilds the imported node, which shows the import was
        // written to the file, resizability included.
        Node[] rebuilt = new CustomizePaletteNodesCache(store).createChildren(group).getNodes();
        assertEquals(1, rebuilt.length);
        assertEquals("Trend View", rebuilt[0].getDisplayName());
        assertTrue(((PaletteComponentNode) rebuilt[0]).getComponent().isResizeAble());
    }

    @Test
    void aDescriptorBreakingTheSchemaShowsItsErrorsWithLineAndColumn() throws Exception {
        Path xml = home.resolve("broken.xml");
        // The size element gives "wide" as its width, and the descriptor has no group element.
        Files.writeString(xml, "<component>\n<name>x</name>\n<displayName>X</displayName>\n"
                + "<htmlFileName>x.html</htmlFileName>\n<size width=\"wide\" height=\"1\" min=\"1\" max=\"1\"/>\n<properties/>\n</component>\n");
        ImportCustomizeComponentAction action = new ImportCustomizeComponentAction(new AbstractNode(new Children.Array()));
        assertEquals(Boolean.FALSE, call(action, "validate", xml.toFile()));
        assertEquals(1, Dialogs.SHOWN.size());
        ComponentXmlErrorPanel panel = (ComponentXmlErrorPanel) Dialogs.SHOWN.get(0).getMessage();
        // The error panel's second child is a scroll pane whose list model holds the messages.
        ListModel<?> errors = ((JList<?>) ((JScrollPane) panel.getComponent(1)).getViewport().getView()).getModel();
        // the missing group (line 4), then the width (line 5), reported by two rules
        assertEquals(3, errors.getSize());
        assertTrue(errors.getElementAt(0).toString().matches("4:15 .*group.*"), errors.getElementAt(0).toString());
        // Each message starts with line:column of the offending spot.
        assertTrue(errors.getElementAt(2).toString().matches("5:48 .*'wide'.*width.*"), errors.getElementAt(2).toString());
    }

    @Test
    void aFileThatIsNotXmlShowsTheGenericError() throws Exception {
        Path txt = home.resolve("notes.xml");
        Files.writeString(txt, "just some notes");
        ImportCustomizeComponentAction action = new ImportCustomizeComponentAction(new AbstractNode(new Children.Array()));
        assertEquals(Boolean.FALSE, call(action, "validate", txt.toFile()));
        assertEquals(1, Dialogs.SHOWN.size());
        // Input that is not XML gets a plain message descriptor with the generic text, not the
        // error panel.
        assertFalse(Dialogs.SHOWN.get(0) instanceof DialogDescriptor);
        assertEquals("Import component failed because of unknown error!", Dialogs.SHOWN.get(0).getMessage());
    }
}
