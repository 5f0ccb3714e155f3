/*
 * Opens a project folder through the NetBeans project APIs and shows one Swing window: a palette
 * tree on the left, the page editor in the centre and a property sheet on the right. The sheet
 * shares the editor's ExplorerManager, so it edits whatever component nodes the editor selects.
 * The menu bar uses the shared SystemAction instances, and their shortcuts are bound on the
 * frame's root pane. The steps run in a fixed order: the property editor search path is widened
 * before the sheet exists, and the editor is opened before the frame shows and activated after it.
 */
package com.zenridor.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.palette.PaletteGroupFactory;
import com.zenridor.editor.palette.PaletteMiscellaneousComponentFactory;
import com.zenridor.editor.widget.action.AntiClockwiseRotateAction;
import com.zenridor.editor.widget.action.BringToFrontAction;
import com.zenridor.editor.widget.action.ClockwiseRotateAction;
import com.zenridor.editor.widget.action.SelectAllAction;
import com.zenridor.editor.widget.action.SendToBackAction;
import com.zenridor.editor.widget.action.ShowHelpContextAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.actions.RedoAction;
import org.openide.actions.UndoAction;
import org.openide.awt.Actions;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

/**
 * Starts the editor: {@code Main <projectDir> [pageName]} opens the project and shows one window
 * with the palette, the page editor and the property sheet.
 */
public class Main {

    private static final String USAGE = "Usage: java com.zenridor.editor.Main <projectDir> [pageName]\n"
            + "  projectDir  a folder holding project.udw\n"
            + "  pageName    the page to edit (default main; login and nav open those pages)";

    /**
     * Exits with status 1 when the folder argument is missing or is not a project; otherwise the
     * whole UI is built on the event dispatch thread.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println(USAGE);
            System.exit(1);
        }
        // For example, "Main /work/shop" edits page main, and "Main /work/shop nav" builds a
        // NavEditScene instead.
        final String page = args.length > 1 ? args[1] : "main";
        final UDWProject project = openProject(new File(args[0]));
        if (project == null) {
            System.err.println("Not a project folder: " + args[0]);
            System.exit(1);
        }
        // invokeAndWait blocks the main thread until show returns, and it wraps any exception from
        // show in an InvocationTargetException, which main rethrows.
        SwingUtilities.invokeAndWait(() -> show(project, page));
    }

    /**
     * Opens the project in the folder through OpenProjects and waits until it is open; null when
     * the folder holds no project.
     */
    static UDWProject openProject(File dir) throws IOException, InterruptedException, ExecutionException {
        // toFileObject expects a normalized file and gives null for a folder that does not exist,
        // which then falls through to the null return.
        FileObject fo = FileUtil.toFileObject(FileUtil.normalizeFile(dir));
        Project project = fo == null ? null : ProjectManager.getDefault().findProject(fo);
        // A missing project, or a project of another type, both give null.
        if (!(project instanceof UDWProject)) {
            return null;
        }
        OpenProjects.getDefault().open(new Project[]{project}, false);
        // openProjects() returns a Future; get() waits until the open request has finished before
        // the project is used.
        OpenProjects.getDefault().openProjects().get();
        return (UDWProject) project;
    }

