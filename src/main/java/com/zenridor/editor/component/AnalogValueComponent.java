package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;

import java.awt.Dimension;
import java.util.HashMap;

/**
 * Analog value widget offering a unit and a mode; the max/min properties are removed.
 */
public class AnalogValueComponent extends AnalogComponent
{

	/**
	 * This equals "AnalogValue" + ComponentConstants.OLD_VERSION. It is also written into nameProp
	 * whatever name is given.
	 */
	private static String COMPONENT_KEY = "AnalogValue (old version)";

	// min size
	private Dimension widgetMinSize = new Dimension(38, 38);

	// default size
	private Dimension widgetDefaultSize = new Dimension(100, 38);

	// blockFormat
	protected AnalogFormatProperty.UnitProperty unit = new AnalogFormatProperty.UnitProperty(
			this);

	// AnalogValue Mode property
	private LogoBindingProperty.Mode mode = new LogoBindingProperty.Mode(this,
			false);

	/**
	 * Default constructor
	 */
	public AnalogValueComponent()
	{
		this(COMPONENT_KEY);
	}

	/**
	 * Creates an analog value component with the given name
	 * 
	 * @param name the component name
	 * 
	 */
	public AnalogValueComponent(String name)
	{
		super(name);
		resizeAble = true;

		// set min size
		minSize.setValue(widgetMinSize);
		this.getSize().setValue(widgetDefaultSize);

		// set html name template file name initial
		TemplateFile = "analogValue.html";

		iconFileName = "AnalogValueComponent";

		nameProp.setValue(COMPONENT_KEY);

		properties.put(unit.getId(), unit);
		properties.put(mode.getId(), mode);
		// Runs after unit and mode are registered, so only the inherited max/min properties are
		// removed.
		removeMaxMinProperty();
	}

	@Override
	public String[] getModeTypes()
	{
		return new String[]
		{ "read/write" };
	}

	@Override
	public HashMap<String, String> getHtmlStr()
	{
		// set the template file keyword and value HashMap,like: key="id",
		// value="4532"
		if ((null == htmlStr.getValue().get("html"))
				|| (htmlStr.getValue().get("html").equals("null")))
		{
			// The template takes no replacement arguments.
			Object[] replaceArgs = new Object[0];
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		// The cached map is returned, so later property changes show only once "html" is cleared
		// or set to "null".
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance()
	{
		// A new instance with defaults, not a copy of this one.
		AnalogValueComponent component = new AnalogValueComponent();
		return component;
	}

	@Override
	public String GetHelpID()
	{
		return "Component.AnalogValue";
	}

}
