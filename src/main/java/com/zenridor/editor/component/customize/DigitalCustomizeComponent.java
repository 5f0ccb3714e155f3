/*
 * Builds an editor component whose properties bind it to a Logo8 block, using the digital block
 * types and bit access by default. The constructor runs the base setup, then creates the fixed
 * binding properties with their defaults, and then adds the properties described by the XML
 * object. Both steps put entries into the shared properties map, which is keyed by id, so an XML
 * property whose id matches a binding property replaces it. Properties that name a JS method are
 * also registered in jsMethods. createNewInstance builds a fresh copy from the same descriptor,
 * and getHtmlStr renders the template at the current size.
 */
package com.zenridor.editor.component.customize;

import com.zenridor.core.project.ComponentHtmlGenerator;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.ILogoComponent;
import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.XmlPropertyFactory;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.libs.Logo8;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Description:数字量组件
 */
public class DigitalCustomizeComponent extends BasicCustomizeComponent implements ILogoComponent {

    /**
     * Only stored and returned through its accessors; nothing else in this class reads tagId or
     * vm.
     */
    private String tagId;
    private Double vm;
    private LogoBindingProperty.TagName tagName;
    private ComponentProperty blockType;
    private ComponentProperty blockNumber;
    private ComponentProperty length;
    private ComponentProperty accessMode;
    /**
     * Initialised at declaration, so it is set once super(...) returns and before
     * initDigitalProperties puts it into the properties map.
     */
    protected ComponentProperty deviceName = new LogoBindingProperty.IOTThingNameProperty(this, true);
    private AnalogFormatProperty.BlockFormatProperty blockFormat;	// variable data format
    private LogoBindingProperty.Mode mode;

    /**
     * Order matters: the binding properties must exist before the XML properties are added, so
     * that XML entries with the same id win in the properties map.
     */
    public DigitalCustomizeComponent(String xmlFileName, TCustomizeComponentObj tCompObj) {
        super(xmlFileName, tCompObj);
        initDigitalProperties();
        initDigitalCustomizeProperties(tCompObj);
    }