    private static void show(UDWProject project, String page) {
        // The NetBeans platform adds its property editors (Dimension, Point...) at start; here the
        // program adds their package itself, so the sheet can edit Size and Location.
        String[] path = PropertyEditorManager.getEditorSearchPath();
        // The new package goes last in the search path, so editors already on the path are found
        // first.
        String[] withNb = Arrays.copyOf(path, path.length + 1);
        withNb[path.length] = "org.netbeans.beaninfo.editors";
        PropertyEditorManager.setEditorSearchPath(withNb);
        PaletteMiscellaneousComponentFactory.setPageName(page);
        ExplorerPanel palette = new ExplorerPanel(new ExplorerManager());
        // Passing false creates the palette's category nodes synchronously, so they exist when
        // they are expanded at the end of show.
        palette.getExplorerManager().setRootContext(new AbstractNode(Children.create(new PaletteGroupFactory(), false)));
        BeanTreeView tree = new BeanTreeView();
        tree.setRootVisible(false);
        // Palette items are dragged onto the page.
        tree.setDragSource(true);
        palette.add(tree);
        // BorderLayout uses only the width of a WEST or EAST component and stretches its height,
        // so 0 is never used as a height.
        palette.setPreferredSize(new Dimension(230, 0));

        UDWEditorTopComponent editor = new UDWEditorTopComponent(project, page);

        // PropertySheetView finds its manager through the nearest ExplorerManager.Provider among
        // its ancestors; wrapping it in the editor's manager ties the sheet to the editor's
        // selection.
        ExplorerPanel sheet = new ExplorerPanel(editor.getExplorerManager());
        sheet.add(new PropertySheetView());
        sheet.setPreferredSize(new Dimension(340, 0));

        // For a folder named shop and page main, the title is "shop - main".
        JFrame frame = new JFrame(project.getProjectDirectory().getNameExt() + " - " + page);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(palette, BorderLayout.WEST);
        frame.getContentPane().add(editor, BorderLayout.CENTER);
        frame.getContentPane().add(sheet, BorderLayout.EAST);
        frame.setJMenuBar(createMenuBar(frame.getRootPane()));
        frame.setSize(1300, 850);
        // Opening before the frame shows lets the window manager call componentOpened and
        // register the editor; requestActive makes it the activated TopComponent, so the global
        // context holds its project, data object and selected nodes.
        editor.open();
        frame.setVisible(true);
        editor.requestActive();
        // The categories are expanded only after the tree is in a visible frame.
        for (Node category : palette.getExplorerManager().getRootContext().getChildren().getNodes()) {
            tree.expandNode(category);
        }
    }

    private static JMenuBar createMenuBar(JRootPane root) {
        JMenuBar bar = new JMenuBar();
        // The second argument is the text used when the i18n key has no value.
        JMenu edit = new JMenu(LWEI18N.getInstance().getProperty("i18n.MENU_Edit", "Edit"));
        edit.add(item(root, UndoAction.class, "control Z"));
        edit.add(item(root, RedoAction.class, "control Y"));
        edit.addSeparator();
        edit.add(item(root, CutAction.class, "control X"));
        edit.add(item(root, CopyAction.class, "control C"));
        edit.add(item(root, PasteAction.class, "control V"));
        edit.add(item(root, DeleteAction.class, "DELETE"));
        edit.addSeparator();
        edit.add(item(root, SelectAllAction.class, "control A"));
        bar.add(edit);
        JMenu arrange = new JMenu(LWEI18N.getInstance().getProperty("i18n.MENU_Arrange", "Arrange"));
        // A null key gives a menu item with no accelerator and no window binding.
        arrange.add(item(root, BringToFrontAction.class, null));
        arrange.add(item(root, SendToBackAction.class, null));
        arrange.addSeparator();
        arrange.add(item(root, AntiClockwiseRotateAction.class, null));
        arrange.add(item(root, ClockwiseRotateAction.class, null));
        bar.add(arrange);
        JMenu help = new JMenu(LWEI18N.getInstance().getProperty("i18n.MENU_Help", "Help"));
        help.add(item(root, ShowHelpContextAction.class, null));
        bar.add(help);
        return bar;
    }

    /**
     * The menu item of the shared action instance, so it follows the action's enabled state. A
     * closed menu does not update its items, so the shortcut is bound in the window itself.
     */
    private static JMenuItem item(JRootPane root, Class<? extends SystemAction> cls, String key) {
        // SystemAction.get returns the single shared instance of the class, so the menu item and
        // the key binding both use the same action.
        SystemAction action = SystemAction.get(cls);
        if (key != null) {
            KeyStroke stroke = KeyStroke.getKeyStroke(key);
            action.putValue(Action.ACCELERATOR_KEY, stroke);
            // The action's class name is the key that links the input map to the action map, so
            // each action class has exactly one binding.
            root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, cls.getName());
            root.getActionMap().put(cls.getName(), action);
        }
        return new Actions.MenuItem(action, true);
    }

    /**
     * Gives the explorer views added to it a manager to find among their ancestors; the palette
     * has its own manager, and the sheet's panel holds the editor's.
     */
    private static class ExplorerPanel extends JPanel implements ExplorerManager.Provider {

        private final ExplorerManager manager;

        ExplorerPanel(ExplorerManager manager) {
            super(new BorderLayout());
            this.manager = manager;
        }

        @Override
        public ExplorerManager getExplorerManager() {
            return manager;
        }
    }
}
