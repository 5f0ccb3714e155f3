package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.AnalogTimeComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentNode;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.PushButtonComponent;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Property editor for the block type of one or more selected components. Values are stored under
 * internal names and shown under localized names.
 */
public class BlockTypePropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

	public static String COMPONENT_TYPE = "componentType";
	private String type;
	private String blocktype;

	public final static String COMPONENT = "component";
	private Component component = null;
	private Object[] selecNodes;
	private boolean isDifferentTypes = false;

	/**
	 * Method is called by infrastructure to pass env to property editor.
	 * Also enables or disables the block type property of the selected components.
	 *
	 * @param env the property environment to attach
	 */
	@Override
	public void attachEnv(PropertyEnv env) {

		this.type = (String) env.getFeatureDescriptor().getValue(COMPONENT_TYPE);

		Object cp = env.getFeatureDescriptor().getValue(COMPONENT);
		this.component = (Component) cp;

		// Every bean is cast to ComponentNode, so any other bean type throws here or in getTags.
		selecNodes = env.getBeans();
		// With more than one bean, the selection is marked mixed when the component classes differ,
		// and no property is enabled or disabled. With one bean, the block type is disabled when
		// its tag differs from the default tag.
		for (Object selecNode : selecNodes) {
			if (selecNodes.length > 1) {
				isDifferentTypes |= ((ComponentNode) selecNode).getComp().getClass() != ((ComponentNode) selecNodes[0]).getComp().getClass();
			} else if (!((ComponentNode) selecNode).getComp().getProperty("PROPERTY_Tag_Name").getValue().equals(TagSelectPropertyEditor.DEFAULT_TAG)) {
				((ComponentNode) selecNode).getComp().getProperty("PROPERTY_BlockType").disablePropertySheet();
			} else if (((ComponentNode) selecNode).getComp() instanceof AnalogTimeComponent) {
				// For a single analog time component on the default tag, the block type is
				// disabled when the time format is "4" or "5", and enabled otherwise.
				String timeUnit = (String) ((ComponentNode) selecNode).getComp().getProperty("PROPERTY_TIME_FORMAT").getValue();
				if ("4".equals(timeUnit) || "5".equals(timeUnit)) {
					((ComponentNode) selecNode).getComp().getProperty("PROPERTY_BlockType").disablePropertySheet();
				} else {
					((ComponentNode) selecNode).getComp().getProperty("PROPERTY_BlockType").enablePropertySheet();
				}
			} else {
				((ComponentNode) selecNode).getComp().getProperty("PROPERTY_BlockType").enablePropertySheet();
			}
		}
	}

	@Override
	public Object getValue() {
		return blocktype;
	}

	@Override
	public void setValue(Object o) {
		if (o == null) {
			return;
		}
		// Strings that match none of the three localized names are stored unchanged.
		if (o instanceof String) {
			// Map localized display names back to their internal block type names
			if (o.equals(LWEI18N.getInstance().getProperty("i18n.logo8.CURSOR_KEY", "Cursor Key"))) {
				o = "Cursor Key";
			} else if (o.equals(LWEI18N.getInstance().getProperty("i18n.logo8.FUNCTION_KEY", "Function Key"))) {
				o = "Function Key";
			} else if (o.equals(LWEI18N.getInstance().getProperty("i18n.logo8.SHIFT_KEY", "Shift Register"))) {
				o = "Shift Register";
			}
			this.blocktype = (String) o;
			firePropertyChange();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public String getAsText() {
		if (blocktype == null) {
			return "";
		} else {
			// Only the shown text is localized; the field keeps the internal name for getValue.
			if (blocktype.equals("Cursor Key")) {
				return LWEI18N.getInstance().getProperty("i18n.logo8.CURSOR_KEY", "Cursor Key");
			} else if (blocktype.equals("Function Key")) {
				return LWEI18N.getInstance().getProperty("i18n.logo8.FUNCTION_KEY", "Function Key");
			} else if (blocktype.equals("Shift Register")) {
				return LWEI18N.getInstance().getProperty("i18n.logo8.SHIFT_KEY", "Shift Register");
			}
			return blocktype;
		}
	}

	@Override
	public void setAsText(String s) {
		setValue(s);
	}

	@Override
	public String[] getTags() {
		// Stays empty until attachEnv has supplied the beans.
		String[] blockTypes = new String[0];
		if (selecNodes != null) {
			// The first selected node supplies the types for a single selection and for the
			// non-mixed branches.
			ILogoComponent comp = ((ILogoComponent) ((ComponentNode) selecNodes[0]).getComp());
			if (selecNodes.length > 1) {
				if (isDifferentTypes) {
					// Only this branch returns internal names, because it skips getI18nBlockTypes.
					return getTagsFromDifferentBlockTypes(selecNodes);
				} else if (comp instanceof PushButtonComponent) {
					blockTypes = ((PushButtonComponent) comp).getAvailableBlockTypes(selecNodes);
				} else {
					blockTypes = comp.getAvailableBlockTypes();
				}

				return getI18nBlockTypes(blockTypes);
			} else {
				return getI18nBlockTypes(comp.getAvailableBlockTypes());
			}
		}else{
			return blockTypes;
		}
	}

	/**
	 * Rewrites the given array in place and returns that same array.
	 */
	private String[] getI18nBlockTypes(String[] blockTypes) {
		for (int i = 0; i < blockTypes.length; i++) {
			if (blockTypes[i].equals("Cursor Key")) {
				blockTypes[i] = LWEI18N.getInstance().getProperty("i18n.logo8.CURSOR_KEY", "Cursor Key");
			} else if (blockTypes[i].equals("Function Key")) {
				blockTypes[i] = LWEI18N.getInstance().getProperty("i18n.logo8.FUNCTION_KEY", "Function Key");
			} else if (blockTypes[i].equals("Shift Register")) {
				blockTypes[i] = LWEI18N.getInstance().getProperty("i18n.logo8.SHIFT_KEY", "Shift Register");
			}
		}
		return blockTypes;
	}

	// Intersection of the block types available to all selected components
	private String[] getTagsFromDifferentBlockTypes(Object[] selecNodes) {
		// The result keeps the order of the first component's types, and each further component
		// narrows it.
		ILogoComponent comp = ((ILogoComponent) ((ComponentNode) selecNodes[0]).getComp());
		List<String> availableBlockTypes = new ArrayList<>(Arrays.asList(comp.getAvailableBlockTypes()));

		for (int i = 1; i < selecNodes.length; i++) {
			ILogoComponent otherComp = ((ILogoComponent) ((ComponentNode) selecNodes[i]).getComp());
			availableBlockTypes = getBlockTypesFromArrays(availableBlockTypes.toArray(new String[availableBlockTypes.size()]), otherComp.getAvailableBlockTypes());
		}

		return availableBlockTypes.toArray(new String[availableBlockTypes.size()]);
	}

	/**
	 * Keeps the entries of arrA that appear in arrB, using equals, in arrA order and with arrA's
	 * duplicates. For example, [x, y, z] and [z, x] give [x, z].
	 */
	private List<String> getBlockTypesFromArrays(String[] arrA, String[] arrB) {
		List<String> list = new ArrayList<String>();
		List listB = Arrays.asList(arrB);

		for (String str : arrA) {
			if (listB.contains(str)) {
				list.add(str);
			}
		}

		return list;
	}

	/**
	 * Does this property have a custom paint method?
	 * Only on macOS and Linux.
	 */
	@Override
	public boolean isPaintable() {
		return LWEPropertyEditorUtils.isMacOs() || LWEPropertyEditorUtils.isLinuxOs();
	}

	/**
	 * Called to do custom painting of a property value.
	 *
	 * @param g the graphics onto which to paint
	 * @param rectangle the rectangle to paint within
	 */
	@Override
	public void paintValue(Graphics g, Rectangle rectangle) {
		LWEPropertyEditorUtils.paintValue(g, getAsText(), rectangle);
	}

}
