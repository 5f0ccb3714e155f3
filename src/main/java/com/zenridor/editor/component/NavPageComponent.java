/*
 * Navigation-page variant of a page component. Its id is fixed as "nav", it sits at the origin,
 * and it cannot be resized. It adds a display style, a background colour and a font colour, and
 * removes the inherited image property. Its HTML is built from the template only when the cached
 * "html" entry is the text "null".
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.property.BasicColorProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.NavItemProperty;

import java.awt.Color;
import java.awt.Point;
import java.util.HashMap;

public class NavPageComponent extends PageComponent {
	private final ComponentProperty navDisplayStyle = new NavItemProperty.NavDisplayStyle(this);
	private final ComponentProperty backgroundColor =  new BasicColorProperty.NavMenuBackgroundColorProperty(this, ComponentConstants.STYLE_SET);
	private final ComponentProperty fontColor = new BasicColorProperty.NavFontColorProperty(this);
	private static String COMPONENT_KEY = "NavPage"; 
	public NavPageComponent() {
		// Every instance gets the same id, "nav".
		id.setValue("nav");
		nameProp.setValue(COMPONENT_KEY);
		setResizeAble(false);
		this.getSize().disablePropertySheet();
		// Besides being hidden from the sheet, the size property is given a "canEdit" value of
		// false.
		this.getSize().setValue("canEdit", false);
		getLocation().setValue(new Point(0,0));
	        
		// The style is stored as localized text, so getNavDisplayStyle returns it in the UI
		// language, falling back to "Left".
		navDisplayStyle.setValue(LWEI18N.getInstance().getProperty("i18n.PROPERTY_NAV_LEFT_STYLE", "Left"));
		// The same colours are set as both value and default, so the starting state counts as
		// default.
		Color bgColor = new Color(0x9e, 0x9d, 0x83);
		backgroundColor.setValue(bgColor);
		backgroundColor.setDefaultValue(bgColor);
		fontColor.setValue(Color.white);
		fontColor.setDefaultValue(Color.white);
		// Remove the background property of Nav page from properties. 
		properties.remove(image.getId());
		properties.put(this.navDisplayStyle.getId(), this.navDisplayStyle);
		properties.put(this.backgroundColor.getId(), this.backgroundColor);
		properties.put(this.fontColor.getId(), this.fontColor);
	}
	

	public HashMap<String, String> getHtmlStr(){
		if(htmlStr.getValue().get("html").equals("null")){
			htmlStr.setValue(parseTemplate());
		}
		
		return htmlStr.getValue();
	}
	
	public Component createNewInstance() {
		Component newInstance = new NavPageComponent();
		return newInstance;
	}
	
	public String getNavDisplayStyle(){
		return (String)navDisplayStyle.getValue();
	}
	
}
