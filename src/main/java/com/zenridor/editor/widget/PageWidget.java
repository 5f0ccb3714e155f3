package com.zenridor.editor.widget;

import com.zenridor.editor.BasicScene;
import com.zenridor.editor.component.Component;

import java.awt.Color;

/**
 * The page's background widget, the first child of the scene's main layer; it paints the page
 * area white.
 */
public class PageWidget extends LogoWidget {

    public PageWidget(BasicScene scene, Component comp) {
        super(scene, comp);
        setOpaque(true);
        setBackground(Color.WHITE);
    }
}
