/*
 * Defines a read-only analog text widget: the constructor sets an 80x40 size, a 20x20 minimum, the
 * analogText.html template and icon, then registers unit, format, gain, offset, font style, text
 * color, background color and no-fill properties in the inherited properties map keyed by each
 * property's id. getHtmlStr renders the template from the gain and offset values only while the
 * cached html entry is missing or holds the text "null", then returns the cached map.
 * createNewInstance builds a fresh widget through the same constructor chain.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.BasicColorProperty;
import com.zenridor.editor.component.property.BorderProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.TextStyleProperty;
import com.zenridor.editor.component.property.model.TextFormatObj;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogTextComponent extends AnalogComponent
{

	/**
	 * Serves both as the default name passed by the no-arg constructor and as the value written to
	 * nameProp.
	 */
	private static String COMPONENT_KEY = "AnalogTextComponent";
	
	
	/**
	 * Handed to minSize in the constructor, so the widget cannot be shrunk below 20 by 20.
	 */
	private Dimension widgetMinSize = new Dimension(20, 20);

	private Dimension widgetDefaultSize = new Dimension(100, 40);
	
	//blockFormat
    protected AnalogFormatProperty.UnitProperty unit = new AnalogFormatProperty.UnitProperty(
            this);
    
    // format
    protected AnalogFormatProperty.FormatProperty format = new AnalogFormatProperty.FormatProperty(this);

    // gain
    protected AnalogFormatProperty.GainProperty gain = new AnalogFormatProperty.GainProperty(this);

    // offset
    protected AnalogFormatProperty.OffsetProperty offset = new AnalogFormatProperty.OffsetProperty(
            this);

    //FontStyle
	private TextStyleProperty.FontStyle fontStyle = new TextStyleProperty.FontStyle(this);
	
	private TextStyleProperty.TextColor textColor = new TextStyleProperty.TextColor(this);

	// Background Color property
	private BasicColorProperty.BackgroundColorProperty backgroundColor = new BasicColorProperty.BackgroundColorProperty(
			this);
	
	//NoFill property
	private ComponentProperty noFill = new BorderProperty.NoFill(
			this, ComponentConstants.STYLE_SET);
	
	public AnalogTextComponent()
	{
		// Delegates so both constructors share one setup path.
		this(COMPONENT_KEY);
	}

	@Override
	public String[] getModeTypes()
	{
		// Only a single "read" mode is offered.
		return new String[]{"read"};
	}
	
	public AnalogTextComponent(String name)
	{
		super(name);
		this.getSize().setValue(new Dimension(80, 40));
		// nameProp always receives COMPONENT_KEY, even when a different name was passed to super.
		nameProp.setValue(COMPONENT_KEY);
		
		// set style
		resizeAble = true;

		// set html name template file name initial
		TemplateFile = "analogText.html";
		iconFileName = "TextComponent";

		// set min size property
		minSize.setValue(widgetMinSize);
		
		// add Block Format
        properties.put(this.unit.getId(), this.unit);
        // Each put keys on the property's own id; a second property with the same id would replace
        // the first entry.
        properties.put(this.format.getId(), this.format);
        properties.put(this.gain.getId(), this.gain);
        properties.put(this.offset.getId(), this.offset);
        
        // Font Style
		properties.put(fontStyle.getId(), fontStyle);
		
		//TextColor
		properties.put(textColor.getId(), textColor);

		// add background color property
		properties.put(backgroundColor.getId(), backgroundColor);
		
		// add NoFill property
		properties.put(noFill.getId(), noFill);
		
		// Runs after registration, so the map entry already points at this format property when
		// the default value is set.
		this.format.setValue(new TextFormatObj(",", 0, "65535"));
	}

	@Override
	public HashMap<String, String> getHtmlStr()
	{
		// Both a missing entry and the literal string "null" count as not yet rendered, so either
		// state triggers a fresh parse.
		if ((null == htmlStr.getValue().get("html")) || (htmlStr.getValue().get("html").equals("null")))
		{
			// Position matters: index 0 carries gain and index 1 carries offset, each converted
			// with toString before parsing.
			Object[] replaceArgs = new Object[2];
			replaceArgs[0] = gain.getValue().toString();
			replaceArgs[1] = offset.getValue().toString();
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance()
	{
		// The copy gets default settings from the constructor, not this instance's current
		// property values.
		AnalogTextComponent component = new AnalogTextComponent();
		return component;
	}
	
	

}
