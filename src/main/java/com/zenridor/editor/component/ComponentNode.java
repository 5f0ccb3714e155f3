/*
 * Presents a Component as a leaf node in the node tree: it builds the property sheet from the
 * component's visible properties, grouped by property group, and wraps each one in an undo-aware
 * property. It rebuilds the sheet whenever the component reports a property change. Cut and copy
 * wrap the component in a ComponentTransferable, and paste collects components from single or
 * multi transferables into one ComponentPasteType. Each user change to a value becomes an undoable
 * edit. Edits from all nodes pool in one static handle, which registers a compound edit with the
 * UdwUtils undo manager once there is one edit per selected object, else once the event is over,
 * so a change to several selected objects undoes as one step.
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.exceptions.MessageUtil;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.actions.ComponentPasteType;
import com.zenridor.editor.component.actions.ComponentTransferable;
import com.zenridor.editor.component.actions.PropertyAction;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.PropertyGroupSet;
import com.zenridor.libs.UdwUtils;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import org.openide.ErrorManager;
import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.awt.UndoRedo;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;
import org.openide.util.datatransfer.PasteType;

/**
 * The UI view of a Component.
 *
 */
public class ComponentNode extends AbstractNode implements PropertyChangeListener, UndoRedo.Provider {

  /**
   * Raised while an undo or redo writes a value back, so that setValue and restoreDefaultValue do
   * not record that write as a new edit; without it, every undo would push a fresh edit.
   */
  private boolean undoRedoEvent = false;
  protected Component comp;
  /**
   * The scene's selection size decides when the pooled edits are closed into one compound edit.
   */
  private final BasicScene scene;
  private Image icon;
  protected String absolutePath;
  protected static final String FILEPATH = "img/";
  private PasteAction pasteAction =
          SystemAction.findObject(PasteAction.class, true);

  /**
   * Registers this node as a listener on the component, so any property change refreshes the
   * sheet. The display name is looked up under "i18n.COMPONENT_" plus the component name and falls
   * back to the raw name, e.g. "SwitchButton" is looked up as "i18n.COMPONENT_SwitchButton".
   */
  public ComponentNode(BasicScene scene, Component component) {
    super(Children.LEAF);
    this.scene = scene;
    comp = component;
    comp.addPropertyListener(this);
    setDisplayName(LWEI18N.getInstance().getProperty("i18n.COMPONENT_" + component.getName(),
            component.getName()));
  }

  public String getAbsolutePath() {
    return absolutePath;
  }

  public void setAbsolutePath(String absolutePath) {
    this.absolutePath = absolutePath;
  }

  public void setIcon(Image icon) {
    this.icon = icon;
  }

  /**
   * The same image serves every icon type and both the closed and opened states; it is null until
   * setIcon is called.
   */
  public Image getIcon(int type) {
    return icon;
  }

  public Image getOpenedIcon(int type) {
    return icon;
  }

  public Component getComp() {
    return comp;
  }