    private void initDigitalProperties() {
        this.tagName = new LogoBindingProperty.TagName(this);
        this.blockType = new LogoBindingProperty.BlockType(this, true);
        this.blockNumber = new LogoBindingProperty.BlockNumber(this, true);
        this.length = new LogoBindingProperty.VariableLength(this, true);
        this.accessMode = new LogoBindingProperty.AccessMode(this, true);
        this.blockFormat = new AnalogFormatProperty.BlockFormatProperty(this);
        this.mode = new LogoBindingProperty.Mode(this, false);
        // Both the current value and the default value are set, so that a reset to default lands
        // on the same tag, block type, access mode and format. mode and blockNumber get neither.
        this.tagName.setValue(TagSelectPropertyEditor.DEFAULT_TAG);
        this.blockType.setValue(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        this.accessMode.setValue(Logo8.ACCESSMODE_BIT);
        this.blockFormat.setValue(Logo8.BLOCK_FORMAT_UNSIGNED);
        // The length property is still registered in the map below, but it is not shown.
        this.length.setVisible(false);
        this.tagName.setDefaultValue(TagSelectPropertyEditor.DEFAULT_TAG);
        this.blockType.setDefaultValue(Logo8.BLOCKTYPE_DIGITAL_INPUT);
        this.accessMode.setDefaultValue(Logo8.ACCESSMODE_BIT);
        this.blockFormat.setDefaultValue(Logo8.BLOCK_FORMAT_UNSIGNED);
        
        this.properties.put(this.blockFormat.getId(), this.blockFormat);
        this.properties.put(this.tagName.getId(), this.tagName);
        this.properties.put(this.deviceName.getId(), this.deviceName);
        this.properties.put(this.blockType.getId(), this.blockType);
        this.properties.put(this.blockNumber.getId(), this.blockNumber);
        this.properties.put(this.accessMode.getId(), this.accessMode);
        this.properties.put(this.length.getId(), this.length);
        this.properties.put(this.mode.getId(), this.mode);
    }

    protected void initDigitalCustomizeProperties(TCustomizeComponentObj tCompObj) {
        List<ComponentProperty> customizeProperties = new ArrayList<ComponentProperty>();
        List<TCustomizePropertyObj> tPropObjs = tCompObj.getProperties();
        for (TCustomizePropertyObj tPropObj : tPropObjs) {
            ComponentProperty property = XmlPropertyFactory.getInstance().createComponentProperty(tPropObj);
            property.setComponent(this);
            // The XML flag says visible, so hidden is its inverse.
            property.setHidden(!tPropObj.isVisiable());
            customizeProperties.add(property);
            
            // Only properties that declare a JS method get an entry in jsMethods, keyed by
            // property id; a later property with the same id overwrites the earlier entry.
            if (property.getJsMethod() != null) {
                PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(property.getJsMethod());
                jsMethods.put(property.getId(), propJsMethod);
            }
        }
        // tCompObj.getSize() is dereferenced without a check, so every descriptor must carry a
        // size entry.
        String sizeJsMethod = tCompObj.getSize().getJsMethod();
        if (sizeJsMethod != null) {
            getSize().setJsMethod(sizeJsMethod);
            PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(sizeJsMethod);
            jsMethods.put(getSize().getId(), propJsMethod);
        }
        
        addCustomizeProperties(customizeProperties);
    }

    /**
     * Left empty, because the XML properties are added by initDigitalCustomizeProperties once the
     * binding properties exist.
     */
    @Override
    protected void initCustomizeProperties(TCustomizeComponentObj tCompObj) {
    }

    @Override
    public Component createNewInstance() {
        // The copy is rebuilt from the same file name and descriptor, so it starts from the
        // descriptor's defaults rather than this instance's edited values. This instance's JS
        // resources are then copied into the project.
        Component instance = new DigitalCustomizeComponent(this.fullXmlFileName, this.tCompObj);
        copyResources2Project(jsMethods);
        return instance;
    }

    private void addCustomizeProperties(List<ComponentProperty> customizeProperties) {
        // A null list adds nothing; an empty list also leaves the map unchanged.
        if (customizeProperties == null) {
            return;
        }
        for (ComponentProperty property : customizeProperties) {
            this.properties.put(property.getId(), property);
        }
    }

    @Override
    public HashMap<String, String> getHtmlStr() {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // Each dimension is reduced by 18 before it goes into the template, for example 200x100
        // becomes "182" and "82"; a size under 18 gives a negative string such as "-8".
        parameterMap.put("width", getSize().getValue().width - 18 + "");
        parameterMap.put("height", getSize().getValue().height - 18 + "");
        HashMap<String, String> map = ComponentHtmlGenerator.getIncetence().generatHtml(getTemplate(), parameterMap);
        // The generated map is stored in htmlStr and then read back, so the caller gets whatever
        // htmlStr holds after the update.
        this.htmlStr.setValue(map);
        return this.htmlStr.getValue();
    }

    @Override
    public String[] getAvailableBlockTypes() {
        // Returns the array held by Logo8 itself, not a copy.
        return Logo8.DIGITAL_BLOCKTYPES;
    }

    @Override
    public String[] getModeTypes() {
        // A new array is built on each call, so callers may change it without affecting later
        // calls.
        return new String[] { "read", "read/write" };
    }

    /**
     * Description:动态更新变量
     */
    @Override
    public void refreshTagName() {
        // The placeholder tag is skipped, so only a chosen tag is refreshed. getValue() must be
        // non-null here because toString() is called on it.
        if (!this.tagName.getValue().toString().equals(TagSelectPropertyEditor.DEFAULT_TAG)) {
            this.tagName.updateVariable(this.tagName.getValue().toString());
        }
    }

    @Override
    public void setAccessModeByType(String blockType) {
        // The digital block types, the variable one included, use bit access, and every other type
        // uses word access.
        if (Arrays.asList(Logo8.DIGITAL_BLOCKTYPES).contains(blockType)) {
            this.accessMode.setValue(Logo8.ACCESSMODE_BIT);
        } else {
            this.accessMode.setValue(Logo8.ACCESSMODE_WORD);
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
        return blockType;
    }

    public void setBlockType(ComponentProperty blockType) {
        this.blockType = blockType;
    }

    @Override
    public ComponentProperty getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(ComponentProperty blockNumber) {
        this.blockNumber = blockNumber;
    }

    @Override
    public ComponentProperty getLength() {
        return length;
    }

    public void setLength(ComponentProperty length) {
        this.length = length;
    }

    @Override
    public ComponentProperty getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(ComponentProperty accessMode) {
        this.accessMode = accessMode;
    }

	@Override
	public ComponentProperty getDeviceName() {
		return deviceName;
	}

	@Override
	public boolean isAllowedToPaste(BasicScene scene) {
		// Defers to the shared paste check for customised components in the target scene.
		return isCustomizeComponentAllowToPaste(scene);
	}
	
}
