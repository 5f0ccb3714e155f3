/*
 * Builds an analog data-bound customize component by adding a fixed set of LOGO binding properties
 * on top of the XML-described base, then the XML-declared properties. The base constructor calls
 * initCustomizeProperties, which is empty here, so the XML properties are loaded only when
 * initAnalogCustomizeProperties runs, after the binding properties exist. The block, length,
 * access-mode, device and decimal-place getters check the shared properties map under a fixed key
 * before returning, so an entry stored there replaces the field. Copies made by createNewInstance
 * reuse the same XML path and descriptor object.
 */
package com.zenridor.editor.component.customize;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.XmlPropertyFactory;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.libs.Logo8;

import java.util.ArrayList;
import java.util.List;

public final class AnalogCustomizeComponent extends BasicCustomizeComponent implements ILogoComponent {

    private String tagId;
    private Double vm;
    private LogoBindingProperty.TagName tagName;
    private ComponentProperty blockType;
    private ComponentProperty blockNumber;
    private ComponentProperty length;
    private ComponentProperty accessMode;
    private AnalogFormatProperty.BlockFormatProperty blockFormat;
    private ComponentProperty decimalPalces;
    private ComponentProperty wirteReadMode;
    /**
     * The field initializer runs after the base constructor returns but before the constructor
     * body, so this is already set when initAnalogProperties puts it into the map.
     */
    protected ComponentProperty deviceName = new LogoBindingProperty.IOTThingNameProperty(this,true);
    
    /**
     * Runs from the base constructor, before this class's fields are initialized; doing nothing
     * here skips the base loading of XML properties, which initAnalogCustomizeProperties does
     * later instead.
     */
    @Override
    protected void initCustomizeProperties(TCustomizeComponentObj tCompObj) {
    }

    public AnalogCustomizeComponent(String xmlFileName, TCustomizeComponentObj tCompObj) {
        super(xmlFileName, tCompObj);
        // Binding properties are put first, so an XML property with a matching id is put into the
        // map after them.
        initAnalogProperties();
        initAnalogCustomizeProperties(tCompObj);
    }

    private void initAnalogProperties() {
        tagName = new LogoBindingProperty.TagName(this);
        blockType = new LogoBindingProperty.BlockType(this,true);
        blockNumber = new LogoBindingProperty.BlockNumber(this,true);
        length = new LogoBindingProperty.VariableLength(this,true);
        accessMode = new LogoBindingProperty.AccessMode(this,true);
        blockFormat = new AnalogFormatProperty.BlockFormatProperty(this);
        decimalPalces = new AnalogFormatProperty.DecimalPalcesProperty(this);
        wirteReadMode = new LogoBindingProperty.Mode(this,true);

        // Each property gets the same current and default value, so an unconfigured component
        // starts as an unsigned analog-input word with 0 decimal places and the write/read mode
        // set to false.
        this.tagName.setValue(TagSelectPropertyEditor.DEFAULT_TAG);
        this.tagName.setDefaultValue(TagSelectPropertyEditor.DEFAULT_TAG);
        this.blockType.setValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
        this.blockType.setDefaultValue(Logo8.BLOCKTYPE_ANALOG_INPUT);
        this.accessMode.setValue(Logo8.ACCESSMODE_WORD);
        this.accessMode.setDefaultValue(Logo8.ACCESSMODE_WORD);
        this.blockFormat.setValue(Logo8.BLOCK_FORMAT_UNSIGNED);
        this.blockFormat.setDefaultValue(Logo8.BLOCK_FORMAT_UNSIGNED);
        this.decimalPalces.setValue("0");
        this.decimalPalces.setDefaultValue("0");
        this.wirteReadMode.setValue(Boolean.FALSE);
        this.wirteReadMode.setDefaultValue(Boolean.FALSE);

        // Access mode and length stay in the map but are made not visible; access mode is set from
        // the block type by setAccessModeByType instead.
        accessMode.setVisible(false);
        length.setVisible(false);

        properties.put(tagName.getId(), tagName);
        properties.put(deviceName.getId(), deviceName);
        properties.put(blockType.getId(), blockType);
        properties.put(blockNumber.getId(), blockNumber);
        properties.put(blockFormat.getId(), blockFormat);
        properties.put(length.getId(), length);
        properties.put(accessMode.getId(), accessMode);
        properties.put(decimalPalces.getId(), decimalPalces);
        properties.put(wirteReadMode.getId(), wirteReadMode);
    }
    