  /**
   * Creates a property sheet to view the object properties.
   */
  @Override
  protected final Sheet createSheet() {
    Sheet sheet = new Sheet();
    // The map finds a group by name, and the list keeps first-seen order, so the sets enter the
    // sheet in the order their first property comes out of the component's property map.
    HashMap<String, PropertyGroupSet> groups = new HashMap<String, PropertyGroupSet>();
    List<PropertyGroupSet> groutList = new ArrayList<PropertyGroupSet>();
    for (ComponentProperty prop : comp.getProperties().values()) {
      // Invisible properties are left out entirely, and a group whose properties are all invisible
      // is never created.
      if (!prop.isVisible()) {
        continue;
      }
      PropertyGroupSet group = groups.get(prop.getPropertyGroup());
      if (group == null) {
        group = new PropertyGroupSet(prop.getPropertyGroup());
        groups.put(prop.getPropertyGroup(), group);
        groutList.add(group);
      }
      try {
        // Binds through reflection to the "value" bean property of ComponentProperty; if the
        // accessors are missing, only that property is dropped and the stack trace is printed.
        UndoableComponentProperty wrap = new UndoableComponentProperty(prop, prop.
                getValueClassType(), "value");
        group.getPropertyGroup().put(wrap);
      } catch (NoSuchMethodException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
    for (PropertyGroupSet gs : groutList) {
      Sheet.Set propGroup = gs.getPropertyGroup();
      sheet.put(propGroup);
    }
    return sheet;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Any property change, whatever its name, causes a full sheet refresh.
    notifySheetChange();
  }

  protected void notifySheetChange() {
    // Rebuilds the sheet, which fires a property-set change that makes listeners query it again.
    setSheet(createSheet());
  }

  protected final String getCompNodeName(String key) {
    return BundleUtil.getString(key);
  }

  @Override
  public boolean canCut() {
    return true;
  }

  @Override
  public boolean canCopy() {
    return true;
  }

  @Override
  public boolean canDestroy() {
    return true;
  }

  @Override
  public PasteType getDropType(Transferable t, int action, int index) {
    return super.getDropType(t, action, index);
  }

  @Override
  protected void createPasteTypes(Transferable trans, List<PasteType> s) {
    Transferable[] allTrans;
    // Multi-selection clipboard content arrives as a MultiTransferObject, and each entry is
    // unpacked so it is handled like a single transfer; if unpacking fails, the failure is
    // reported as informational and no paste type is offered.
    if (trans.isDataFlavorSupported(ExTransferable.multiFlavor)) {
      try {
        MultiTransferObject transObj = (MultiTransferObject) trans.getTransferData(ExTransferable.multiFlavor);
        allTrans = new Transferable[transObj.getCount()];
        for (int i = 0; i < allTrans.length; i++) {
          allTrans[i] = transObj.getTransferableAt(i);
        }
      } catch (UnsupportedFlavorException ex) {
        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        return;
      } catch (IOException ex) {
        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        return;
      }
    } else {
      allTrans = new Transferable[]{trans};
    }

    // cut records whether any entry was a cut. The asserts require one batch to be all copies or
    // all cuts: a copy after a cut fails the first, and a cut after copied components were
    // collected fails the second.
    boolean cut = false;
    List<Component> sourceComponents = null;
    for (int i = 0; i < allTrans.length; i++) {
      Transferable t = allTrans[i];
      boolean metaCompTransfer;
      if (t.isDataFlavorSupported(ComponentTransferable.copyFlavor)) {
        assert !cut;
        metaCompTransfer = true;
      } else if (t.isDataFlavorSupported(ComponentTransferable.cutFlavor)) {
        assert cut || sourceComponents == null;
        metaCompTransfer = true;
        cut = true;
      } else {
        metaCompTransfer = false;
      }
      if (metaCompTransfer) {
        Component transComp = null;
        try {
          // Reads the data in the entry's first flavor and keeps it only if it is a Component; a
          // flavor or IO failure silently skips that entry.
          Object data = t.getTransferData(t.getTransferDataFlavors()[0]);
          if (data instanceof Component) {
            transComp = (Component) data;
          }
        } catch (UnsupportedFlavorException ufe) {
        } catch (IOException ioe) {
        }
        if (transComp != null) {
          // A component copied or dropped twice is added only once.
          if (sourceComponents == null) {
            sourceComponents = new LinkedList<Component>();
          }
          // Duplicates are detected with contains, which compares components by equals.
          if (!sourceComponents.contains(transComp)) {
            sourceComponents.add(transComp);
          }
        }
      }
    }
    // All collected components go into a single paste type; if none were found, the node offers no
    // paste for this transfer.
    if (sourceComponents != null) {
      s.add(new ComponentPasteType(sourceComponents, cut));
    }
  }

  @Override
  public Transferable clipboardCut() throws IOException {
    // Cut and copy differ only in the flavor, which createPasteTypes reads later to tell them
    // apart.
    return new ComponentTransferable(ComponentTransferable.cutFlavor, comp);
  }

  @Override
  public Transferable clipboardCopy() throws IOException {
    return new ComponentTransferable(ComponentTransferable.copyFlavor, comp);
  }

  @Override
  public Action[] getActions(boolean context) {
    // The context menu offers copy, paste, delete and properties, in that order.
    return new Action[]{
              SystemAction.get(CopyAction.class),
              pasteAction,
              SystemAction.get(DeleteAction.class),
              SystemAction.get(PropertyAction.class)
            };
  }

  /**
   * Holds the property wrapper and both values: undo writes the old value and redo writes the new
   * one. Both are always reported as allowed.
   */
  protected class ComponentUndoableEdit extends AbstractUndoableEdit {

    private final Object oldValue;
    private final Object newValue;
    private final UndoableComponentProperty source;

    public ComponentUndoableEdit(UndoableComponentProperty source, Object oldValue,
            Object newValue) {
      this.oldValue = oldValue;
      this.newValue = newValue;
      this.source = source;
    }

    @Override
    public boolean canRedo() {
      return true;
    }

    @Override
    public boolean canUndo() {
      return true;
    }

    @Override
    public void undo() throws CannotUndoException {
      try {
        // The flag stays raised around the write so that setValue does not record it again;
        // reflection failures are only reported through MessageUtil.info.
        undoRedoEvent = true;
        source.setValue(oldValue);
      } catch (IllegalAccessException ex) {
        MessageUtil.info("Undo", ex);
      } catch (IllegalArgumentException ex) {
        MessageUtil.info("Undo", ex);
      } catch (InvocationTargetException ex) {
        MessageUtil.info("Undo", ex);
      } finally {
        undoRedoEvent = false;
      }
    }

    @Override
    public void redo() throws CannotUndoException {
      try {
        undoRedoEvent = true;
        source.setValue(newValue);
      } catch (IllegalAccessException ex) {
        MessageUtil.info("Redo", ex);
      } catch (IllegalArgumentException ex) {
        MessageUtil.info("Redo", ex);
      } catch (InvocationTargetException ex) {
        MessageUtil.info("Redo", ex);
      } finally {
        undoRedoEvent = false;
      }
    }
  }

  /**
   * Reflection property over the ComponentProperty's value. It adds undo recording and takes its
   * name, hidden state, writability, attributes, editor and default from the wrapped property.
   */
  public class UndoableComponentProperty extends PropertySupport.Reflection {

    private ComponentProperty prop;

    /**
     * Creates a new instance of UndoableComponentProperty.
     *
     * @param instance The instance which stores the value of this property
     * @param valueType type of the property
     * @param property name of the property
     */
    public UndoableComponentProperty(ComponentProperty instance, Class valueType,
            String property) throws NoSuchMethodException {
      super(instance, valueType, property);
      prop = instance;

    }

    @Override
    public final void setValue(Object val) throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
      Object old = getValue();
      // An equal new value returns early, so no write happens and no edit is recorded.
      if (Objects.equals(old, val)) {
        return; // no change
      }
      super.setValue(val);
      // Only changes the user makes are recorded; writes from undo or redo are skipped.
      if (!undoRedoEvent) {
        fireUndoEditEvent(this, old, val);
      }
    }

    @Override
    public Object getValue(String attributeName) {
      // An attribute from the component property wins, and the base class is consulted only when
      // that attribute is null.
      Object obj = prop.getValue(attributeName);
      if (obj != null) {
        return obj;
      }
      return super.getValue(attributeName);
    }

    public void setValue(String attributeName, Object value) {
      // Attributes are written only to the wrapped property, which getValue(String) consults
      // first.
      prop.setValue(attributeName, value);
    }

    @Override
    public boolean canWrite() {
      return prop.isEnabled();
    }

    @Override
    public String getName() {
      return prop.getName();
    }

    @Override
    public boolean isHidden() {
      return prop.isHidden();
    }

    @Override
    public PropertyEditor getPropertyEditor() {
      // The "propertyEditor" attribute holds an editor class, which is instantiated anew on every
      // call. If instantiation fails, the stack trace is printed and the default editor is used.
      final Class editor = (Class) prop.getValue("propertyEditor");
      if (editor != null) {
        try {
          return (PropertyEditor) editor.newInstance();
        } catch (InstantiationException ex) {
          Exceptions.printStackTrace(ex);
        } catch (IllegalAccessException iex) {
          Exceptions.printStackTrace(iex);
        }
      }
      return super.getPropertyEditor();
    }

    @Override
    public boolean supportsDefaultValue() {
      return prop.getDefaultValue() != null;
    }

    @Override
    public void restoreDefaultValue() throws IllegalAccessException, InvocationTargetException {

      Object old = getValue();
      // Writes the default directly on the wrapped property and bypasses setValue, so there is no
      // equality check: an edit is recorded even when the value was already the default.
      prop.setValue(prop.getDefaultValue());
      if (!undoRedoEvent) {
        fireUndoEditEvent(this, old, prop.getDefaultValue());
      }
    }
  }

  /**
   * Collects the edits of one multi-object change. compEdit is null between batches, and count is
   * the number of edits added so far.
   */
  private static class UndoRedoHandle {

    private CompoundEdit compEdit = null;
    private int count = 0;

    private void addEdit(UndoableEdit edit) {
      count++;
      compEdit.addEdit(edit);
    }

    private void startEdit() {
      compEdit = new CompoundEdit();
    }

    private void endEdit() {
      // Ending the compound edit closes it so it undoes as one unit; the reset lets the next edit
      // start a new batch.
      compEdit.end();
      compEdit = null;
      count = 0;
    }
  }
  /**
   * Static, so the edits fired by different nodes for the same change land in one compound edit.
   */
  private static UndoRedoHandle undoRedoHandle = new UndoRedoHandle();
  /*
   * Collects one edit per selected object into a compound edit and registers it
   * once all of them have been collected.
   */

  public void fireUndoEditEvent(UndoableComponentProperty p, Object old, Object val) {
    // The first edit of a batch opens a new compound edit.
    if (undoRedoHandle.count == 0) {
      undoRedoHandle.startEdit();

      // A batch the selection size does not close (an object already held the value, or the page
      // was edited with nothing selected) is registered once the event that wrote it is over.
      CompoundEdit batch = undoRedoHandle.compEdit;
      SwingUtilities.invokeLater(() -> {
        if (undoRedoHandle.compEdit == batch) {
          UdwUtils.addUdwEdit(batch, this);
          undoRedoHandle.endEdit();
        }
      });

    }
    undoRedoHandle.addEdit(new ComponentUndoableEdit(p, old, val));
    // For example, with 3 objects selected, setting a property on all of them fires three times;
    // on the third, count reaches 3, and the compound edit is registered with this node and reset.
    if (undoRedoHandle.count == scene.getSelectedObjects().size()) {
      UdwUtils.addUdwEdit(undoRedoHandle.compEdit, this);
      undoRedoHandle.endEdit();
    }
  }

  @Override
  public UndoRedo getUndoRedo() {
    // Every node returns the same undo manager from UdwUtils.
    return UdwUtils.getUndoRedoMgr();
  }
}
