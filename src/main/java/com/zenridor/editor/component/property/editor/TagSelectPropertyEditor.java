package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.DigitalComponent;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.customize.DigitalCustomizeComponent;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Picks the tag bound to a component. The offered tags are filtered by the component's kind and,
 * for push buttons, by mouse mode.
 */
public class TagSelectPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {
    public static String DEFAULT_TAG = "Private Tag";
    private String tagName = "";
    private InplaceEditor ed;

    public static final String COMPONENT = "component";
    private Component component = null;
    private Object[] selectNodes;


    /**
     * Constructor.
     *
     *
     */
    public TagSelectPropertyEditor() {

    }

    /**
     * Attach the environment to this property editor
     *
     * @param pe <code>PropertyEnv</code> object
     */

    public void attachEnv(PropertyEnv pe) {
        Object cp = pe.getFeatureDescriptor().getValue(COMPONENT);
        component = (Component) cp;

        selectNodes = pe.getBeans();
        // With several nodes selected, the first node's component becomes the target. Selected
        // components whose name differs from it get their tag property sheet disabled. A single
        // selection re-enables it. pe.getBeans must hold at least one ComponentNode.
        if(selectNodes.length >= 2) {
            component = ((ComponentNode)selectNodes[0]).getComp();
            for (int i = 1; i < selectNodes.length; i++) {
                if(! component.getName().equals(((ComponentNode)selectNodes[i]).getComp().getName())){
                    ((ComponentNode)selectNodes[i]).getComp().getProperty("PROPERTY_Tag_Name").disablePropertySheet();
                }
            }
        }else{
            ((ComponentNode)selectNodes[0]).getComp().getProperty("PROPERTY_Tag_Name").enablePropertySheet();
        }

        ComboboxToolTipRender renderer = new ComboboxToolTipRender();
        pe.getFeatureDescriptor().setValue("customListCellRendererSupport", renderer);
        pe.registerInplaceEditorFactory(this);
    }

    /**
     * Get the value of this <code>PropertyEditor</code>.
     *
     * @return the <code>PropertyValue</code>
     */
    @Override
    public Object getValue() {
        return tagName;
    }

    /**
     * Set the value of this <code>PropertyEditor</code>.
     *
     * @param value The <code>PropertyValue</code>
     * @throws IllegalArgumentException If the value is not of type <code>String</code>
     */
    @Override
    public void setValue(Object value) {
        if (null == value) {
            tagName = "";
            return;
        }

        if (value instanceof String) {
            
			tagName = (String) value;
			// The localized private-tag label is stored as DEFAULT_TAG, so the stored value does
			// not depend on the language; getAsText maps it back.
			tagName = tagName.equals(LWEI18N.getInstance().getProperty("i18n.TagSelectPropertyEditor.DEFAULT_TAG", DEFAULT_TAG)) ? DEFAULT_TAG : tagName;

            firePropertyChange();
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Gets the property value as text.
     * @return The property value as a human editable string.
     */
    @Override
    public String getAsText() {
        if (tagName == null) {
            return "";
        }
         // Only the shown text is localized; the field keeps DEFAULT_TAG for getValue.
         return tagName.equals(DEFAULT_TAG) ? LWEI18N.getInstance().getProperty("i18n.TagSelectPropertyEditor.DEFAULT_TAG", "Private Tag") : tagName;
    }
    /**
     * Sets the property value by parsing a given String.
     * @param  value The string must be in a format recognised by the PropertyEditor.
     */
    @Override
    public void setAsText(String value) {
        setValue(value);
    }

    /**
     * Gets the list of tags that represent the values of property.
     * This list along with method getAsText should display a nice list in e.g. a listbox with current
     * value selected as a default value.
     *
     * @return The list in the form of the array of strings.
     */
    @Override
    public String[] getTags() {
        List<TVariable> variabeList = LogoBindingProperty.getVariables();
        List<String> tags = new ArrayList<String>();
        // Each call takes the component from the first selected node again, replacing the one read
        // from the descriptor.
        if(null != selectNodes && selectNodes[0] !=null ){
            component = ((ComponentNode) selectNodes[0]).getComp();
        }

        // add private tag first
        tags.add(LWEI18N.getInstance().getProperty("i18n.TagSelectPropertyEditor.DEFAULT_TAG", DEFAULT_TAG));

        // The index starts at 1 and reads i - 1, so each variable is visited once, in list order.
        for (int i = 1; i < variabeList.size() +1; i++) {
            // With no component, only the private tag is returned.
            if (component != null) {
                if((component instanceof DigitalComponent) || (component instanceof  DigitalCustomizeComponent)) {
                    // Push buttons are checked only inside the digital branch, so one that is
                    // neither digital kind falls through to the analog filter.
                    if (component instanceof PushButtonComponent) {
                        // digital special
                        String mouseMode = component.getProperty("PROPERTY_MOUSE_MODE").getValue().toString();
                        // Click mode keeps only the click block types. Any other mode is treated
                        // as hold, which needs a hold block type and the local device.
                        if(mouseMode.equals(Logo8.MOUSEMODE_CLICK)) {
                            if(! Arrays.asList(Logo8.CLICK_BUTTON_BLOCKTYPES).
                                    contains(variabeList.get(i - 1).getBlockType().getValue())){
                                continue;
                            }
                        } else {
                            // hold mode
                            if((! Arrays.asList(Logo8.HOLD_BUTTON_BLOCKTYPES).contains(variabeList.get(i-1).getBlockType().getValue()))
                            || (! variabeList.get(i-1).getDeviceName().equals(Logo8.LOCAL_DEVICE_TEXT))){
                                continue;
                            }
                        }
                    } else {
                        // digital component: skip analog block types
                        if(Arrays.asList(Logo8.ANALOG_BLOCKTYPES).contains(variabeList.get(i - 1).getBlockType().getValue())){
                            continue;
                        }
                    }
                } else {
                    // analog component: skip digital block types
                    if(Arrays.asList(Logo8.DIGITAL_BLOCKTYPES).contains(variabeList.get(i-1).getBlockType().getValue())){
                        continue;
                    }
                }

                // Only variables that pass their filter are added, by name.
                tags.add(variabeList.get(i - 1).getName());
            }
        }

        String[] result = new String[tags.size()];

        return tags.toArray(result);
    }

    public InplaceEditor getInplaceEditor() {
        if (null == ed) {
            ed = new TagComboInplaceEditor(false);
        }

        return ed;
    }

    /**
     * Returns boolean indicating whether <code>PropertyEditor</code> object
     * is paintable or not.
     * @return boolean telling whether the <code>PropertyEditor</code> is paintable
     */
    @Override
    public boolean isPaintable() {
        return  LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
    }

    /**
     * Paints a representation of the value into the given graphics context.
     *
     * @param g the Graphics object
     * @param rectangle the rectangle to paint in
     */
    @Override
    public void paintValue(Graphics g, Rectangle rectangle) {
        LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
    }
}
