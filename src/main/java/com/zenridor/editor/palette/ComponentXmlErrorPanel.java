/*
 * Builds a panel with the descriptor's system id as a heading above a scrollable list of its parse
 * errors, one entry per exception, in the order given.
 */
package com.zenridor.editor.palette;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.xml.sax.SAXParseException;

/**
 * Lists the schema errors of an imported descriptor, one "line:column message" entry each, under
 * the file's name.
 */
public class ComponentXmlErrorPanel extends JPanel {

    public ComponentXmlErrorPanel(String systemId, List<SAXParseException> errors) {
        super(new BorderLayout(0, 5));
        DefaultListModel<String> errorModel = new DefaultListModel<String>();
        for (SAXParseException ex : errors) {
            errorModel.addElement(ex.getLineNumber() + ":" + ex.getColumnNumber() + " " + ex.getMessage());
        }
        add(new JLabel(systemId), BorderLayout.NORTH);
        add(new JScrollPane(new JList<String>(errorModel)), BorderLayout.CENTER);
    }
}
