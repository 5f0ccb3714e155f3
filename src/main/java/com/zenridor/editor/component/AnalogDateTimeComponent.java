/*
 * Defines a resizable date-time display widget that extends Component directly rather than the
 * analog base, so it has no block type, format, max or min properties. It registers font style,
 * text colour, background, no-fill, alignment, date-time format and its own device-name binding.
 * Its HTML template is parsed with no replacement arguments.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.BasicColorProperty;
import com.zenridor.editor.component.property.BorderProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.TextStyleProperty;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogDateTimeComponent extends Component {
	private static String COMPONENT_KEY = "DateTime";

	private Dimension widgetMinSize = new Dimension(50, 50);
	private Dimension widgetDefaultSize = new Dimension(120, 60);

	private TextStyleProperty.FontStyle fontStyle = new TextStyleProperty.FontStyle(this);
	private TextStyleProperty.TextColor textColor = new TextStyleProperty.TextColor(this);

	private BasicColorProperty.BackgroundColorProperty backgroundColor = new BasicColorProperty.BackgroundColorProperty(this);
	private ComponentProperty noFill = new BorderProperty.NoFill(this, ComponentConstants.STYLE_SET);

	/**
	 * Constructed with a true flag and registered as a property, but its property-sheet editing is
	 * switched off at the end of the constructor.
	 */
	private ComponentProperty deviceName = new LogoBindingProperty.IOTThingNameProperty(this, true);
	private TextStyleProperty.TextAlgin textAlgin = new TextStyleProperty.TextAlgin(this);

	private AnalogFormatProperty.AnalogDateTimeFormatProperty format = new AnalogFormatProperty.AnalogDateTimeFormatProperty(this);
	
	public AnalogDateTimeComponent() {
		this(COMPONENT_KEY);
	}

	public AnalogDateTimeComponent(String name ) {
		super(name);
		
		// Only a minimum size and the default size are set here; no maximum size is applied.
		this.resizeAble = true;
		minSize.setValue(widgetMinSize);	
		this.getSize().setValue(widgetDefaultSize);
		
		TemplateFile = "analogDateTime.html";
		iconFileName = "AnalogDateTimeComponent";

		nameProp.setValue(COMPONENT_KEY);
		
		this.properties.put(fontStyle.getId(), fontStyle);
		this.properties.put(textColor.getId(), textColor);
		this.properties.put(backgroundColor.getId(), backgroundColor);
		this.properties.put(noFill.getId(), noFill);
		this.properties.put(deviceName.getId(), deviceName);
		this.properties.put(textAlgin.getId(), textAlgin);

		this.properties.put(format.getId(),format);
		
		deviceName.disablePropertySheet();
	}
	

	@Override
	public HashMap<String, String> getHtmlStr() {
		// The template is parsed only while the html entry is null or the text null; after that
		// the cached map is returned as is. The map from htmlStr.getValue() must be non-null.
		if (null == htmlStr.getValue().get("html") || htmlStr.getValue().get("html").equals("null")) {
			Object[] replaceArgs = new Object[] { };
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance() {
		Component newInstance = new AnalogDateTimeComponent();
		return newInstance;
	}

	
	@Override
	public String GetHelpID() {
		return "Component.DateTime";
	}
	
	public ComponentProperty getDeviceName() {
		return deviceName;
	}
}
