/*
 * Lets the user pick a component XML file, checks it against a bundled XML Schema, parses it into
 * a customize component and adds it to the palette category this action was built for.
 * actionPerformed runs the chooser, validation, parsing, duplicate filtering and insertion in that
 * order, and stops quietly when any step yields nothing. Validation problems are shown to the user
 * in a dialog before the action returns. The action is disabled for the five built-in categories.
 */
package com.zenridor.editor.palette;

import com.zenridor.common.LWECommonUtils;
import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.LinkComponent;
import com.zenridor.editor.component.TextComponent;
import com.zenridor.editor.component.customize.BasicCustomizeComponent;
import com.zenridor.editor.component.customize.CustomizeComponentReader;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ImportCustomizeComponentAction extends AbstractAction {

    /**
     * The category that receives imported nodes. Its name also keys the cache entries and is
     * passed to each new node.
     */
    private Node parentCategoryNode = null;

    public ImportCustomizeComponentAction(Node parentCategoryNode) {
        this.parentCategoryNode = parentCategoryNode;
        this.putValue(NAME, LWEI18N.getInstance().getProperty("i18n.action.palette.importcomponent", "Import Component"));
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Node[] newComponentNodes = getCustomizeComponent();
        // A cancelled chooser or a failed validation gives null here, so nothing is added.
        if (newComponentNodes == null || newComponentNodes.length <= 0) {
            return;
        }

        // Drops nodes whose display name already exists in the category, so importing the same
        // component twice adds it only once.
        Node[] addComponents = getNonRepetitiveComponents(newComponentNodes, parentCategoryNode);

        if (addComponents == null || addComponents.length <= 0) {
            return;
        }

        // Reached only when at least one new node remains.
        parentCategoryNode.getChildren().add(addComponents);

    }

    private Node[] getFakeComponents() {
        ArrayList<Node> nodeList = new ArrayList<Node>();

        TextComponent textComponent = new TextComponent(LWEI18N.getInstance().getProperty("i18n.COMPONENT_Text", "Text"));
        CustomizePaletteComponentNode pcn = new CustomizePaletteComponentNode(this.parentCategoryNode.getName(), textComponent, 14);
        nodeList.add(pcn);

        LinkComponent linkComponent = new LinkComponent(LWEI18N.getInstance().getProperty("i18n.COMPONENT_Link", "Link"));
        pcn = new CustomizePaletteComponentNode(this.parentCategoryNode.getName(), linkComponent, 14);
        nodeList.add(pcn);

        return nodeList.toArray(new Node[nodeList.size()]);
    }

    private Node[] getCustomizeComponent() {
        ArrayList<Node> nodeList = new ArrayList<Node>();

        // Null when the user cancels the chooser.
        File selectedFile = getComponentSpecificationFile();

        if (selectedFile == null) {
            return null;
        }

        if (!validate(selectedFile)) {
            return null;
        }

        String xmlFilePath = selectedFile.getAbsolutePath();

        // Runs only after schema validation has passed, so the parser sees a file that matched the
        // schema.
        BasicCustomizeComponent customizeComp = CustomizeComponentReader.parseCustomizeComponent(xmlFilePath);
        // Imported components are always made resizable.
        customizeComp.setResizeAble(true);
        CustomizePaletteComponentNode pcn = new CustomizePaletteComponentNode(this.parentCategoryNode.getName(), customizeComp, 14);
        nodeList.add(pcn);

        return nodeList.toArray(new Node[nodeList.size()]);
    }

    private File getComponentSpecificationFile() {
        File selecedtFile = null;

        String etcPath = LWECommonUtils.getEtcPath();
        // Starts the chooser in the components folder beneath the application's etc path.
        String defaultCompPath = etcPath + "components" + File.separator;

        JFileChooser fileChooser = new JFileChooser(defaultCompPath);
        String title = LWEI18N.getInstance().getProperty("i18n.action.palette.importcomponent", "Import Component");
        fileChooser.setDialogTitle(title);

        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(new ComponentFileFilter());
        int option = fileChooser.showOpenDialog(WindowManager.getDefault().getMainWindow());
        if (option == JFileChooser.APPROVE_OPTION) {
            selecedtFile = fileChooser.getSelectedFile();
        }

        return selecedtFile;
    }

    private Node[] getNonRepetitiveComponents(Node[] newComponentNodes, Node parentCategoryNode) {
        List<Node> results = new ArrayList<Node>();

        for (Node node : newComponentNodes) {
            // Checks the display name only, and only against children already in the category, not
            // against other nodes in the same batch.
            if (LWEPaletteUtils.findChildNode(parentCategoryNode, node.getDisplayName()) == null) {
                results.add(node);

                // Every incoming node must be a CustomizePaletteComponentNode that wraps a
                // BasicCustomizeComponent, or these casts throw ClassCastException.
                BasicCustomizeComponent component = (BasicCustomizeComponent) ((CustomizePaletteComponentNode) node).getComponent();

                // Registers the component in the shared cache under the category name and its XML
                // file name before the node itself is added to the category.
                CustomizePaletteNodesCache.getInstance().addCustomizeComponent(parentCategoryNode.getName(), component.getFullXmlFileName(), component);

            }
        }

        Node[] nodes = new Node[results.size()];
        for (int i = 0; i < results.size(); i++) {
            nodes[i] = results.get(i);
        }

        return nodes;
    }

    private boolean validate(File compXmlFile) {
        // Stays true unless validation throws; collected warnings and errors turn it false later.
        boolean result = true;

        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

        final List<SAXParseException> saxParseExceptions = new LinkedList<SAXParseException>();

        try {
            // Loads the schema from the classpath, so the file must be packaged at this resource
            // path.
            URL url = this.getClass().getClassLoader().getResource("com/zenridor/editor/component/customize/customizeComponent.xsd");
            Schema schema = schemaFactory.newSchema(url);
            Validator validator = schema.newValidator();
            // the imported file must not pull in external entities or schemas
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            // The handler records each reported problem and returns without rethrowing, so several
            // problems in one file can be gathered and listed together.
            validator.setErrorHandler(new ErrorHandler() {

                @Override
                public void warning(SAXParseException exception) throws SAXException {
                    saxParseExceptions.add(exception);
                }

                @Override
                public void fatalError(SAXParseException exception) throws SAXException {
                    saxParseExceptions.add(exception);
                }

                @Override
                public void error(SAXParseException exception) throws SAXException {
                    saxParseExceptions.add(exception);
                }
            });

            Source source = new StreamSource(compXmlFile);
            validator.validate(source);
        } catch (SAXException exp) {
            exp.printStackTrace();
            result = false;
        } catch (IOException exp) {
            exp.printStackTrace();
            result = false;
        }

        if (!result) {
            NotifyDescriptor nd = new NotifyDescriptor.Message(LWEI18N.getInstance().getProperty("i18n.action.palette.importcomponent.unknownerror", "Import component failed because of unknown error!"), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        } else if (saxParseExceptions.size() >= 1) {
            result = false;

            Object[] options = new Object[]{"OK"};

            String title = LWEI18N.getInstance().getProperty("i18n.ComponentXmlErrorPanel.title", "Component xml error info");
            ComponentXmlErrorPanel innerPane = new ComponentXmlErrorPanel(saxParseExceptions.get(0).getSystemId(), saxParseExceptions);
            // A modal dialog with a single OK option and no help context or action listener.
            DialogDescriptor dd = new DialogDescriptor(innerPane, title, true, options, 0, 0, null, null);
            DialogDisplayer.getDefault().notify(dd);
        }

        return result;
    }

    @Override
    public boolean isEnabled() {
        String nodeName = this.parentCategoryNode.getName();

        // Compares the category's name with the fixed group names, not the localised labels, so
        // built-in categories refuse imports in any UI language.
        if (PaletteComponentFactory.BASICTOOLGROUP_NAME.equals(nodeName)
                || PaletteComponentFactory.BASICGROUP_NAME.equals(nodeName)
                || PaletteComponentFactory.DIGITALGROUP_NAME.equals(nodeName)
                || PaletteComponentFactory.ANALOG_GROUP_NAME.equals(nodeName)
                || PaletteComponentFactory.MISCELLANEOUSGROUP_NAME.equals(nodeName)) {
            return false;
        }

        // Any other category, user-defined ones included, accepts imports.
        return true;
    }
}
