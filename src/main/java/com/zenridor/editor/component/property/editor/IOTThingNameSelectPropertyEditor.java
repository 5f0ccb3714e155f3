package com.zenridor.editor.component.property.editor;

import com.zenridor.core.filetype.thing.ThingReferenceUtils;
import com.zenridor.editor.component.Component;
import com.zenridor.libs.Logo8;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.List;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Create a editor for the IoT thing name property of a component.
 *
 */
public class IOTThingNameSelectPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {
    /**
     * DEFAULT_TAG is the stored form of the local device; Logo8.LOCAL_DEVICE_TEXT is the form
     * shown to the user.
     */
    public static String DEFAULT_TAG = "Local Device";
    private String thingName = "";
    private InplaceEditor ed;

    public static final String COMPONENT = "component";
    private Component component = null;


    /**
     * Constructor.
     *
     *
     */
    public IOTThingNameSelectPropertyEditor() {

    }

    /**
     * Attach the environment to this property editor
     *
     * @param pe <code>PropertyEnv</code> object
     */

    public void attachEnv(PropertyEnv pe) {
        // The component is read from the feature descriptor under the COMPONENT key, and the cast
        // fails if anything other than a Component is stored there.
        Object cp = pe.getFeatureDescriptor().getValue(COMPONENT);
        component = (Component) cp;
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
        return thingName;
    }

    /**
     * Set the value of this <code>PropertyEditor</code>.
     *
     * @param value The <code>PropertyValue</code>
     * @throws IllegalArgumentException If the value is not of type <code>String</code>
     */
    @Override
    public void setValue(Object value) {
        // A null value clears the name to an empty string and fires no property change.
        if (null == value) {
            thingName = "";
            return;
        }

        if (value instanceof String) {
            
			thingName = (String) value;
			// The display text is stored as DEFAULT_TAG, and getAsText maps it back, so a set
			// followed by a get shows the same text.
			thingName = thingName.equals(Logo8.LOCAL_DEVICE_TEXT) ? DEFAULT_TAG : thingName;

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
        if (thingName == null) {
            return "";
        }
         // Only the shown text is mapped; the field keeps DEFAULT_TAG for getValue.
         return thingName.equals(DEFAULT_TAG) ? Logo8.LOCAL_DEVICE_TEXT : thingName;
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
		// The tag list is built again on every call, so it follows the current thing names.
		List<String> tags = ThingReferenceUtils.getThingNames();
		return tags.toArray(new String[tags.size()]);
    }

    public InplaceEditor getInplaceEditor() {
        // The in-place editor is created on first use and reused for every later edit.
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
        // Custom painting is used only on macOS and Linux; on other systems the property sheet
        // draws the value itself.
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
