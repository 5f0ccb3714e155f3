/*
 * Defines a resizable read/write analog input widget on top of AnalogComponent, adding unit,
 * format, gain, offset and mode properties. The base class's max and min entries stay registered.
 * Its HTML template is filled with the gain and offset values as strings.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.AnalogFormatProperty;
import com.zenridor.editor.component.property.LogoBindingProperty;
import com.zenridor.editor.component.property.model.TextFormatObj;

import java.awt.Dimension;
import java.util.HashMap;

public class AnalogInputComponent extends AnalogComponent {

	private Dimension widgetMinSize = new Dimension(38, 38);
	private Dimension widgetDefaultSize = new Dimension(100, 38);

	protected AnalogFormatProperty.UnitProperty unit = new AnalogFormatProperty.UnitProperty(this);
	protected AnalogFormatProperty.FormatProperty format = new AnalogFormatProperty.FormatProperty(this);
	protected AnalogFormatProperty.GainProperty gain = new AnalogFormatProperty.GainProperty(this);
	protected AnalogFormatProperty.OffsetProperty offset = new AnalogFormatProperty.OffsetProperty(this);
	private LogoBindingProperty.Mode mode = new LogoBindingProperty.Mode(this, false);

	public AnalogInputComponent() {
		this("AnalogInputComponent");
	}

	public AnalogInputComponent(String name) {
		super(name);

		this.resizeAble = true;
		minSize.setValue(widgetMinSize);
		this.getSize().setValue(widgetDefaultSize);

		this.TemplateFile = "analogInput.html";
		// The constructor argument is used as both the icon file name and the display name, so the
		// no-argument constructor gives AnalogInputComponent for both.
		this.iconFileName = name;

		this.nameProp.setValue(name);

		this.properties.put(mode.getId(), mode);
		this.properties.put(unit.getId(), unit);
		this.properties.put(format.getId(), format);
		this.properties.put(gain.getId(), gain);
		this.properties.put(offset.getId(), offset);

		// Replaces the format value after registration; the map holds the same property object, so
		// it sees the new value.
		format.setValue(new TextFormatObj(",", 0, "65535"));
	}

	@Override
	public String[] getModeTypes() {
		return new String[] { "read/write" };
	}

	@Override
	public HashMap<String, String> getHtmlStr() {
		if (null == htmlStr.getValue().get("html") || htmlStr.getValue().get("html").equals("null")) {
			// Calling toString on the gain and offset values means neither may be null when the
			// template is first built.
			Object[] replaceArgs = new Object[] { gain.getValue().toString(), offset.getValue().toString() };
			htmlStr.setValue(parseTemplate(replaceArgs));
		}
		return htmlStr.getValue();
	}

	@Override
	public Component createNewInstance() {
		Component newInstance = new AnalogInputComponent();
		return newInstance;
	}

}
