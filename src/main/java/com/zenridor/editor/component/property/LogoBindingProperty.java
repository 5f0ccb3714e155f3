/*
 * Defines the property-sheet properties that bind an editor component to a Logo8 data block: tag
 * name, block type, block number, access mode, length, mode, mouse mode and device name. Choosing
 * a tag in TagName copies the matching variable's binding into the sibling properties and locks
 * them, while choosing the default tag restores defaults and unlocks them. Setting a block type
 * cascades: it adjusts Mode and AccessMode, switches the block-number editor and resets the block
 * number, and a changed number or access mode resets Length to 1. The properties reach each other
 * through the component, via ILogoComponent getters or getProperty by name, so the cascades rely
 * on the component already holding those siblings. Each property also turns a new value into an
 * editJs call string for the widget.
 */
package com.zenridor.editor.component.property;

import com.zenridor.core.filetype.vm.model.TVariable;
import com.zenridor.core.filetype.vm.model.VmReferenceUtils;
import com.zenridor.editor.component.AnalogComponent;
import com.zenridor.editor.component.AnalogTimeComponent;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ComponentConstants;
import com.zenridor.editor.component.DigitalComponent;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.PushButtonComponent;
import com.zenridor.editor.component.customize.AnalogCustomizeComponent;
import com.zenridor.editor.component.customize.DigitalCustomizeComponent;
import com.zenridor.editor.component.property.editor.AccessModePropertyEditor;
import com.zenridor.editor.component.property.editor.BlockNumberPropertyEditor;
import com.zenridor.editor.component.property.editor.BlockTypePropertyEditor;
import com.zenridor.editor.component.property.editor.IOTThingNameSelectPropertyEditor;
import com.zenridor.editor.component.property.editor.LengthPropertyEditor;
import com.zenridor.editor.component.property.editor.MouseModePropertyEditor;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.editor.component.property.editor.VMPropertyEditor;
import com.zenridor.libs.DataBindingUtils;
import com.zenridor.libs.Logo8;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the variable lookup helpers and the nested property classes that share one component's
 * binding state.
 */
public class LogoBindingProperty {
    /**
     * The variable list from VmReferenceUtils is the source that TagName searches when a tag name
     * is chosen.
     */
    public static List<TVariable> getVariables() {
        return VmReferenceUtils.getVariables();
    }

    /**
     * Builds a new map on every call, so each tag selection in TagName.updateVariable rebuilds it
     * from the current variable list.
     */
    public static Map<String, TVariable> getVariableMap() {
        return convertToMap(getVariables());
    }

