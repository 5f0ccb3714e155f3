/*
 * A text component that also carries a URL: it reuses TextComponent's eight template arguments and
 * appends the URL as the ninth, {8} in link.html, rebuilding the markup on every getHtmlStr call.
 */
package com.zenridor.editor.component;

import com.zenridor.editor.component.property.BasicStringProperty;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * A text that links to a URL; the URL is the template's last argument, after those of
 * TextComponent.
 */
public class LinkComponent extends TextComponent {

    private static String COMPONENT_KEY = "Link";

    protected Url url = new Url(this);

    public LinkComponent() {
        this(COMPONENT_KEY);
    }

    public LinkComponent(String name) {
        super(name);
        TemplateFile = "link.html";
        iconFileName = "LinkComponent";
        // Starting and default value are "", so the ninth argument is empty rather than the text
        // "null".
        url.setValue("");
        url.setDefaultValue("");
        // Put after TextComponent's properties, so the URL comes last on the sheet.
        properties.put(url.getId(), url);
    }

    @Override
    public HashMap<String, String> getHtmlStr() {
        List<Object> params = getTextParams();
        params.add(url.getValue());
        htmlStr.setValue(parseTemplate(params.toArray()));
        return htmlStr.getValue();
    }

    @Override
    public Component createNewInstance() {
        return new LinkComponent();
    }

    /**
     * The address the link opens.
     */
    public static class Url extends BasicStringProperty {

        public Url(Component comp) {
            super(ComponentConstants.PROPERTY_URL, comp, ComponentConstants.VALUES_SET, true);
        }

        @Override
        public String getJSInterface(String wgtID, String newVal) {
            // Sends the new address to the edited page through editJs.updateLinkUrl.
            return MessageFormat.format("editJs.updateLinkUrl(\"{0}\",\"{1}\")", wgtID, newVal);
        }
    }
}
