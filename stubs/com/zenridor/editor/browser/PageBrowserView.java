/*
 * Stand-in for the page's browser view, the embedded web renderer that showed the page's HTML
 * under the scene and ran the editor's scripts in it. It is not rebuilt: it logs each script and
 * HTML fragment it receives (java.util.logging, one record each), keeps the page's current
 * fragments by component id, and runs no script.
 */
package com.zenridor.editor.browser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PageBrowserView {

    private static final Logger LOG = Logger.getLogger(PageBrowserView.class.getName());

    private final String pageName;
    private final Map<String, String> fragments = new LinkedHashMap<String, String>();

    public PageBrowserView(String pageName) {
        this.pageName = pageName;
    }

    /** Logs the script instead of running it. */
    public void executeScript(String script) {
        LOG.info(pageName + " script: " + oneLine(script));
    }

    /** Keeps the component's fragment, replacing its previous one. */
    public void setFragment(String compId, String html) {
        fragments.put(compId, html);
        LOG.info(pageName + " html " + compId + ": " + oneLine(html));
    }

    public void removeFragment(String compId) {
        fragments.remove(compId);
        LOG.info(pageName + " html " + compId + " removed");
    }

    /** The page's current fragments by component id. */
    public Map<String, String> getFragments() {
        return Collections.unmodifiableMap(fragments);
    }

    private static String oneLine(String text) {
        return String.valueOf(text).replaceAll("\\s*[\\r\\n]+\\s*", " ");
    }
}