    private static Map<String, TVariable> convertToMap(List<TVariable> variables) {
        Map<String, TVariable> vars = new HashMap<String, TVariable>();

        // Keys by variable name; with duplicate names the later entry overwrites the earlier one,
        // so two variables named "A" leave only the second in the map.
        for (int i = 0; i < variables.size(); i++) {
            vars.put(variables.get(i).getName(), variables.get(i));
        }

        return vars;
    }
    /**
     * Selected tag; setting it runs updateVariable, which either fills and locks the sibling
     * binding properties from the tag's variable or resets and unlocks them.
     */
    public static class TagName extends BasicStringProperty {
        /**
         * Starts as ""; becomes null after the default tag is chosen, which
         * BlockNumber.initialPropertyItem treats as "no tag".
         */
        private String tagID = "";
        /**
         * When true, a tag whose block type does not fit the component is replaced by the default
         * tag instead of being left as it is.
         */
        private boolean isUndoAction = false;
        public void setIsUndoAction(boolean isUndoAction){
            this.isUndoAction = isUndoAction;
        }
        public TagName(Component compObj) {
            super("PROPERTY_Tag_Name", compObj, ComponentConstants.BINDING_SET, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", TagSelectPropertyEditor.class);
            setValue("component", component);
            setName(propertyName);

            disableEditAsText();
        }

        /**
         * The value is stored before updateVariable runs, so a tag rejected by the type check
         * stays the stored value unless isUndoAction is set.
         */
        @Override
        public void setValue(String val) {
            this.propertyValue = val;

            updateVariable(val);
        }

        public void updateVariable(String tagName) {
            // Default tag: the binding becomes free to choose again, so the sibling properties are
            // reset to defaults rather than copied from a variable.
            if (tagName.equals(TagSelectPropertyEditor.DEFAULT_TAG)) {
                // setTagID fires the change event with "", then the field is set to null without a
                // second event.
                setTagID("");
                tagID = null;

                // Block type, number and length keep their selection editors but lose free-text
                // editing; access mode and device are unlocked and the device goes back to its
                // default.
                getBlockType().disableEditAsText();
                getBlockNumber().disableEditAsText();
                getVariableLength().disableEditAsText();
                getAcccessMode().enablePropertySheet();
                getDeviceName().enablePropertySheet();
                getDeviceName().setValue(getDeviceName().getDefaultValue());

                // Digital components get a default input binding; push buttons pick the first
                // block type of the click or hold list depending on their current mouse mode.
                if (component instanceof DigitalComponent ||
                        component instanceof DigitalCustomizeComponent) {
                    if(component instanceof PushButtonComponent) {
                        // Reads the mouse mode already stored on the button, so MouseMode.setValue
                        // must store its new value before resetting the tag.
                        String mouseMode = ((PushButtonComponent)component).getProperty("PROPERTY_MOUSE_MODE").getValue().toString();
                        if(mouseMode != null && mouseMode.equals(Logo8.MOUSEMODE_CLICK)){
                            ((ILogoComponent)component).getBlockType().setValue(Logo8.CLICK_BUTTON_BLOCKTYPES[0]);
                            ((ILogoComponent)component).getBlockNumber().setValue(Logo8.getBlockNumberByType(Logo8.CLICK_BUTTON_BLOCKTYPES[0])+1);
                        }else{
                            ((ILogoComponent)component).getBlockType().setValue(Logo8.HOLD_BUTTON_BLOCKTYPES[0]);
                            ((ILogoComponent)component).getBlockNumber().setValue(Logo8.getBlockNumberByType(Logo8.HOLD_BUTTON_BLOCKTYPES[0])+1);
                        }
                    }else {
                        ((ILogoComponent) component).getBlockType().setValue(Logo8.BLOCKTYPE_DIGITAL_INPUT);
                        ((ILogoComponent) component).getBlockNumber().setValue(Logo8.BLOCKTYPE_DIGITAL_INPUT + 1);
                    }
                }

                // Analog components get the analog input block and its first number; an
                // AnalogTimeComponent also has its time format reset to "0".
                if (component instanceof AnalogComponent
                    || component instanceof AnalogCustomizeComponent) {
                    ((ILogoComponent) component).getBlockType().setValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
                    ((ILogoComponent) component).getBlockNumber().setValue(Logo8.BLOCKTYPE_ANALOG_INPUT + 1);

                    if(component instanceof AnalogTimeComponent && null != component.getProperty("PROPERTY_TIME_FORMAT")) {
                        component.getProperty("PROPERTY_TIME_FORMAT").setValue("0");
                    }
                }
            } else {
                // A tag name with no matching variable copies nothing but still locks the sibling
                // properties below.
                TVariable v = LogoBindingProperty.getVariableMap().get(tagName);

                if(null!=v){
                    // A block type outside the component's digital or analog list returns before
                    // anything is copied or locked; with isUndoAction the recursive setValue runs
                    // the default-tag branch instead.
                    if(!isComponentTypeMatchBlockTypes(v)){
                        if(isUndoAction){
                            this.setValue(TagSelectPropertyEditor.DEFAULT_TAG);
                        }
                        return;
                    }
                    // Time formats above 3 are reset to "0"; a non-numeric stored value makes
                    // Integer.parseInt throw NumberFormatException.
                    if(component instanceof AnalogTimeComponent){
                        String val = (String) component.getProperty("PROPERTY_TIME_FORMAT").getValue();
                        if(Integer.parseInt(val)>3){
                            component.getProperty("PROPERTY_TIME_FORMAT").setValue("0");
                        }
                    }
                    // Order matters: the block type is set first because its setValue resets the
                    // block number, and changing the number or access mode resets Length to 1, so
                    // Length is written after both to keep the variable's own length.
                    setTagID(v.getId());
                    getBlockType().setValue(v.getBlockType().getValue());
                    getBlockNumber().setValue(v.getBlockNum().getValue());
                    getAcccessMode().setValue(v.getType().getValue());
                    getVariableLength().setValue(Integer.valueOf(v.getLength().getValue()));
                    getDeviceName().setValue(v.getDeviceName());
                }

                // Every binding field is locked while a real tag is bound, so the binding can only
                // change by choosing another tag.
                getBlockType().disablePropertySheet();
                getBlockNumber().disablePropertySheet();
                getAcccessMode().disablePropertySheet();
                getVariableLength().disablePropertySheet();
                getDeviceName().disablePropertySheet();
            }
        }

        /**
         * Digital components accept only DIGITAL_BLOCKTYPES and analog ones only
         * ANALOG_BLOCKTYPES; any other component accepts every block type.
         */
        private boolean isComponentTypeMatchBlockTypes(TVariable v){
            String blocktype = v.getBlockType().getValue();
            if(component instanceof DigitalComponent || component instanceof DigitalCustomizeComponent){
                for (String digitalType : Logo8.DIGITAL_BLOCKTYPES) {
                    if(blocktype.equals(digitalType)){return true;}
                }
                return false;
            }else if(component instanceof AnalogComponent || component instanceof AnalogCustomizeComponent){
                for (String analogType : Logo8.ANALOG_BLOCKTYPES) {
                    if(blocktype.equals(analogType)){return true;}
                }
                return false;
            }
            return true;
        }

        public String getTagID() {
            return tagID;
        }

        /**
         * The change event uses the node name of "PROPERTY_Tag_Id", not this property's own name,
         * and fires even when the ID is unchanged.
         */
        public void setTagID(String tagID) {
            String oldTagID = this.tagID;
            this.tagID = tagID;
            fire(this.getCompNodeName("PROPERTY_Tag_Id"), oldTagID, tagID);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String template = "editJs.updateTagID(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal);
            return js_api;
        }
        /**
         * These accessors cast the component to ILogoComponent and each result to its concrete
         * class; a component without that interface throws ClassCastException.
         */
        private BlockType getBlockType() {
            return (BlockType)((ILogoComponent)component).getBlockType();
        }

        private BlockNumber getBlockNumber() {
            return (BlockNumber)((ILogoComponent) component).getBlockNumber();
        }

        private VariableLength getVariableLength() {
            return (VariableLength)((ILogoComponent) component).getLength();
        }

        private AccessMode getAcccessMode() {
            return (AccessMode)((ILogoComponent) component).getAccessMode();
        }
        private IOTThingNameProperty getDeviceName() {
            return (IOTThingNameProperty)((ILogoComponent) component).getDeviceName();
        }
    }

