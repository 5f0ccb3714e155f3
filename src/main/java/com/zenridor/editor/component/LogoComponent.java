/*
 * Abstract base for widgets bound to a controller variable through a tag name, block type, block
 * number, length, access mode and device name. The constructor first runs the preAddProperties
 * hook and then registers the binding properties, so properties added by a subclass come earlier
 * in the map. Access mode can be derived from the block type with setAccessModeByType. Pasting is
 * limited to edit scenes other than the login page.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.EditScene;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.editor.TagSelectPropertyEditor;
import com.zenridor.libs.Logo8;

import java.util.Arrays;

public abstract class LogoComponent extends Component implements ILogoComponent {

	protected LogoBindingProperty.TagName tagName=new LogoBindingProperty.TagName(this);	
	
	protected ComponentProperty blockType=new LogoBindingProperty.BlockType(this,true);
	protected ComponentProperty blockNumber=new LogoBindingProperty.BlockNumber(this,true);
	protected ComponentProperty length=new LogoBindingProperty.VariableLength(this,true);
	protected ComponentProperty accessMode=new LogoBindingProperty.AccessMode(this,true);
	protected ComponentProperty deviceName=new LogoBindingProperty.IOTThingNameProperty(this,true);
	
	protected String tagId;
	protected Double vm;
	protected LogoComponent(String name) {
		super(name);
		// This hook runs inside the superclass constructor, before any subclass field initializer.
		// An override must create what it registers. A subclass field it assigns must have no
		// initializer, or that initializer would reset the field afterwards.
		preAddProperties();
		// DEFAULT_TAG is the value that refreshTagName treats as unbound.
		tagName.setValue(TagSelectPropertyEditor.DEFAULT_TAG);
		tagName.setDefaultValue(TagSelectPropertyEditor.DEFAULT_TAG);
		properties.put(this.tagName.getId(), this.tagName);
		properties.put(this.deviceName.getId(), this.deviceName);
		properties.put(this.blockType.getId(), this.blockType);
		properties.put(this.blockNumber.getId(), this.blockNumber);
		properties.put(this.length.getId(), this.length);
		properties.put(this.accessMode.getId(), this.accessMode);

	}

	/**
	 * Hook for subclasses to add properties before the binding properties are added.
	 */
	protected void preAddProperties() {

	}

	public ComponentProperty getBlockType() {

		return blockType;
	}

	public ComponentProperty getBlockNumber() {

		return blockNumber;
	}

	public ComponentProperty getLength() {
		return length;
	}

	public ComponentProperty getAccessMode() {
		return accessMode;
	}

	public LogoBindingProperty.TagName getTagName(){
		return tagName;
	}
	
	public ComponentProperty getDeviceName(){
		return deviceName;
	}
	
	//when rename variable.
	public void refreshTagName(){
		// A tag still at the default is skipped. Any other tag name is passed back through
		// updateVariable.
		if(!tagName.getValue().toString().equals(TagSelectPropertyEditor.DEFAULT_TAG)){
			tagName.updateVariable(tagName.getValue().toString());
		}
	}
	
   public String[] getModeTypes(){
	   return new String[]{"read","read/write"};
    }
   
   public void setAccessModeByType(String blockType){
	   // The digital block types, the variable one included, get bit access; every other block
	   // type, null included, gets word access.
	   if(Arrays.asList(Logo8.DIGITAL_BLOCKTYPES).contains(blockType))
	   {
		   accessMode.setValue(Logo8.ACCESSMODE_BIT);
	   }else{
		   accessMode.setValue(Logo8.ACCESSMODE_WORD);
	   }
   }
   
	@Override
	public abstract Component createNewInstance();
	
	@Override
	public abstract String[] getAvailableBlockTypes();
	
	@Override
	public boolean isAllowedToPaste(BasicScene scene) {
		// Prohibit this component to be pasted on Login-page
		if (scene instanceof EditScene) {
			// Pasting needs an EditScene whose data object name is not exactly "login", and the
			// comparison is case-sensitive. Every other kind of scene refuses.
			return !"login".equals(scene.getDataObject().getName());
		}
		return false;
	}

}
