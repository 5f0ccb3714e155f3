/*
 * Stand-in for the page's browser view, the embedded web renderer that showed the page's HTML
 * under the scene and ran the editor's scripts in it. It is not rebuilt: it logs each script and
 * HTML fragment it receives (java.util.logging, one record each) and runs no script.
 */
package com.zenridor.editor.browser;

import java.util.logging.Logger;

public class PageBrowserView {

    private static final Logger LOG = Logger.getLogger(PageBrowserView.class.getName());

    private final String pageName;

    public PageBrowserView(String pageName) {
        this.pageName = pageName;
    }

    /** Logs the script instead of running it. */
    public void executeScript(String script) {
        LOG.info(pageName + " script: " + oneLine(script));
    }

    /** Logs the component's fragment, which replaces its previous one. */
    public void setFragment(String compId, String html) {
        LOG.info(pageName + " html " + compId + ": " + oneLine(html));
    }

    public void removeFragment(String compId) {
        LOG.info(pageName + " html " + compId + " removed");
    }

    private static String oneLine(String text) {
        return String.valueOf(text).replaceAll("\\s*[\\r\\n]+\\s*", " ");
    }
}