    /**
     * Block type of the binding; setting it drives Mode, AccessMode, BlockNumber and, for analog
     * components, the min/max range.
     */
    public static class BlockType extends BasicStringProperty {
        public BlockType(Component compObj, boolean isEnable) {
            super("PROPERTY_BlockType", compObj, ComponentConstants.BINDING_SET, isEnable);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", BlockTypePropertyEditor.class);
            setValue("component", component);
            // Tells the editor whether to offer digital or analog block types; other components
            // leave the key unset.
            if (component instanceof DigitalComponent ||
                    component instanceof DigitalCustomizeComponent) {
                setValue(BlockTypePropertyEditor.COMPONENT_TYPE, Logo8.DIGITAL);
            }else if(component instanceof AnalogComponent
                    || component instanceof AnalogCustomizeComponent){
                setValue(BlockTypePropertyEditor.COMPONENT_TYPE, Logo8.ANALOG);
            }
            setName(propertyName);

            disableEditAsText();
        }

        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;

            // A value containing "<" is ignored completely: nothing is stored, no cascade runs and
            // no event fires.
            if (val.contains("<")) {
                return;
            }

            this.propertyValue = val;

            // Mode is looked up by name and may be absent, while AccessMode is fetched through
            // ILogoComponent and is expected to exist.
            Mode modeProp = (Mode) component.getProperty("PROPERTY_Mode");
            AccessMode accessModeProp = (AccessMode)((ILogoComponent) component).getAccessMode();
            if (modeProp != null) {

                // Inputs, shift registers, cursor keys and function keys force Mode to false and
                // lock it; other block types keep Mode selectable without free text.
                if (Logo8.BLOCKTYPE_DIGITAL_INPUT.equals(val) ||
                        Logo8.BLOCKTYPE_ANALOG_INPUT.equals(val) ||
                        "Shift Register".equals(val) ||
                        "Cursor Key".equals(val) ||
                        "Function Key".equals(val)
                        ) {
                    modeProp.setValue(Boolean.FALSE);
                    modeProp.disablePropertySheet();
                } else {

                    modeProp.disableEditAsText();
                }
            }
            // Access mode is always locked here; bit-type blocks (digital input, marker, output
            // and the key and register types) get the bit access mode.
            accessModeProp.disablePropertySheet();
            if (Logo8.BLOCKTYPE_DIGITAL_INPUT.equals(val)
                    || Logo8.BLOCKTYPE_DIGITAL_MARKER.equals(val)
                    || "Cursor Key".equals(val)
                    || Logo8.BLOCKTYPE_DIGITAL_OUTPUT.equals(val)
                    || "Function Key".equals(val)
                    || "Shift Register".equals(val)) {
                accessModeProp.setValue(Logo8.ACCESSMODE_BIT);

            } else {
                // Other block types re-initialise the access mode editor; analog components map
                // byte to BYTE, dword to DWORD and everything else to WORD, while digital
                // components keep their previous access mode value.
                accessModeProp.initialPropertyItem(String.class);
                if (component instanceof AnalogComponent
                        || component instanceof AnalogCustomizeComponent) {
                    if (Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(val)) {
                        accessModeProp.setValue(Logo8.ACCESSMODE_BYTE);
                    } else if (Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(val)) {
                        accessModeProp.setValue(Logo8.ACCESSMODE_DWORD);
                    } else {
                        accessModeProp.setValue(Logo8.ACCESSMODE_WORD);
                    }
                }
            }

