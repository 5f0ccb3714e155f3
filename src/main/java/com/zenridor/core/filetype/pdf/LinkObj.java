package com.zenridor.core.filetype.pdf;

/**
 * The target of a link or PDF property: a link type ("1" = a file of the project) and the
 * unique name of the file or page linked to.
 */
public class LinkObj {

    private String linkType;
    private String uniqueName;

    public String getLinkType() {
        return linkType;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
