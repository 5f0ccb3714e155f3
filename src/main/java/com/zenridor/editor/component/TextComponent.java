/*
 * Renders a text block: getTextParams turns the current text, font, colour, alignment and fill
 * into eight template arguments, and getHtmlStr parses text.html with them on every call.
 * LinkComponent reuses the name-taking constructor and appends to the same list. The order of the
 * eight arguments therefore has to stay fixed for both templates.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.BasicColorProperty;
import com.zenridor.editor.component.property.BorderProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.TextStyleProperty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A block of text. Its template gets the text, the font family, weight, style and size, the text
 * colour, the alignment and the background colour, in that order.
 */
public class TextComponent extends Component {

    private static String COMPONENT_KEY = "Text";
    /**
     * Indexed by the alignment code: 0 is left, 2 is right and 1 is centre.
     */
    private static final String[] ALIGNS = {"left", "center", "right"};

    protected TextStyleProperty.TextValue text = new TextStyleProperty.TextValue(this);
    protected TextStyleProperty.FontStyle fontStyle = new TextStyleProperty.FontStyle(this);
    protected TextStyleProperty.TextColor textColor = new TextStyleProperty.TextColor(this);
    protected TextStyleProperty.TextAlgin textAlgin = new TextStyleProperty.TextAlgin(this);
    protected ComponentProperty backgroundColor = new BasicColorProperty.BackgroundColorProperty(this);
    protected ComponentProperty noFill = new BorderProperty.NoFill(this);

    public TextComponent() {
        this(COMPONENT_KEY);
    }

    public TextComponent(String name) {
        super(name);
        resizeAble = true;
        TemplateFile = "text.html";
        iconFileName = "TextComponent";
        getSize().setValue(new Dimension(100, 40));
        // Text may shrink to 20 by 20, replacing the minimum taken from ComponentConstants.
        minSize.setValue(new Dimension(20, 20));
        properties.put(text.getId(), text);
        properties.put(fontStyle.getId(), fontStyle);
        properties.put(textColor.getId(), textColor);
        properties.put(textAlgin.getId(), textAlgin);
        properties.put(backgroundColor.getId(), backgroundColor);
        properties.put(noFill.getId(), noFill);
    }

    /**
     * The template arguments; LinkComponent appends its URL.
     */
    protected List<Object> getTextParams() {
        Font font = fontStyle.getValue();
        // Comparing the constant against the value keeps a null value from throwing. "0" gives
        // left, "2" gives right, and anything else, such as "1", "" or null, gives 1, centre.
        int align = "0".equals(textAlgin.getValue()) ? 0 : "2".equals(textAlgin.getValue()) ? 2 : 1;
        List<Object> params = new ArrayList<Object>();
        // The text must not be null. Newlines become <br/> so a multi-line text keeps its breaks
        // in HTML.
        params.add(text.getValue().replace("\n", "<br/>"));
        params.add(font.getName());
        // Bold and italic become CSS keywords; a plain font gives "normal" for both.
        params.add(font.isBold() ? "bold" : "normal");
        params.add(font.isItalic() ? "italic" : "normal");
        params.add(font.getSize());
        params.add(Utils.Color2RGBString(textColor.getValue()));
        params.add(ALIGNS[align]);
        // With no-fill set, the background is the CSS keyword transparent and the stored colour is
        // ignored.
        params.add((Boolean) noFill.getValue() ? "transparent" : Utils.Color2RGBString((Color) backgroundColor.getValue()));
        return params;
    }

    /**
     * Built from the current values on every call.
     */
    @Override
    public HashMap<String, String> getHtmlStr() {
        htmlStr.setValue(parseTemplate(getTextParams().toArray()));
        return htmlStr.getValue();
    }

    @Override
    public Component createNewInstance() {
        return new TextComponent();
    }
}