            // Variable-memory block types switch the block number to the VM editor, and all others
            // restore the normal block-number editor.
            if (Logo8.BLOCKTYPE_VARIABLE.equals(val) ||
                    Logo8.BLOCKTYPE_VARIABLE_WORD.equals(val) ||
                    Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(val) ||
                    Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(val)) {
                getBlockNumber().changeToVMEditor();
            } else {
                getBlockNumber().initialPropertyItem(String.class);
            }

            // Resets the number to the first one for the new type, which through
            // BlockNumber.setValue also resets Length to 1 when the number changes.
            getBlockNumber().setValueByBlockType(val);

            if (component instanceof AnalogComponent) {
                ((AnalogComponent) component).refreshMaxMinProperty();
            }

            // The first assignment, with no previous value, fires no event even though the cascade
            // above has already run.
            if (oldVal != null && !oldVal.equals(val))
                fire(propertyName, oldVal, val);
        }

        @Override
        public String getValue() {
            return propertyValue;
        }

        public String[] getAvailableBlockTypes() {
            return ((ILogoComponent)component).getAvailableBlockTypes();
        }

        private BlockNumber getBlockNumber() {
            return (BlockNumber)((ILogoComponent) component).getBlockNumber();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String template = "editJs.updateBlockType(\"{0}\",\"{1}\")";
            // The script receives a range derived from the block type, not the raw block type
            // text.
            String range = DataBindingUtils.getRangeByBlockType(newVal);
            String js_api = MessageFormat.format(template, wgtID, range);
            return js_api;
        }

        /**
         * Equality compares stored block type values only, through compareTo.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj instanceof BlockType) {
                return this.compareTo((BlockType) obj);
            }
            return false;
        }

        public boolean compareTo(BlockType blocktype) {
            // Throws NullPointerException if the other property has no value yet.
            return blocktype.getValue().equals(this.propertyValue);
        }
    }

    /**
     * Block number or VM address of the binding; its editor and lock state depend on the block
     * type and on whether a tag is bound.
     */
    public static class BlockNumber extends BasicStringProperty {
        public BlockNumber(Component compObj, boolean isEnable) {
            super("PROPERTY_BlockNumber", compObj, ComponentConstants.BINDING_SET, isEnable);
        }

