/*
 * Turns a component descriptor read from an XML file into an editor component. The constructor
 * sets the name, icon, size limits and properties from the descriptor and remembers the directory
 * of the XML file. That directory is the source of the HTML template and of the script and style
 * files that copyResources2Project copies into the first open project. Their paths are then
 * recorded with CustomizeComponentFilesManager under the XML file name. getHtmlStr fills the
 * template with the id and a size reduced by 18 pixels, and pasting is limited to edit scenes not
 * named login.
 */
package com.zenridor.editor.component.customize;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.project.ComponentHtmlGenerator;
import com.zenridor.core.project.CustomizeComponentFilesManager;
import com.zenridor.core.project.UDWProject;
import com.zenridor.editor.BasicScene;
import com.zenridor.editor.EditScene;
import com.zenridor.editor.component.Component;
import com.zenridor.editor.component.IComponentWithImages;
import com.zenridor.editor.component.property.ComponentProperty;
import com.zenridor.editor.component.property.PropertyUtils;
import com.zenridor.editor.component.property.XmlPropertyFactory;
import com.zenridor.libs.UdwUtils;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class BasicCustomizeComponent extends Component implements IComponentWithImages{
    protected String fullXmlFileName;
    protected String componentPath;
    protected TCustomizeComponentObj tCompObj;
    /**
     * Parsed script methods keyed by property id, filled while properties load and later handed to
     * copyResources2Project by createNewInstance.
     */
    protected Map<String,PropertyJsMethod> jsMethods = new HashMap<String,PropertyJsMethod>();
    
    public BasicCustomizeComponent(String xmlFileName, TCustomizeComponentObj tCompObj) {
        super(tCompObj.getName());
        setIconFileName(tCompObj.getName()+"Component");
        this.tCompObj = tCompObj;
        fullXmlFileName = xmlFileName;
        componentPath = getComponentPath(xmlFileName);
        // Both limits are square, because the descriptor's single max or min value serves as both
        // width and height; for example, max 400 gives 400x400.
        maxSize.setValue(new Dimension(tCompObj.getSize().getMax(),tCompObj.getSize().getMax()));
        minSize.setValue(new Dimension(tCompObj.getSize().getMin(),tCompObj.getSize().getMin()));
        getSize().setValue(new Dimension(tCompObj.getSize().getWidth(),tCompObj.getSize().getHeight()));
        getSize().setDefaultValue(new Dimension(tCompObj.getSize().getWidth(),tCompObj.getSize().getHeight()));
        // Called from this constructor, so an override in a subclass runs before that subclass's
        // field initializers and constructor body.
        initCustomizeProperties(this.tCompObj);
        this.setResizeAble(true);
    }

    protected void initCustomizeProperties(TCustomizeComponentObj tCompObj) {
        // Each descriptor becomes a property owned by this component, hidden when the descriptor
        // is not visible; a jsMethod string, if present, is parsed and stored under the property
        // id. A jsMethod on the size descriptor is attached to the size property the same way.
        List<ComponentProperty> customizeProperties = new ArrayList<ComponentProperty>();
        List<TCustomizePropertyObj> tPropObjs = tCompObj.getProperties();
        for(TCustomizePropertyObj tPropObj:tPropObjs){
            ComponentProperty property = XmlPropertyFactory.getInstance().createComponentProperty(tPropObj);
            property.setComponent(this);
            property.setHidden(!tPropObj.isVisiable());
            customizeProperties.add(property);
            if(property.getJsMethod()!=null){
                PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(property.getJsMethod());
                jsMethods.put(property.getId(), propJsMethod);
            }
        }
        String sizeJsMethod = tCompObj.getSize().getJsMethod();
        if(sizeJsMethod!=null){
            getSize().setJsMethod(sizeJsMethod);
            PropertyJsMethod propJsMethod = PropertyJsMethod.getPropetyJsMethod(sizeJsMethod);
            jsMethods.put(getSize().getId(), propJsMethod);
        }
        addCustomizeProperties(customizeProperties);
    }
    
    private void addCustomizeProperties(List<ComponentProperty> customizeProperties) {
        if (customizeProperties == null) {
            return;
        }

        for (ComponentProperty property : customizeProperties) {
            properties.put(property.getId(),property);
        }
    }
    
    
    @Override
    protected File getTemplate() {

        // componentPath either ends with a separator or is empty, so the HTML file name is
        // appended directly.
        return new File(componentPath + getHtmlFileName());
    }
    
    
    @Override
    public HashMap<String, String> getHtmlStr() {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // Width and height are each reduced by 18, so a 200x100 component passes 182 and 82 to the
        // template.
        parameterMap.put("width", (this.getSize().getValue().width - 18) + "");
        parameterMap.put("height", (this.getSize().getValue().height - 18) + "");
        parameterMap.put("id", getId());

        HashMap<String, String> map = ComponentHtmlGenerator.getIncetence().generatHtml(getTemplate(), parameterMap);
        // The generated map is stored in htmlStr as well as returned.
        this.htmlStr.setValue(map);
        return htmlStr.getValue();
    }

    @Override
    public Component createNewInstance() {
        // The new instance shares this descriptor object with the current one.
        Component instance = new BasicCustomizeComponent(fullXmlFileName,tCompObj);
        copyResources2Project(jsMethods);
        return instance;
    }

    public String getDisplayName() {
        return tCompObj.getDisplayName();
    }
    
    public String getGroupName(){
        return tCompObj.getGroup();
    }
    
    public void setDisplayName(String displayName) {
        tCompObj.setDisplayName(displayName);
    }

    public String getHtmlFileName() {
        return tCompObj.getHtmlFileName();
    }
    
    public void setHtmlFileName(String htmlFileName) {
        tCompObj.setHtmlFileName(htmlFileName);
    }
    
    public String getComponentPath() {
        return componentPath;
    }
    
    public void setComponentPath(String componentPath) {
        this.componentPath = componentPath;
    }
    
    /**
     * Copies each nonblank relative path from the component directory into the project unless the
     * project already has that file. It records each path in allFiles with '/' turned into the
     * platform separator. A null list returns true at once; a failed copy shows an error dialog
     * and returns false, leaving the failed path and any remaining files unprocessed.
     */
    protected boolean copyCustomizeFiles(List<String> files,Set<String> allFiles){
        if(null == files){
            return true;
        }
        for(String file:files){
            if(file==null || file.trim().equals("")){
                continue;
            }
            file = file.replace("/", File.separator);
            // getUDWProject returns null when no project is open.
            FileObject projectDir = getUDWProject().getProjectDirectory();
            String projPath = projectDir.getPath();
            String projFilePath = projPath + File.separator + file;
            File projFile = new File(projFilePath);
            if(!projFile.exists()){
                String compFilePath = componentPath + file;
                File compFile = new File(compFilePath);
                try {
                    UdwUtils.copyFile(compFile, projFile);
                } catch (IOException ex) {
                    NotifyDescriptor nd = new NotifyDescriptor.Message(
                        LWEI18N.getInstance().getProperty("i18n.action.component.file.error.notFound",
                           "File not found: % !Please check the xml file.", new String[]{file}),
                            NotifyDescriptor.ERROR_MESSAGE);
                    DialogDisplayer.getDefault().notify(nd);
                    return false;                    
                }
            }
            allFiles.add(file);
        }
        return true;
    }
    
    protected void copyResources2Project(Map<String,PropertyJsMethod> jsMethods){
        

        // Scripts, styles and jsMethod files all go into one set, which is registered under the
        // XML file name after every copy has been attempted.
        Set<String> allFiles = new HashSet<String>();  
        
        copyCustomizeFiles(tCompObj.getJsFiles(),allFiles);
        copyCustomizeFiles(tCompObj.getCssFiles(),allFiles);
        
        FileObject projectDir = getUDWProject().getProjectDirectory();
        for(PropertyJsMethod propJsMethod:jsMethods.values()){
            copyResource2Project(propJsMethod,projectDir,allFiles);
        }
        CustomizeComponentFilesManager.getInstance().addCustomizeComponentFiles(fullXmlFileName, allFiles);
    }
    
    public String getFullXmlFileName() {
        return fullXmlFileName;
    }
    
    private void copyResource2Project(PropertyJsMethod propJsMethod, FileObject projectDir, Set<String> allFiles) {
        // A method without a path has nothing to copy or record.
        if(propJsMethod.getPath()==null)
            return;
        String projPath = projectDir.getPath();
        // The target is the project's js directory plus the method's file name, while the source
        // is the method's path under the component directory; the path, not the file name, is what
        // gets recorded.
        String projJsPath = projPath + File.separator+"js"+File.separator;
        String projCusJsPath = projJsPath+propJsMethod.getFileName();
        File projCusJsFile = new File(projCusJsPath);
        if(!projCusJsFile.exists()){
            String compJsFilePath = componentPath + propJsMethod.getPath();
            File compJsFile = new File(compJsFilePath);
            try {
                UdwUtils.copyFile(compJsFile, projCusJsFile);
            } catch (IOException ex) {
                // A failed copy is logged, and its path is not recorded.
                Exceptions.printStackTrace(ex);
                return;
            }
            
        }
        allFiles.add(propJsMethod.getPath());
    }
    /**
     * Uses only the first entry of the open project list and returns null when that list is empty.
     */
    protected UDWProject getUDWProject() {
        UDWProject udwProject = null;
        Project[] projects = OpenProjectList.getDefault().getOpenProjects();
        if (projects.length > 0) {
            udwProject = (UDWProject) projects[0];
        }

        return udwProject;
    }

    public Map<String,PropertyJsMethod> getJsMethods() {
        return jsMethods;
    }

    public List<String> getJSFiles() {
        return tCompObj.getJsFiles();
    }
    
    public List<String> getCSSFiles() {
        return tCompObj.getCssFiles();
    }
    
    private String getComponentPath(String xmlFileName){
        // Keeps everything through the last separator, so a/b/c.xml (with / as separator) gives
        // a/b/; with no separator, lastIndexOf gives -1, the index becomes 0 and the result is
        // empty.
        int endIndex = xmlFileName.lastIndexOf(File.separator)+1;
        return xmlFileName.substring(0,endIndex);
    }
    
    @Override
    public boolean isAllowedToPaste(BasicScene scene){
        if(this.getName().toLowerCase().equals("login"))//the login component is never pasted
            return false;
        return isCustomizeComponentAllowToPaste(scene);
    }

    protected boolean isCustomizeComponentAllowToPaste(BasicScene scene){
        // True only for an EditScene whose data object name is not login, compared
        // case-insensitively; the instanceof test comes first, so other scene types are refused
        // before their data object is read.
        return (scene instanceof EditScene) && !"login".equals(scene.getDataObject().getName().toLowerCase());
    }
    
    @Override
    public void checkReferencedImageFileIsExist(){
        PropertyUtils.SetImagePropertyToDefaultValueIfImageFileNotExist(getProperty("PROPERTY_Image"));
    }

    @Override
    public String GetHelpID() {
        // For example, a component named Gauge gets Component.Gauge.
        return "Component." + getName();
    }
}
