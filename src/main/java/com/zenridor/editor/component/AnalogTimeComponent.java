/*
 * Defines the time widget: the constructor sets a 38x38 minimum and 100x38 size, the
 * analogTime.html template and icon, registers time format, mode, font style and font color,
 * removes the inherited max/min properties, hides the block format, adds text alignment and seeds
 * defaults. getHtmlStr parses the template with no replacement arguments while the cached html
 * entry is missing or "null", then returns the cached map. createNewInstance returns a fresh
 * widget built by the same constructor chain.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.AnalogScaleTimeProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.TextStyleProperty;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogTimeComponent extends AnalogComponent
{

	/**
	 * Used both as the default name and as the value forced into nameProp.
	 */
	private static String COMPONENT_KEY = "ScaleTime";

	// min size
	private Dimension widgetMinSize = new Dimension(38, 38);

	// default size
	private Dimension widgetDefaultSize = new Dimension(100, 38);

	// Mode property
	private LogoBindingProperty.Mode mode = new LogoBindingProperty.Mode(this,
			true);

	/**
	 * Both its value and its default are set to "0" in the constructor.
	 */
	private AnalogFormatProperty.TimeFormatProperty time = new AnalogFormatProperty.TimeFormatProperty(this);
	
	private TextStyleProperty.TextAlgin textAlgin = new TextStyleProperty.TextAlgin(this);
	
	private AnalogScaleTimeProperty.FontStyle fontStyle = new AnalogScaleTimeProperty.FontStyle(this);
	
	private AnalogScaleTimeProperty.FontColor fontColor = new AnalogScaleTimeProperty.FontColor(this);

	/**
	 * Default constructor
	 */
	public AnalogTimeComponent()
	{
		// Routes through the named constructor so all setup lives in one place.
		this(COMPONENT_KEY);
	}

	/**
	 * Creates a time component with the given name
	 * 
	 * @param name the component name
	 * 
	 */
	public AnalogTimeComponent(String name)
	{
		super(name);
		// Set before the size values so the widget is marked resizable from the start.
		resizeAble = true;

		// set min size
		minSize.setValue(widgetMinSize);
		// The default size of 100 by 38 keeps the height at the 38 minimum.
		this.getSize().setValue(widgetDefaultSize);

		// set html name template file name initial
		TemplateFile = "analogTime.html";

		iconFileName = "AnalogTimeComponent";

		nameProp.setValue(COMPONENT_KEY);

		properties.put(time.getId(), time);
		properties.put(mode.getId(), mode);
		properties.put(fontStyle.getId(), fontStyle);
		properties.put(fontColor.getId(), fontColor);
		
		// Runs after the four puts above and before textAlgin is added.
		removeMaxMinProperty();
		// The inherited block format stays in place but is hidden.
		blockFormat.setVisible(false);
		properties.put(textAlgin.getId(), textAlgin);
		
		// set defaultvalue
		textAlgin.setDefaultValue("0");
		// Value and default are both "0", so alignment starts at its default.
		textAlgin.setValue("0");
		time.setValue("0");
		time.setDefaultValue("0");
		// Only the default is set here; the mode value keeps whatever the constructor argument
		// gave it.
		mode.setDefaultValue(false);
	}

	@Override
	public String[] getModeTypes()
	{
		// Returns a single mode type string exactly as written.
		return new String[]
		{ "reald/write" };
	}

	@Override
	public HashMap<String, String> getHtmlStr()
	{
		// set the template file keyword and value HashMap,like: key="id",
		// value="4532"
		if ((null == htmlStr.getValue().get("html"))
				|| (htmlStr.getValue().get("html").equals("null")))
		{
			// An empty array means the template receives no positional values.
			Object[] replaceArgs = new Object[0];
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance()
	{
		AnalogTimeComponent component = new AnalogTimeComponent();
		return component;
	}

	@Override
	public String GetHelpID()
	{
		// Fixed identifier returned for this widget's help lookup.
		return "Component.Time";
	}

}