        @Override
        public void initialPropertyItem(Class valueType) {

            setValue("propertyEditor", BlockNumberPropertyEditor.class);
            // The editor receives the current block type so it can offer numbers for that type.
            setValue(BlockNumberPropertyEditor.BLOCKTYPE, getBlockType());
            setDisplayName(this.getCompNodeName("PROPERTY_BlockNumber"));
            setName(propertyName);

            TagName tagName = ((ILogoComponent) component).getTagName();

            // A non-empty tag ID means the binding comes from a tag, so the number is locked; with
            // no tag it stays selectable but not free-text.
            if (null != tagName && null != tagName.getTagID()
                    && !tagName.getTagID().equals("")) {
                disablePropertySheet();
            } else {
                disableEditAsText();
            }

        }

        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;

            // As in BlockType, a value containing "<" is ignored without storing or firing.
            if (val.contains("<")) {
                return;
            }

            this.propertyValue = val;

            // A changed number resets Length to 1 before the event fires, for example going from
            // "0.0" to "0.1".
            if (oldVal != null && !oldVal.equals(val)) {
                ((ILogoComponent) component).getLength().setValue(1);
                fire(propertyName, oldVal, val);
            }
        }

        /**
         * Derives the first block number for a type: "0.0" for variable-memory types, the key
         * prefixes with "1", the shift register prefix with "1.1", and otherwise the type text
         * plus "1", so a block type "AB" would give "AB1".
         */
        public void setValueByBlockType(String blockType) {
            if (Logo8.BLOCKTYPE_VARIABLE.equals(blockType) ||
                    Logo8.BLOCKTYPE_VARIABLE_WORD.equals(blockType) ||
                    Logo8.BLOCKTYPE_VARIABLE_DWORD.equals(blockType) ||
                    Logo8.BLOCKTYPE_VARIABLE_BYTE.equals(blockType) ) {
                this.setValue("0.0");
            } else if ("Cursor Key".equals(blockType)) {
                this.setValue(Logo8.BLOCKNUM_CURSOR_KEY + "1");
            } else if ("Function Key".equals(blockType)) {
                this.setValue(Logo8.BLOCKNUM_FUNCTION_KEY + "1");
            } else if ("Shift Register".equals(blockType)) {
                this.setValue(Logo8.BLOCKNUM_SHIFT_REGISTER + "1.1");
            } else {
                this.setValue(blockType + "1");
            }
        }

        @Override
        public String getValue() {
            return propertyValue;
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String template = "editJs.updateBlockNumber(\"{0}\",\"{1}\")";
            // The script receives an address derived from the block number or VM value.
            String address = DataBindingUtils.getAddressByBlockNumberOrVM(newVal);
            String js_api = MessageFormat.format(template, wgtID, address);
            return js_api;
        }

        /**
         * Swaps to the VM editor under the "PROPERTY_Vm" display name and passes on the current
         * enabled flag and block type.
         */
        public void changeToVMEditor(){
            setValue("propertyEditor", VMPropertyEditor.class);
            setDisplayName(this.getCompNodeName("PROPERTY_Vm"));
            setValue("canEditAsText",false);
            setValue(VMPropertyEditor.ENABLED,this.enabled);
            setValue(BlockNumberPropertyEditor.BLOCKTYPE, getBlockType());
            setName(propertyName);

        }

        /**
         * Records enabled as false so a later changeToVMEditor also hands false to the VM editor.
         */
        @Override
        public void disablePropertySheet() {
            this.enabled = false;
            setValue("canEditAsText",false);
            setValue(VMPropertyEditor.ENABLED,false);

            setName(propertyName);
        }

        /**
         * Returns "" when the block type property is missing or has no value, so the editors
         * always receive a string.
         */
        public String getBlockType() {
            ComponentProperty property = this.component.getProperty("PROPERTY_BlockType");
            if (null == property) {
                return "";
            }
            Object obj = property.getValue();
            if (null == obj) {
                return "";
            } else {
                return (String) obj;
            }
        }
    }

