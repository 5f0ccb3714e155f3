/*
 * Push button bound to a digital controller block. It shows on and off images and texts and is
 * resizable, with a default size of 100x100. Its mouse mode picks the block types it may bind to:
 * click mode gives click types, and any other mode gives hold types. Mode, access mode, length and
 * frequency keep fixed values and are hidden. Its HTML is rebuilt from "pushButton.html" with the
 * size inset by 18.
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BundleUtil;
import com.zenridor.editor.component.property.AnimationProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.PropertyUtils;
import com.zenridor.editor.component.property.TextStyleProperty;
import com.zenridor.editor.component.property.model.ImageObj;
import com.zenridor.libs.Logo8;

import java.awt.Dimension;
import java.util.HashMap;

public class PushButtonComponent extends DigitalComponent implements
		IComponentWithImages {

	private static String COMPONENT_KEY = "COMPONENT_PushButton";
	
	private final AnimationProperty.OnImage  onImage = new AnimationProperty.OnImage(this);
	private final AnimationProperty.OffImage offImage = new AnimationProperty.OffImage(this);
	private final AnimationProperty.OnText onText = new AnimationProperty.OnText(this);
	private final AnimationProperty.OffText offText = new AnimationProperty.PushButtonOffText(this);
	
	private final LogoBindingProperty.Mode mode = new LogoBindingProperty.Mode(this, true);
	private final AnimationProperty.Frequency frequency = new AnimationProperty.Frequency(this);
	//add mouseMode property
	private LogoBindingProperty.MouseMode mouseMode;
	
	private TextStyleProperty.TextAlgin textAlgin = new TextStyleProperty.TextAlgin(this);
	private TextStyleProperty.TextColor textColor = new TextStyleProperty.TextColor(this);
	private TextStyleProperty.FontStyle fontStyle = new TextStyleProperty.FontStyle(this);
	
	
	public PushButtonComponent(){
		// The default name comes from the bundle, while nameProp is later set from the localized
		// "Push Button" text.
		this(BundleUtil.getString(COMPONENT_KEY));
	}
	@Override
	protected void preAddProperties() {		
		//add mouseMode property
		mouseMode = new LogoBindingProperty.MouseMode(this);
		
		// The hold value set here is replaced by click at the end of the constructor, so click is
		// the starting and default mode.
		mouseMode.setValue(Logo8.MOUSEMODE_HOLD);
		properties.put(this.mouseMode.getId(), this.mouseMode);
		
	}
	
	public PushButtonComponent(String name) {
		super(name);
		this.getSize().setValue(new Dimension(100,100));
		resizeAble = true; // Let PushButton resizable
		onText.setValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.On", "ON"));
		onText.setDefaultValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.On", "ON"));
		offText.setValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.Off", "OFF"));
		offText.setDefaultValue(LWEI18N.getInstance().getProperty("i18n.CustomizedComponent.DefaultValue.Off", "OFF"));
		
		TemplateFile = "pushButton.html";
		iconFileName="PushButtonComponent";

		this.nameProp.setValue(LWEI18N.getInstance().getProperty("i18n.COMPONENT_PushButton", "Push Button"));
		
		onImage.setValue(ImageObj.createDefaultImage("pb_go.png"));
		onImage.setDefaultValue(ImageObj.createDefaultImage("pb_go.png"));
		offImage.setValue(ImageObj.createDefaultImage("pb_stop.png"));
		offImage.setDefaultValue(ImageObj.createDefaultImage("pb_stop.png"));
		
		// Mode is fixed to true and hidden, as are access mode, length and frequency. Frequency
		// stays at 1000.
		this.mode.setValue(true);
		properties.put(this.onImage.getId(), this.onImage);
		properties.put(this.offImage.getId(), this.offImage);
		properties.put(this.onText.getId(), this.onText);
		properties.put(this.offText.getId(), this.offText);
		properties.put(this.mode.getId(), this.mode);
		properties.put(frequency.getId(), this.frequency);
		properties.put(this.fontStyle.getId(), this.fontStyle);
		properties.put(this.textColor.getId(), this.textColor);
		properties.put(this.textAlgin.getId(), this.textAlgin);
		mode.setVisible(false);
		accessMode.setVisible(false); 
		length.setVisible(false);
		
		frequency.setVisible(false);
		frequency.setValue(1000);
		
	
		//mouseMode
		mouseMode.setValue(Logo8.MOUSEMODE_CLICK);
		mouseMode.setDefaultValue(Logo8.MOUSEMODE_CLICK);

	}

	public Component createNewInstance() {
		// Copies are built with an empty name. nameProp is still set to the localized label by the
		// constructor.
		Component newInstance = new PushButtonComponent("");
		return newInstance;
	}
	
	public HashMap<String, String> getHtmlStr(){
		// The cache is rebuilt when the "html" entry is missing or is the text "null". The
		// arguments are the template followed by width and height minus 18, so 100x100 gives 82
		// and 82.
		if(null == htmlStr.getValue().get("html") 
				|| htmlStr.getValue().get("html").equals("null")){
			Object[] replaceArgs = {htmlTemplate,getSize().getValue().width-18,getSize().getValue().height-18};
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}
	

	public String GetHelpID() {
		return "Component.PushButton";
	}
	
	public String[] getAvailableBlockTypes(){
		// Expects the mouse-mode property to be registered, which preAddProperties does. Any value
		// other than click selects the hold types.
		String mouseMode = getProperty("PROPERTY_MOUSE_MODE").getValue().toString();
		if(mouseMode.equals(Logo8.MOUSEMODE_CLICK)){
			return Logo8.CLICK_BUTTON_BLOCKTYPES;
		}
		return Logo8.HOLD_BUTTON_BLOCKTYPES;
	}
	
	/**
	 * Each selected node must be a ComponentNode, and a node without a mouse-mode property counts
	 * as "". Mixed modes return the click types; for example, [click, hold] gives click. An empty
	 * first mode is replaced by the next one, so [none, hold] gives hold, but [hold, none] gives
	 * click. An empty selection gives hold.
	 */
	public String[] getAvailableBlockTypes(Object[] selecNodes) {
		String firstMouseMode="";
		for (Object selecNode : selecNodes) {
			ComponentProperty modeProperty = ((ComponentNode)selecNode).getComp().getProperty("PROPERTY_MOUSE_MODE");
			String mode ="";
			if(modeProperty!=null){//exist
				mode=modeProperty.getValue().toString();
			}
			if(firstMouseMode.equals("")){
				firstMouseMode=mode;
			}else if (!firstMouseMode.equals(mode)) {
				return Logo8.CLICK_BUTTON_BLOCKTYPES;
			}
		}
		
		if(firstMouseMode.equals(Logo8.MOUSEMODE_CLICK)){
			return Logo8.CLICK_BUTTON_BLOCKTYPES;
		}
		return Logo8.HOLD_BUTTON_BLOCKTYPES;
	}
	
	@Override
	public void checkReferencedImageFileIsExist() {
		// The on image is checked first and then the off image, each looked up through the
		// property map by id.
		PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(this.getProperty(onImage.getId()));
		PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(this.getProperty(offImage.getId()));
	}
}
