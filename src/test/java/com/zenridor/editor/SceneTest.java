/*
 * The editor's page scene is tested end to end. open builds an EditScene or a NavEditScene over a
 * page of the example project, with a JPanel as its view and an image's Graphics set into the
 * scene by reflection, and wraps it in an Editor so actions can find it. mouse, deliver and route
 * replay mouse events through the widgets' action chains, and carry a lock from one event to the
 * next. Results are read from component properties, widget geometry, the main layer's order and
 * the shared undo manager. Script and HTML updates are read from log messages captured from
 * PageBrowserView's logger. Each test body runs through edt.
 */
package com.zenridor.editor;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.editor.browser.PageBrowserView;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.LineComponent;
import com.zenridor.editor.component.LinkComponent;
import com.zenridor.editor.component.NavItemComponent;
import com.zenridor.editor.component.NavPageComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.RectangleComponent;
import com.zenridor.editor.component.TextComponent;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.palette.PaletteComponentNode;
import com.zenridor.editor.widget.LineWidget;
import com.zenridor.editor.widget.action.BringToFrontAction;
import com.zenridor.editor.widget.action.ClockwiseRotateAction;
import com.zenridor.editor.widget.action.SelectAllAction;
import com.zenridor.editor.widget.action.SendToBackAction;
import com.zenridor.libs.UdwUtils;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The page scene's jobs through real scenes, widgets and actions (mouse events go through the
 * scene view), then its rules. Runs on the event thread, as the editor does.
 */
class SceneTest {

