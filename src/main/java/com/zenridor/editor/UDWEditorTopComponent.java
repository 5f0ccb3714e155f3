package com.zenridor.editor;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.NavPageComponent;
import com.zenridor.editor.component.PageComponent;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.BorderLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ActionMap;
import javax.swing.JScrollPane;
import javax.swing.text.DefaultEditorKit;

import org.netbeans.api.visual.model.ObjectSceneEvent;
import org.netbeans.api.visual.model.ObjectSceneEventType;
import org.netbeans.api.visual.model.ObjectSceneListener;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.Scene;
import org.openide.actions.PasteAction;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeEvent;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ClipboardEvent;
import org.openide.util.datatransfer.ClipboardListener;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * The editor of one page: the scene view in a scroll pane, and an ExplorerManager whose selected
 * nodes are the ComponentNodes of the scene's selection. Its lookup holds those nodes, the
 * project and the page's data object; its ActionMap holds copy, cut, paste and delete. Its undo
 * manager is the shared one (UdwpTopComponent).
 */
public class UDWEditorTopComponent extends UdwpTopComponent implements ExplorerManager.Provider {

    private final UdwPageDataObject dataObj;
    private final BasicScene scene;
    private final ExplorerManager em = new ExplorerManager();
    /**
     * The selected nodes must lie under the manager's root, so the root's children are always
     * the nodes of the current selection.
     */
    private final Children.Array selectionChildren = new Children.Array();
    private final Map<Component, ComponentNode> nodes = new HashMap<Component, ComponentNode>();
    private final Clipboard clipboard;
    private boolean activated;

