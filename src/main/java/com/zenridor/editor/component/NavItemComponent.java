/*
 * A fixed-size navigation item with a font, a link target and link text, where the link text is
 * the property edited in place. Its HTML comes from "navItem.html" and is regenerated only when
 * the cached "html" entry is the text "null". Pasting is allowed only into a navigation scene that
 * still has room for another item.
 */
package com.zenridor.editor.component;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.NavEditScene;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.NavItemProperty;
import com.zenridor.editor.component.property.TextStyleProperty;

import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

public class NavItemComponent extends Component implements IInplaceEditorComponent {
	private ComponentProperty font = new TextStyleProperty.FontStyle(this);
	private ComponentProperty link = new NavItemProperty.ItemLink(this);
	private NavItemProperty.ItemText linkText = new NavItemProperty.ItemText(this);
	private static String COMPONENT_KEY = "NavItem"; 
	public NavItemComponent(){
		this(COMPONENT_KEY);
	}
	
	public NavItemComponent(String name) {
		super(name);
		nameProp.setValue(COMPONENT_KEY);
		// Every item is 200x57. Its size and location are hidden from the property sheet, and it
		// cannot be resized.
		getSize().setValue(new Dimension(200, 57));
		getSize().disablePropertySheet();
		getLocation().disablePropertySheet();
		this.resizeAble = false;
		
		TemplateFile = "navItem.html";
		iconFileName = "NavItemComponent";
		
		Font tFont = new Font("Arial", Font.PLAIN, 14);
		font.setValue(tFont);
		font.setDefaultValue(tFont);
		link.setValue("");
		// Starts with the localized link text, falling back to "Link", and with an empty link
		// target.
		linkText.setValue(LWEI18N.getInstance().getProperty("i18n.NavItemComponent.TextVal", "Link"));

		properties.put(font.getId(), font);
		properties.put(link.getId(), link);
		properties.put(linkText.getId(), linkText);
	}

	public HashMap<String, String> getHtmlStr(){
		// A cached value other than the text "null" is returned unchanged, so later property edits
		// show up only after the entry is reset to "null".
		if(htmlStr.getValue().get("html").equals("null")){
			htmlStr.setValue(parseTemplate());
		}
		
		return htmlStr.getValue();
	}
	
	public Component createNewInstance() {
		Component newInstance = new NavItemComponent();
		return newInstance;
	}
	
	public TextStyleProperty.FontStyle getFont(){
		return (TextStyleProperty.FontStyle)font;
	}
	
	public NavItemProperty.ItemLink getLink(){
		return (NavItemProperty.ItemLink)link;
	}
	
	public NavItemProperty.ItemText getLinkText(){
		return linkText;
	}

	@Override
	public NavItemProperty.ItemText getInplaceTextProperty() {
		return linkText;
	}	
	
	@Override
	public boolean isAllowedToPaste(BasicScene scene) {
		// Only a NavEditScene accepts the item.
		// The main layer holds the page widget and the header besides the items: at most 20 items.
		return scene instanceof NavEditScene && scene.getMainLayer().getChildren().size() - 2 < 20;
	}
	
}
