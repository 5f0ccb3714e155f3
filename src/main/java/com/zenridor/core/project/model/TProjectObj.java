package com.zenridor.core.project.model;

import java.util.List;

/** The content of project.udw: the project's pages in navigation order. */
public class TProjectObj {

    private List<TPage> pages;

    public List<TPage> getPages() {
        return pages;
    }
}
