/*
 * Base of the palette's shape components: it adds six border and fill properties to the common set
 * and turns their current values into seven template arguments. Subclasses only choose the
 * template file, the icon and the starting size. getHtmlStr reads every property again on each
 * call, so the cached fragment in htmlStr follows the latest values after each call.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.BasicColorProperty;
import com.zenridor.editor.component.property.BorderProperty;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.widget.action.RotateManager;

import java.awt.Dimension;
import java.util.HashMap;

/**
 * A drawn shape with a border and a background; its template gets the inner width and height,
 * the border width, style and colour, the background colour and the opacity, in that order.
 */
public abstract class BasicToolComponent extends Component {

    /**
     * Indexed by a border style stored as one digit from 0 to 3. Any other stored text is used
     * lower-cased, so "Solid" becomes "solid".
     */
    private static final String[] BORDER_STYLES = {"dotted", "dashed", "solid", "double"};

    protected BorderProperty.BorderColor borderColor = new BorderProperty.BorderColor(this);
    protected ComponentProperty borderStyle = new BorderProperty.Style(this);
    protected BorderProperty.BorderWidth borderWidth = new BorderProperty.BorderWidth(this);
    protected ComponentProperty transparency = new BorderProperty.Transparency(this);
    protected ComponentProperty backgroundColor = new BasicColorProperty.BackgroundColorProperty(this);
    protected ComponentProperty noFill = new BorderProperty.NoFill(this);

    protected BasicToolComponent(String name) {
        super(name);
        resizeAble = true;
        // Each put attaches the listeners already registered and places the property after the
        // base ones, in this order, on the sheet.
        properties.put(borderColor.getId(), borderColor);
        properties.put(borderStyle.getId(), borderStyle);
        properties.put(borderWidth.getId(), borderWidth);
        properties.put(transparency.getId(), transparency);
        properties.put(backgroundColor.getId(), backgroundColor);
        properties.put(noFill.getId(), noFill);
    }

    /**
     * Built from the current values on every call.
     */
    @Override
    public HashMap<String, String> getHtmlStr() {
        // The template's width and height come from RotateManager.switchForBorderFill applied to
        // the outer size, not from the size itself.
        Dimension inner = RotateManager.switchForBorderFill(this, getSize().getValue());
        String style = (String) borderStyle.getValue();
        style = style.matches("[0-3]") ? BORDER_STYLES[Integer.parseInt(style)] : style.toLowerCase();
        // With no-fill set, the background is the CSS keyword transparent and the stored colour is
        // ignored.
        String background = (Boolean) noFill.getValue() ? "transparent"
                : Utils.Color2RGBString((java.awt.Color) backgroundColor.getValue());
        // Transparency is a percentage: 25 gives (100 - 25) / 100f = 0.75; the float divisor keeps
        // the fraction.
        float opacity = (100 - (Integer) transparency.getValue()) / 100f;
        Object[] replaceArgs = {inner.width, inner.height, borderWidth.getValue(), style,
            Utils.Color2RGBString(borderColor.getValue()), background, opacity};
        htmlStr.setValue(parseTemplate(replaceArgs));
        return htmlStr.getValue();
    }

    /**
     * Returns the field itself, so unlike the map lookup in Component this is never null.
     */
    @Override
    public BorderProperty.BorderWidth getBorderWidth() {
        return borderWidth;
    }
}
