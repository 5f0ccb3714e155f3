package com.zenridor.core.project.model;

/** A page of project.udw: its name ("main", "login"...) and the title the user sees. */
public class TPage {

    private String pageName;
    private String pageTitle;

    public String getPageName() {
        return pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