    /**
     * Filled by the handler below with the messages PageBrowserView logs; the tests look in it for
     * the script calls the scene sent.
     */
    private final List<String> log = new ArrayList<String>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord r) {
            log.add(r.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private BasicScene scene;
    private JComponent view;
    private boolean viewFocused;
    /**
     * The state of the action that locked the chain, or null when no action holds it; later mouse
     * events go to it alone.
     */
    private WidgetAction.State lock;
    private Editor editor;

    /** The page editor the actions find through UdwUtils.getCurrentEditor(). */
    static class Editor extends UdwpTopComponent {
        private final Scene scene;

        Editor(Scene scene) {
            this.scene = scene;
            // Opened at construction, so the editor is in place before the first action runs;
            // leave closes it again.
            componentOpened();
        }

        @Override
        public Scene getScene() {
            return scene;
        }

        void leave() {
            componentClosed();
        }
    }

    @BeforeEach
    void setUp() {
        Logger.getLogger(PageBrowserView.class.getName()).addHandler(handler);
        // With parent handlers off, the captured messages do not also reach the console.
        Logger.getLogger(PageBrowserView.class.getName()).setUseParentHandlers(false);
        // The undo manager is shared by all tests, so edits left by an earlier test are dropped
        // first.
        UdwUtils.getUndoRedoMgr().discardAllEdits();
    }

    @AfterEach
    void tearDown() {
        // Null when a test failed before open was called.
        if (editor != null) {
            editor.leave();
        }
        UdwUtils.getUndoRedoMgr().discardAllEdits();
        Logger.getLogger(PageBrowserView.class.getName()).removeHandler(handler);
        Logger.getLogger(PageBrowserView.class.getName()).setUseParentHandlers(true);
    }

    /** Scenes and widgets must be used on the event thread. */
    static void edt(Executable body) throws Exception {
        // A lambda cannot assign a local, so the one-slot array carries any failure out of the
        // event thread.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.execute();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // Errors, including failed assertions, are rethrown unchanged, so JUnit reports the
        // assertion itself; anything else is wrapped in an Exception.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new Exception(failure[0]);
        }
    }

    private BasicScene open(String page) throws Exception {
        File project = new File("example");
        UdwPageDataObject dataObj = new UdwPageDataObject(page, project);
        // The scene's own view needs a display; a panel stands in for it.
        view = new JPanel() {
            @Override
            public boolean requestFocusInWindow() {
                // The flag lets a test check that the scene asked for keyboard focus; returning
                // false reports that focus was not given.
                viewFocused = true;
                return false;
            }
        };
        // "nav" gets the navigation scene over a NavPageComponent; every other page name gets an
        // EditScene over a PageComponent.
        scene = "nav".equals(page) ? new NavEditScene(dataObj, new NavPageComponent()) {
            @Override
            public JComponent getView() {
                return view;
            }
        } : new EditScene(dataObj, new PageComponent()) {
            @Override
            public JComponent getView() {
                return view;
            }
        };
        // The view would give the scene its Graphics for layout; an image's stands in.
        Field graphics = Scene.class.getDeclaredField("graphics");
        // The field is private in Scene, so reflection opens it; without a Graphics, validate
        // could not lay the widgets out.
        graphics.setAccessible(true);
        graphics.set(scene, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        scene.validate();
        // Each open makes a new Editor, which tearDown later leaves.
        editor = new Editor(scene);
        return scene;
    }

    private <T extends Component> T add(T c, int x, int y) {
        // The location is set before the component is added, so its widget is created at that
        // point.
        c.getLocation().setValue(new Point(x, y));
        scene.addNewComponents(Collections.<Component>singletonList(c));
        return c;
    }

    /**
     * Delivers the event as the scene view does: to the action that locked the chain, else to the
     * scene's prior actions, then to the widgets under the point, the topmost first.
     */
    private void mouse(int id, int x, int y, int button, int mods, int clicks) {
        // The event is built in view coordinates; route rebuilds it with the target widget's local
        // point.
        MouseEvent me = new MouseEvent(view, id, 0, mods, x, y, clicks, false, button);
        Point p = new Point(x, y);
        if (lock != null) {
            // While a lock is held, the event goes only to the locked action, at the locked
            // widget's local point.
            Point local = lock.getLockedWidget().convertSceneToLocal(p);
            lock = route(lock.getLockedAction(), lock.getLockedWidget(), me, local);
        } else if (!route(scene.getPriorActions(), scene, me, p).isConsumed()) {
            lock = deliver(scene, me, p);
        }
        // Only a state that names a locked action keeps the lock. REJECTED and CONSUMED name none,
        // so a release that ends a drag frees the chain.
        lock = lock != null && lock.getLockedAction() != null ? lock : null;
        // Validating after each event lays out moved or resized widgets before the next event is
        // hit-tested.
        scene.validate();
    }

    private WidgetAction.State deliver(Widget w, MouseEvent me, Point scenePoint) {
        Point local = w.convertSceneToLocal(scenePoint);
        // A point outside this widget's bounds rejects its whole subtree without asking its
        // children.
        if (!w.getBounds().contains(local)) {
            return WidgetAction.State.REJECTED;
        }
        List<Widget> children = w.getChildren();
        // Later children are painted above earlier ones, so the last child is asked first and the
        // topmost widget wins.
        for (int i = children.size() - 1; i >= 0; i--) {
            WidgetAction.State state = deliver(children.get(i), me, scenePoint);
            if (state.isConsumed()) {
                return state;
            }
        }
        // The widget's own actions run only if no child consumed the event and the point hits the
        // widget itself.
        return w.isHitAt(local) ? route(w.getActions(), w, me, local) : WidgetAction.State.REJECTED;
    }

    private static WidgetAction.State route(WidgetAction action, Widget w, MouseEvent me, Point local) {
        MouseEvent e = new MouseEvent(me.getComponent(), me.getID(), 0, me.getModifiersEx(), local.x, local.y,
                me.getClickCount(), false, me.getButton());
        WidgetAction.WidgetMouseEvent event = new WidgetAction.WidgetMouseEvent(0, e);
        switch (me.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                return action.mousePressed(w, event);
            case MouseEvent.MOUSE_RELEASED:
                return action.mouseReleased(w, event);
            case MouseEvent.MOUSE_CLICKED:
                return action.mouseClicked(w, event);
            // Every other id lands here; only MOUSE_DRAGGED is sent to this method by the helpers
            // below.
            default:
                return action.mouseDragged(w, event);
        }
    }

    private void click(int x, int y, int mods, int clicks) {
        // Only the press carries BUTTON1_DOWN_MASK, as with a real mouse. A double click is a
        // click with a count of 1 followed by one with a count of 2.
        mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, mods | InputEvent.BUTTON1_DOWN_MASK, clicks);
        mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1, mods, clicks);
        mouse(MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1, mods, clicks);
    }

    private void drag(int x, int y, int toX, int toY) {
        mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 1);
        // A single drag event jumps straight to the target point, so the move is the whole offset
        // at once.
        mouse(MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 1);
        mouse(MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1, 0, 1);
    }

    private void select(Component... comps) {
        // This replaces the selection rather than adding to it.
        scene.setSelectedObjects(new HashSet<Component>(Arrays.asList(comps)));
        scene.validate();
    }

    private static void perform(Class<? extends SystemAction> action, Node... nodes) {
        // The nodes travel as the event's source.
        SystemAction.get(action).actionPerformed(new ActionEvent(nodes, ActionEvent.ACTION_PERFORMED, ""));
    }

    private void undo() {
        UdwUtils.getUndoRedoMgr().undo();
        scene.validate();
    }

    private static Point loc(Component c) {
        return c.getLocation().getValue();
    }

    private List<Component> layerOrder() {
        List<Component> order = new ArrayList<Component>();
        // Main-layer children in paint order, mapped back to their components; the page comes
        // first in these tests.
        scene.getMainLayer().getChildren().forEach(w -> order.add(scene.findComponent(w)));
        return order;
    }

    @Test
    void clickSelectsAndCtrlClickAddsToSelection() throws Exception {
        edt(() -> {
            open("main");
            TextComponent a = add(new TextComponent(), 100, 100);
            RectangleComponent b = add(new RectangleComponent(), 300, 100);
            // (150,120) lies inside the text at (100,100), whose default size is 100 x 40.
            click(150, 120, 0, 1);
            assertEquals(Collections.singleton(a), scene.getSelectedObjects());
            click(350, 130, InputEvent.CTRL_DOWN_MASK, 1);
            assertEquals(new HashSet<Object>(Arrays.asList(a, b)), scene.getSelectedObjects());
            // An empty point on the page selects the page itself.
            click(600, 500, 0, 1);
            assertEquals(Collections.singleton(scene.getPage()), scene.getSelectedObjects());
        });
    }

    @Test
    void dragMovesTheSelectionInsideThePageAsOneUndoStep() throws Exception {
        edt(() -> {
            open("main");
            TextComponent a = add(new TextComponent(), 100, 100);
            RectangleComponent b = add(new RectangleComponent(), 300, 100);
            UdwUtils.getUndoRedoMgr().discardAllEdits();
            click(150, 120, 0, 1);
            assertFalse(UdwUtils.getUndoRedoMgr().canUndo(), "a plain click moves nothing");
            select(a, b);
            // A drag of (30,20) moves both selected components: a from (100,100) to (130,120), b
            // from (300,100) to (330,120).
            drag(150, 120, 180, 140);
            assertEquals(new Point(130, 120), loc(a));
            assertEquals(new Point(330, 120), loc(b));
            assertEquals(new Point(330, 120), scene.findWidget(b).getLocation());
            undo();
            assertEquals(new Point(100, 100), loc(a));
            assertEquals(new Point(300, 100), loc(b));
            drag(150, 120, 5000, 5000);
            // The group box runs from x 100 to 400 and is 60 high, because b is 100 x 60. It stops
            // with its right edge at 1024 and its bottom at 768, so its left is 724 and its top is
            // 708, and b lands at 924.
            assertEquals(new Point(1024 - 300, 768 - 60), loc(a), "the group stops at the page's edge");
            assertEquals(new Point(1024 - 100, 768 - 60), loc(b));
            select(a);
            // The point (774,728) lies inside a, now at (724,708); dragging it far up and left
            // stops a at the page's corner.
            drag(1024 - 250, 768 - 40, -900, -900);
            assertEquals(new Point(0, 0), loc(a));
        });
    }

    @Test
    void resizeByTheHandleResizesTheOtherSelectedWidgetsAsOneUndoStep() throws Exception {
        edt(() -> {
            open("main");
            TextComponent a = add(new TextComponent(), 100, 100);
            RectangleComponent b = add(new RectangleComponent(), 400, 400);
            select(a, b);
            // The handle sits near a's bottom-right corner (200,140). Dragging it by (20,10) makes
            // a 120 x 50 and b grows by the same amount, from 100 x 60 to 120 x 70, without
            // moving.
            drag(196, 136, 216, 146);
            assertEquals(new Dimension(120, 50), a.getSize().getValue());
            assertEquals(new Dimension(120, 70), b.getSize().getValue());
            assertEquals(new Point(400, 400), loc(b));
            assertEquals(120, scene.findWidget(b).getBounds().width);
            undo();
            assertEquals(new Dimension(100, 40), a.getSize().getValue());
            assertEquals(new Dimension(100, 60), b.getSize().getValue());
        });
    }

    @Test
    void rightRotateSwapsSizeAroundTheCentreAndUndoes() throws Exception {
        edt(() -> {
            open("main");
            TextComponent a = add(new TextComponent(), 100, 100);
            LineComponent line = new LineComponent();
            line.setPoints(Arrays.asList(new Point(100, 300), new Point(200, 300)));
            add(line, 0, 0);
            select(a, line);
            perform(ClockwiseRotateAction.class, new ComponentNode(scene, a), new ComponentNode(scene, line));
            // A 100 x 40 box centred at (150,120) turns into a 40 x 100 box with the same centre,
            // so its corner moves to (130,70).
            assertEquals(new Dimension(40, 100), a.getSize().getValue());
            assertEquals(90, a.getDegree().getValue());
            assertEquals(130, loc(a).x, 1.0);
            assertEquals(70, loc(a).y, 1.0);
            List<Point> points = line.getPoints().getValue();
            // The line's centre is (150,300). Turned clockwise in screen coordinates, (100,300)
            // goes to (150,250) and (200,300) goes to (150,350).
            assertEquals(150, points.get(0).x, 1.0, "the left end turns up around (150,300)");
            assertEquals(250, points.get(0).y, 1.0);
            assertEquals(350, points.get(1).y, 1.0);
            LineWidget lineWidget = (LineWidget) scene.findWidget(line);
            assertEquals(points, lineWidget.getControlPoints(), "the widget draws the turned points");
            assertEquals(points.get(0), lineWidget.getSourceWidget().getPreferredLocation());
            undo();
            assertEquals(new Dimension(100, 40), a.getSize().getValue());
            assertEquals(0, a.getDegree().getValue());
            assertEquals(100, loc(a).x, 1.0);
            assertEquals(100, loc(a).y, 1.0);
            assertEquals(300, line.getPoints().getValue().get(0).y, 1.0);

            // A square keeps its box: its next move still runs its script.
            Component square = add(new PushButtonComponent(), 400, 400);
            select(square);
            perform(ClockwiseRotateAction.class, new ComponentNode(scene, square));
            square.getLocation().setValue(new Point(420, 400));
            // The log entry shows the square's move reaching the page script after the turn.
            assertTrue(log.contains("main script: editJs.updateLocation(\"" + square.getId() + "\",\"420\",\"400\")"), log.toString());
        });
    }

    @Test
    void bringToFrontAndSendToBackRenumberTheLayerAndUndo() throws Exception {
        edt(() -> {
            open("main");
            Component a = add(new TextComponent(), 10, 10);
            Component b = add(new TextComponent(), 20, 20);
            Component c = add(new TextComponent(), 30, 30);
            select(a);
            perform(BringToFrontAction.class, new ComponentNode(scene, a));
            assertEquals(Arrays.asList(scene.getPage(), b, c, a), layerOrder());
            // After the reorder the z-indices are renumbered 1 to 3 in the new order b, c, a, and
            // the page script gets a's new value.
            assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(b.getZIndex().getValue(), c.getZIndex().getValue(), a.getZIndex().getValue()));
            assertTrue(log.stream().anyMatch(l -> l.contains("editJs.updateZIndex(\"" + a.getId() + "\",\"3\")")));
            undo();
            assertEquals(Arrays.asList(scene.getPage(), a, b, c), layerOrder());
            assertEquals(1, a.getZIndex().getValue());
            select(c);
            perform(SendToBackAction.class, new ComponentNode(scene, c));
            // Sending c to the back puts it just above the page and renumbers a to 2 and b to 3.
            assertEquals(Arrays.asList(scene.getPage(), c, a, b), layerOrder());
            assertEquals(1, c.getZIndex().getValue());
            assertEquals(3, b.getZIndex().getValue());
        });
    }

    @Test
    void selectAllSelectsEveryComponentButThePage() throws Exception {
        edt(() -> {
            open("main");
            Component a = add(new TextComponent(), 10, 10);
            Component b = add(new RectangleComponent(), 200, 10);
            perform(SelectAllAction.class, new ComponentNode(scene, a));
            assertEquals(new HashSet<Object>(Arrays.asList(a, b)), scene.getSelectedObjects());
        });
    }

    @Test
    void deleteAndPasteAreUndoable() throws Exception {
        edt(() -> {
            open("main");
            Component a = add(new TextComponent(), 100, 100);
            Component b = add(new RectangleComponent(), 300, 100);
            // The page is in the list but stays; only a and b go.
            scene.deleteComponents(Arrays.asList(a, b, scene.getPage()));
            assertEquals(Collections.singletonList(scene.getPage()), layerOrder());
            assertTrue(log.contains("main html " + a.getId() + " removed"));
            undo();
            assertEquals(Arrays.asList(scene.getPage(), a, b), layerOrder());

            Node page = new ComponentNode(scene, scene.getPage());
            page.getPasteTypes(new ComponentNode(scene, a).clipboardCopy())[0].paste();
            // Index 3 follows page, a and b; the copy lands 10 right and 10 down from a, at
            // (110,110).
            Component copy = layerOrder().get(3);
            assertTrue(copy instanceof TextComponent && copy != a);
            assertEquals(new Point(110, 110), loc(copy));
            undo();
            assertFalse(scene.isObject(copy));

            // Pasting what was cut moves it, as one undo step.
            page.getPasteTypes(new ComponentNode(scene, b).clipboardCut())[0].paste();
            assertFalse(scene.isObject(b));
            // What lands at index 2 is a new rectangle, since b itself is no longer an object;
            // undoing the cut-paste step brings b back.
            assertTrue(layerOrder().get(2) instanceof RectangleComponent);
            undo();
            assertEquals(Arrays.asList(scene.getPage(), a, b), layerOrder());
        });
    }

    @Test
    void pasteRulesLoginPageAndTwentyNavItems() throws Exception {
        edt(() -> {
            open("login");
            scene.pasteComponents(Arrays.<Component>asList(new PushButtonComponent(), new TextComponent()), false);
            // Page and text: the login page rejects the push button.
            assertEquals(2, scene.getObjects().size(), "only the text joins the page");
            assertFalse(layerOrder().get(1) instanceof PushButtonComponent);

            open("nav");
            // The same item instance is listed 25 times.
            List<Component> items = new ArrayList<Component>(Collections.nCopies(25, new NavItemComponent()));
            items.add(new TextComponent());
            scene.pasteComponents(items, false);
            // The navigation page already holds a header and two items, so the paste tops the
            // items up to 20, and the text does not join.
            assertEquals(22, scene.getMainLayer().getChildren().size(), "page, header and 20 items");
            // Items stack 51 apart from y 107, so the 20th item, at layer index 21, sits at 107 +
            // 19 * 51.
            assertEquals(new Point(201, 107 + 19 * 51), loc(layerOrder().get(21)));
        });
    }

    @Test
    void propertySheetChangeUpdatesWidgetsRunsScriptsAndUndoesAsOneStep() throws Exception {
        edt(() -> {
            open("main");
            Component a = add(new TextComponent(), 100, 100);
            Component b = add(new RectangleComponent(), 300, 100);
            select(a, b);
            for (Component c : Arrays.asList(a, b)) {
                // The second property set holds the size property, matched by name; it is set
                // through each selected component's node.
                for (Node.Property<?> p : new ComponentNode(scene, c).getPropertySets()[1].getProperties()) {
                    if (p.getName().equals(c.getSize().getName())) {
                        ((Node.Property<Object>) p).setValue(new Dimension(150, 80));
                    }
                }
            }
            // The rectangle's widget takes the new size from the sheet edit.
            assertEquals(new Dimension(150, 80), scene.findWidget(b).getPreferredBounds().getSize());
            assertTrue(log.contains("main script: editJs.updateSize(\"" + a.getId() + "\",\"150\",\"80\")"), log.toString());
            undo();
            assertEquals(new Dimension(100, 40), a.getSize().getValue());
            assertEquals(new Dimension(100, 60), b.getSize().getValue());
        });
    }

    /** The sheet's wrapper of the property, on a node of its component. */
    @SuppressWarnings("unchecked")
    private Node.Property<Object> onSheet(ComponentProperty<?> prop) throws Exception {
        // UndoableComponentProperty is an inner class of ComponentNode, so a fresh node of the
        // property's component creates it, named "value".
        return new ComponentNode(scene, prop.getComponent()).new UndoableComponentProperty(prop, prop.getValueClassType(), "value");
    }

    @Test
    void sheetEditsOfThePageOrWhereOneAlreadyHoldsTheValueAreEachOneUndoStep() throws Exception {
        // An array, so the components added in one task stay visible to the lambda of the next.
        Component[] comps = new Component[2];
        edt(() -> {
            open("main");
            // nothing selected: the sheet shows the page
            onSheet(scene.getPage().getSize()).setValue(new Dimension(800, 600));
        });
        // Each undo runs in a later event-thread task than the edit it reverts.
        edt(() -> {
            undo();
            assertEquals(new Dimension(1024, 768), scene.getPage().getSize().getValue());
            comps[0] = add(new TextComponent(), 100, 100);
            comps[1] = add(new RectangleComponent(), 300, 100);
            select(comps);
            // the text already is 100 x 40: only the rectangle's write is an edit
            for (Component c : comps) {
                onSheet(c.getSize()).setValue(new Dimension(100, 40));
            }
        });
        edt(() -> {
            undo();
            assertEquals(new Dimension(100, 60), comps[1].getSize().getValue());
            // The undo reverts only the size write, not the adding of the component.
            assertNotNull(scene.findWidget(comps[1]), "the drop is not undone");
        });
    }

    @Test
    void aSheetEditOfAPropertyWithoutValueIsWrittenAndUndone() throws Exception {
        edt(() -> {
            open("main");
            Component text = add(new TextComponent(), 100, 100);
            select(text);
            // A LinkComponent's Url property built over a text component; its value starts null,
            // as the undo below shows.
            ComponentProperty<String> url = new LinkComponent.Url(text);
            onSheet(url).setValue("http://plc");
            assertEquals("http://plc", url.getValue());
            undo();
            assertNull(url.getValue());
        });
    }

    @Test
    void navPageOpensWithOneItemPerPageAndDraggingSnapsAndReorders() throws Exception {
        edt(() -> {
            open("nav");
            List<Component> order = layerOrder();
            // The page and header, then one item for each of the example's two content pages.
            assertEquals(4, order.size(), "page, header, Home and Plant Status");
            NavItemComponent home = (NavItemComponent) order.get(2);
            NavItemComponent status = (NavItemComponent) order.get(3);
            assertEquals("Home", home.getLink().getValue());
            // Rows are 51 apart: the first item is at y 107, so the second is at y 158.
            assertEquals(new Point(201, 158), loc(status));
            // The press at (250,130) lies on the first item. A drag of 20 is less than the
            // 51-pixel row, so the item snaps back.
            drag(250, 130, 250, 150);
            assertEquals(new Point(201, 107), loc(home), "less than a row: same place");
            // Dropped below the last row, the first item takes the last slot. The two items swap
            // places and layer positions as one undo step.
            drag(250, 130, 400, 500);
            assertEquals(new Point(201, 107), loc(status));
            assertEquals(new Point(201, 158), loc(home));
            assertEquals(Arrays.asList(status, home), layerOrder().subList(2, 4));
            undo();
            assertEquals(new Point(201, 107), loc(home));
            assertEquals(Arrays.asList(home, status), layerOrder().subList(2, 4));
        });
    }

    @Test
    void doubleClickEditsTheNavItemTextInPlace() throws Exception {
        edt(() -> {
            open("nav");
            NavItemComponent home = (NavItemComponent) layerOrder().get(2);
            click(250, 130, 0, 1);
            // The second click, with a click count of 2, puts an editing JTextField into the view
            // as its first child.
            click(250, 130, 0, 2);
            JTextField field = (JTextField) view.getComponent(0);
            assertEquals("Home", field.getText());
            field.setText("Start");
            // Without a focus owner the key goes straight to the field's listeners.
            for (KeyListener l : field.getKeyListeners()) {
                l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
            assertEquals("Start", home.getLinkText().getValue());
            assertTrue(log.stream().anyMatch(l -> l.contains("updateNavItmeText(\"" + home.getId() + "\",\"Start\")")));
            undo();
            assertEquals("Home", home.getLinkText().getValue());
        });
    }

    @Test
    void droppedPaletteItemIsAddedAndThePolylineIsDrawn() throws Exception {
        edt(() -> {
            open("main");
            BasicScene.PaletteAcceptProvider drop = scene.new PaletteAcceptProvider();
            // The drop at x 2000 is kept on the page: the 100-wide text stops at 1024 - 100.
            drop.accept(scene, new Point(2000, 50), new PaletteComponentNode(new TextComponent(), 14).drag());
            Component text = layerOrder().get(1);
            assertEquals(new Point(1024 - 100, 50), loc(text));
            assertTrue(log.stream().anyMatch(l -> l.startsWith("main html " + text.getId() + ": ")));
            assertEquals(Collections.singleton(text), scene.getSelectedObjects());
            // Set by the panel's requestFocusInWindow override in open.
            assertTrue(viewFocused, "the keys go to the page");

            // Dropping a line starts drawing mode at the drop point.
            drop.accept(scene, new Point(100, 300), new PaletteComponentNode(new LineComponent(), 14).drag());
            assertTrue(scene.getSceneMouseAdapterManager().getIsDrawing());
            click(200, 300, 0, 1);
            click(200, 400, 0, 1);
            // The click with a count of 1 at (200,400) already added that point; the double click
            // there only ends drawing, as the three-point list shows.
            click(200, 400, 0, 2);
            assertFalse(scene.getSceneMouseAdapterManager().getIsDrawing());
            LineComponent line = (LineComponent) layerOrder().get(2);
            assertEquals(Arrays.asList(new Point(100, 300), new Point(200, 300), new Point(200, 400)), line.getPoints().getValue());
            assertTrue(scene.findWidget(line) instanceof LineWidget);
            // The line's widget stays at the origin, and the centre (150,350) is the middle of the
            // points' box, from 100 to 200 across and 300 to 400 down.
            assertEquals(new Point(0, 0), scene.findWidget(line).getLocation(), "its control points are scene points");
            assertEquals(new Point(150, 350), line.getCenterPoint());
            // The line's drop and the text's drop were separate undo steps, so two undos remove
            // them in reverse order.
            undo();
            assertFalse(scene.isObject(line));
            undo();
            assertFalse(scene.isObject(text));
        });
    }
}