    public UDWEditorTopComponent(UDWProject project, String pageName) {
        dataObj = new UdwPageDataObject(pageName, FileUtil.toFile(project.getProjectDirectory()));
        if ("nav".equals(pageName)) {
            scene = new NavEditScene(dataObj, new NavPageComponent());
        } else {
            scene = new EditScene(dataObj, new PageComponent());
        }
        setName(pageName);
        setDisplayName(pageName);

        em.setRootContext(new AbstractNode(selectionChildren));
        ActionMap map = getActionMap();
        map.put(DefaultEditorKit.copyAction, ExplorerUtils.actionCopy(em));
        map.put(DefaultEditorKit.cutAction, ExplorerUtils.actionCut(em));
        map.put(DefaultEditorKit.pasteAction, ExplorerUtils.actionPaste(em));
        map.put("delete", ExplorerUtils.actionDelete(em, false));
        associateLookup(new ProxyLookup(ExplorerUtils.createLookup(em, map), Lookups.fixed(project, dataObj)));

        setLayout(new BorderLayout());

        scene.addObjectSceneListener(new SelectionListener(), ObjectSceneEventType.OBJECT_SELECTION_CHANGED,
                ObjectSceneEventType.OBJECT_REMOVED);
        selectNodes(scene.getSelectedObjects());
        em.addPropertyChangeListener(evt -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                updatePasteTypes();
            }
        });
        // The clipboard the explorer actions copy to (the platform's ExClipboard).
        clipboard = Lookup.getDefault().lookup(Clipboard.class);
        if (clipboard instanceof ExClipboard) {
            ((ExClipboard) clipboard).addClipboardListener(new ClipboardListener() {
                @Override
                public void clipboardChanged(ClipboardEvent ev) {
                    updatePasteTypes();
                }
            });
        }
    }

    public UdwPageDataObject dataObj() {
        return dataObj;
    }

    @Override
    public Scene getScene() {
        return scene;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return em;
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    /**
     * The scene's view is made when the editor opens (a view needs a display).
     */
    @Override
    protected void componentOpened() {
        super.componentOpened();
        if (scene.getView() == null) {
            add(new JScrollPane(scene.createView()), BorderLayout.CENTER);
        }
    }

    /**
     * The nav page's items send their links and texts to the page on the first activation.
     */
    @Override
    protected void componentActivated() {
        super.componentActivated();
        ExplorerUtils.activateActions(em, true);
        if (!activated && scene instanceof NavEditScene) {
            ((NavEditScene) scene).runItemScripts();
        }
        activated = true;
    }

    @Override
    protected void componentDeactivated() {
        ExplorerUtils.activateActions(em, false);
        super.componentDeactivated();
    }

    /**
     * Puts the nodes of the scene's selected components under the root and selects them; with
     * nothing selected the page's node is selected, so Paste goes to the page.
     */
    private void selectNodes(Set<?> selected) {
        List<Node> newNodes = new ArrayList<Node>();
        for (Object obj : selected) {
            if (obj instanceof Component) {
                newNodes.add(getNode((Component) obj));
            }
        }
        if (newNodes.isEmpty()) {
            newNodes.add(getNode(scene.getPage()));
        }
        List<Node> old = Arrays.asList(selectionChildren.getNodes());
        List<Node> gone = new ArrayList<Node>(old);
        gone.removeAll(newNodes);
        List<Node> added = new ArrayList<Node>(newNodes);
        added.removeAll(old);
        selectionChildren.remove(gone.toArray(new Node[gone.size()]));
        selectionChildren.add(added.toArray(new Node[added.size()]));
        try {
            em.setSelectedNodes(newNodes.toArray(new Node[newNodes.size()]));
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * One node per component, kept until the component leaves the page. Destroying the node (the
     * Delete action) deletes its component from the page.
     */
    private ComponentNode getNode(final Component comp) {
        ComponentNode node = nodes.get(comp);
        if (node == null) {
            node = new ComponentNode(scene, comp);
            node.addNodeListener(new NodeAdapter() {
                @Override
                public void nodeDestroyed(NodeEvent ev) {
                    // The Delete action destroys every selected node: the first one deletes the
                    // whole selection as one undo step, and the later ones find nothing left.
                    if (scene.getSelectedObjects().contains(comp)) {
                        scene.deleteComponents(new ArrayList<Component>((Set<Component>) scene.getSelectedObjects()));
                    } else {
                        scene.deleteComponents(Collections.singletonList(comp));
                    }
                    // The page is never deleted: its destroyed node goes back under the root.
                    selectNodes(scene.getSelectedObjects());
                }
            });
            nodes.put(comp, node);
        }
        return node;
    }

    /**
     * LogoPopupMenuProvider enables Paste from PasteAction.getPasteTypes(), so the types of the
     * one selected node for the clipboard's content are published there.
     */
    private void updatePasteTypes() {
        Node[] selected = em.getSelectedNodes();
        PasteType[] types = new PasteType[0];
        if (selected.length == 1 && clipboard != null) {
            Transferable t = clipboard.getContents(this);
            if (t != null) {
                types = selected[0].getPasteTypes(t);
            }
        }
        SystemAction.get(PasteAction.class).setPasteTypes(types);
    }

    private class SelectionListener implements ObjectSceneListener {

        @Override
        public void selectionChanged(ObjectSceneEvent event, Set<Object> previousSelection, Set<Object> newSelection) {
            selectNodes(newSelection);
        }

        @Override
        public void objectAdded(ObjectSceneEvent event, Object addedObject) {
        }

        @Override
        public void objectRemoved(ObjectSceneEvent event, Object removedObject) {
            nodes.remove(removedObject);
        }

        @Override
        public void objectStateChanged(ObjectSceneEvent event, Object changedObject, ObjectState previousState, ObjectState newState) {
        }

        @Override
        public void highlightingChanged(ObjectSceneEvent event, Set<Object> previousHighlighting, Set<Object> newHighlighting) {
        }

        @Override
        public void hoverChanged(ObjectSceneEvent event, Object previousHoveredObject, Object newHoveredObject) {
        }

        @Override
        public void focusChanged(ObjectSceneEvent event, Object previousFocusedObject, Object newFocusedObject) {
        }
    }
}