    /**
     * Repeats the base loading, because that base method is overridden as empty. Each XML
     * descriptor becomes a property owned by this component, hidden when the descriptor is not
     * visible, and any jsMethod string is parsed and stored under the property id in jsMethods. A
     * jsMethod on the size descriptor is attached to the size property the same way.
     */
    protected void initAnalogCustomizeProperties(TCustomizeComponentObj tCompObj){
        List<ComponentProperty> customizeProperties = new ArrayList<ComponentProperty>();
        List<TCustomizePropertyObj> tPropObjs = tCompObj.getProperties();
        for(TCustomizePropertyObj tPropObj:tPropObjs){
            ComponentProperty property = XmlPropertyFactory.getInstance().createComponentProperty(tPropObj);
            property.setComponent(this);
            property.setHidden(!tPropObj.isVisiable());
            customizeProperties.add(property);
            if(property.getJsMethod()!=null){
                PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(property.getJsMethod());
                jsMethods.put(property.getId(), propJsMethod);
            }
        }
        String sizeJsMethod = tCompObj.getSize().getJsMethod();
        if(sizeJsMethod!=null){
            getSize().setJsMethod(sizeJsMethod);
            PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(sizeJsMethod);
            jsMethods.put(getSize().getId(), propJsMethod);
        }
        addCustomizeProperties(customizeProperties);
    }
    

    @Override
    public Component createNewInstance() {
        // The copy shares this tCompObj, so descriptor edits such as setDisplayName show in both;
        // the resources copied come from this instance's jsMethods, built from the same
        // descriptor.
        Component instance = new AnalogCustomizeComponent(fullXmlFileName,tCompObj);
        copyResources2Project(jsMethods);
        return instance;
    }
    /**
     * A null list adds nothing; each entry is keyed by its property id.
     */
    private void addCustomizeProperties(List<ComponentProperty> customizeProperties) {
        if (customizeProperties == null) {
            return;
        }

        for (ComponentProperty property : customizeProperties) {
            properties.put(property.getId(),property);
        }
    }

    @Override
    public String[] getAvailableBlockTypes() {
        return Logo8.ANALOG_BLOCKTYPES;
    }

    @Override
    public String[] getModeTypes() {
        // A new two-element array is built on each call.
        return new String[]{"read", "read/write"};
    }

    @Override
    public void refreshTagName() {

        // Nothing is updated while the value still equals the default tag assigned in
        // initAnalogProperties.
        if (!tagName.getValue().toString().equals(TagSelectPropertyEditor.DEFAULT_TAG)) {
            tagName.updateVariable(tagName.getValue().toString());
        }
    }

    @Override
    public void setAccessModeByType(String blockType) {
        // For example, a variable block type gives bit access, while analog input or any other
        // type gives word access.
        if (Logo8.BLOCKTYPE_VARIABLE.equals(blockType)) {
            accessMode.setValue(Logo8.ACCESSMODE_BIT);
        } else {
            accessMode.setValue(Logo8.ACCESSMODE_WORD);
        }
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public Double getVm() {
        return vm;
    }

    public void setVm(Double vm) {
        this.vm = vm;
    }

    @Override
    public LogoBindingProperty.TagName getTagName() {
        return tagName;
    }

    public void setTagName(LogoBindingProperty.TagName tagName) {
        this.tagName = tagName;
    }

    @Override
    public ComponentProperty getBlockType() {
        // When the map holds an entry under this fixed key, the field is replaced by that entry
        // before returning; the getters below follow the same pattern with their own keys.
        if (properties.get("PROPERTY_BlockType") != null) {
            setBlockType(properties.get("PROPERTY_BlockType"));
        }
        return blockType;
    }

    @Override
    public ComponentProperty getBlockNumber() {
        if (properties.get("PROPERTY_BlockNumber") != null) {
            setBlockNumber(properties.get("PROPERTY_BlockNumber"));
        }
        return blockNumber;
    }

    @Override
    public ComponentProperty getLength() {
        if (properties.get("PROPERTY_Length") != null) {
            setLength(properties.get("PROPERTY_Length"));
        }
        return length;
    }

    @Override
    public ComponentProperty getAccessMode() {
        if (properties.get("PROPERTY_AccessMode") != null) {
            setAccessMode(properties.get("PROPERTY_AccessMode"));
        }
        return accessMode;
    }
    
    @Override
    public ComponentProperty getDeviceName() {
        if (properties.get("PROPERTY_DeviceName") != null) {
            setDeviceName(properties.get("PROPERTY_DeviceName"));
        }
        return deviceName;
    }
    
    public ComponentProperty getDecimalPalces() {
        if (properties.get("PROPERTY_DECIMAL_PLACES") != null) {
            setDecimalPalces(properties.get("PROPERTY_DECIMAL_PLACES"));
        }
        return decimalPalces;
    }

    public void setBlockType(ComponentProperty blockType) {
        this.blockType = blockType;
    }

    public void setBlockNumber(ComponentProperty blockNumber) {
        this.blockNumber = blockNumber;
    }

    public void setLength(ComponentProperty length) {
        this.length = length;
    }

    public void setAccessMode(ComponentProperty accessMode) {
        this.accessMode = accessMode;
    }

    public void setDeviceName(ComponentProperty deviceName) {
        this.deviceName = deviceName;
    }

    public void setDecimalPalces(ComponentProperty decimalPalces) {
        this.decimalPalces = decimalPalces;
    }

    @Override
    public boolean isAllowedToPaste(BasicScene scene) {
        // Only the scene check of the base applies here; the base rule that refuses a component
        // named login is not used.
        return isCustomizeComponentAllowToPaste(scene);
    }

}