    /**
     * Access mode of the binding; the second constructor also takes a visibility flag.
     */
    public static class AccessMode extends BasicStringProperty {
        public AccessMode(Component compObj, boolean isEnable) {
            super("PROPERTY_AccessMode", compObj, ComponentConstants.BINDING_SET, isEnable);
        }

        public AccessMode(Component compObj, boolean isEnable, boolean isVisible) {
            super("PROPERTY_AccessMode", compObj, ComponentConstants.BINDING_SET, isEnable, isVisible);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", AccessModePropertyEditor.class);
            // Free-text editing follows the enabled flag given at construction.
            setValue("canEditAsText", enabled);
            setName(propertyName);
        }

        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;
            this.propertyValue = val;

            // A changed access mode resets Length to 1; unlike BlockType and BlockNumber, "<"
            // values are not filtered.
            if (oldVal != null && !oldVal.equals(val)) {
                ((ILogoComponent) component).getLength().setValue(1);

                fire(propertyName, oldVal, val);
            }
        }

        @Override
        public String getValue() {
            return propertyValue;
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            String template = "editJs.updateAccessMode(\"{0}\",\"{1}\")";
            // The script receives a type derived from the access mode, not the access mode text.
            String type = DataBindingUtils.getTypeByAccessMode(newVal);
            String js_api = MessageFormat.format(template, wgtID, type);
            return js_api;
        }
    }

    /**
     * Length of the bound data, starting at 1 in both constructors; block number and access mode
     * changes set it back to 1.
     */
    public static class VariableLength extends BasicIntegerProperty {
        public VariableLength(Component compObj, boolean isEnable) {
            super("PROPERTY_Length", compObj, ComponentConstants.BINDING_SET, isEnable);
            this.propertyValue = 1;
        }

        public VariableLength(Component compObj, boolean isEnable, boolean isVisible) {
            super("PROPERTY_Length", compObj, ComponentConstants.BINDING_SET, isEnable, isVisible);
            this.propertyValue = 1;
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", LengthPropertyEditor.class);
            setValue("canEditAsText", enabled);
            // The editor's block type, number and access mode keys start empty.
            setValue(LengthPropertyEditor.BLOCK_TYPE, "");
            setValue(LengthPropertyEditor.BLOCK_NUMBER, "");
            setValue(LengthPropertyEditor.ACCESS_MODE, "");
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, Integer newVal) {
            String template = "editJs.updateLength(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal.toString());
            return js_api;
        }

        /**
         * These accessors read sibling properties by name and throw NullPointerException if one is
         * missing or ClassCastException if its value is not a String.
         */
        public String getBlockType() {
            ComponentProperty cp = this.component.getProperty("PROPERTY_BlockType");
            return (String) cp.getValue();
        }

        public String getBlockNumber() {
            ComponentProperty cp = this.component.getProperty("PROPERTY_BlockNumber");
            return (String) cp.getValue();
        }

        public String getAccessMode() {
            ComponentProperty cp = this.component.getProperty("PROPERTY_AccessMode");
            return (String) cp.getValue();
        }

        @Override
        public boolean equals(Object obj) {

            if (obj instanceof VariableLength) {
                return this.compareTo((VariableLength) obj);
            }
            return false;
        }

        /**
         * Compares the Integer values with equals, so two lengths of 1 are equal.
         */
        public boolean compareTo(VariableLength variableLength) {
            return variableLength.getValue().equals(this.propertyValue);
        }

    }

    public static class Mode extends BasicBooleanProperty {
        /**
         * This constructor sets group and name but attaches no component.
         */
        public Mode() {
            setPropertyGroup(ComponentConstants.BINDING_SET);
            setPropertyName("PROPERTY_Mode");
            this.propertyValue = false;
        }

        public Mode(Component compObj, boolean isEnable) {
            super("PROPERTY_Mode", compObj, ComponentConstants.BINDING_SET, isEnable);
            this.propertyValue = false;
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("canEditAsText", enabled);
            setName(propertyName);
        }

        @Override
        public String getJSInterface(String wgtID, Boolean newVal) {
            // A configured custom script method gets the new value under "newValue"; an empty or
            // missing one falls back to editJs.updateMode.
            String js_api = getJsMethod();
            if(null != js_api && !"".equals(js_api)) {
                Map<String, String> paraMap = new HashMap<String, String>();
                paraMap.put("newValue", newVal.toString());
                js_api = getCustomizeJSMethod(wgtID, paraMap);
            } else {
                String template = "editJs.updateMode(\"{0}\",\"{1}\")";
                js_api = MessageFormat.format(template, wgtID, newVal.toString());
            }
            return js_api;
        }
    }

    /**
     * Click-or-hold behaviour of a push button, kept in the animation group; a change rebinds the
     * button to a default tag.
     */
    public static class MouseMode extends BasicStringProperty {
        public MouseMode(Component compObj) {
            super("PROPERTY_MOUSE_MODE", compObj, ComponentConstants.ANIMATION_SET, true);
        }

        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", MouseModePropertyEditor.class);
            setValue("canEditAsText", false);
            setName(propertyName);
            disableEditAsText();
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Internal mouse-mode constants are sent as "Click" or "Hold"; any other value passes
            // through unchanged.
            if(Logo8.MOUSEMODE_CLICK.equals(newVal)){
                newVal = "Click";
            }else if(Logo8.MOUSEMODE_HOLD.equals(newVal)){
                newVal = "Hold";
            }

            String template = "editJs.updateMouseMode(\"{0}\",\"{1}\")";
            String js_api = MessageFormat.format(template, wgtID, newVal);
            return js_api;
        }
        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;
            // Stored before the tag reset so TagName's default branch reads the new mode when
            // choosing a click or hold block type.
            this.propertyValue = val;
            if (null != oldVal && !oldVal.equals(val)) {
                TagName tagProperty = (TagName) component.getProperty("PROPERTY_Tag_Name");
                // Resetting the tag unlocks the device and sets it to its default, so hold mode
                // must then override it with the default tag and lock it.
                tagProperty.setValue(TagSelectPropertyEditor.DEFAULT_TAG);
                IOTThingNameProperty deviceProperty = (IOTThingNameProperty)component.getProperty("PROPERTY_DeviceName");
                if(Logo8.MOUSEMODE_HOLD.equals(val)){
                    deviceProperty.setValue(IOTThingNameSelectPropertyEditor.DEFAULT_TAG);
                    deviceProperty.disablePropertySheet();
                }else{
                    deviceProperty.enablePropertySheet();
                }
                fire(propertyName, oldVal, val);
            }
        }

    }

    /**
     * Device name of the binding, defaulting to the local device text.
     */
    public static class IOTThingNameProperty extends BasicStringProperty {
        public IOTThingNameProperty(Component compObj, boolean isEnable) {
            super("PROPERTY_DeviceName", compObj, ComponentConstants.BINDING_SET, isEnable);
            // Starting from "" makes the first setValue see a change and fire an event from "" to
            // the local device text.
            propertyValue = "";
            setValue(Logo8.LOCAL_DEVICE_TEXT);
            setDefaultValue(Logo8.LOCAL_DEVICE_TEXT);
            disableEditAsText();
        }
        @Override
        public void initialPropertyItem(Class valueType) {
            setValue("propertyEditor", IOTThingNameSelectPropertyEditor.class);
            disableEditAsText();
            // Each re-initialisation puts the value back to the local device text, discarding an
            // earlier selection.
            setValue(Logo8.LOCAL_DEVICE_TEXT);
            setDefaultValue(Logo8.LOCAL_DEVICE_TEXT);
            setName(propertyName);
        }
        @Override
        public String getJSInterface(String wgtID, String deviceName) {
            String template = "editJs.updateDeviceName(\"{0}\",\"{1}\")";
            // The default tag is sent to the script as an empty device name.
            if(deviceName.equals(IOTThingNameSelectPropertyEditor.DEFAULT_TAG)){
                deviceName = "";
            }
            String js_api = MessageFormat.format(template, wgtID, deviceName);
            return js_api;
        }

        @Override
        public void setValue(String val) {
            String oldVal = this.propertyValue;
            this.propertyValue = val;
            // Fires only when a non-null previous value differs from the new one.
            if (oldVal != null && !oldVal.equals(val))
                fire(propertyName, oldVal, val);
        }
    }
}
