package com.zenridor.editor.component.property.editor;

import com.zenridor.common.LWEI18N;
import com.zenridor.editor.component.property.model.ImageObj;
import com.zenridor.libs.UdwUtils;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.netbeans.api.project.Project;
import org.netbeans.modules.project.ui.OpenProjectList;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.filesystems.FileUtil;

/**
 * Editor of an image property (ImageObj). The "..." button opens a chooser of image files; on OK
 * the chosen file is copied into the open project's image folder (the FILEPATH descriptor
 * attribute, "img/") and its ImageObj is stored. The sheet shows the image's file name.
 */
public class FilePropertyEdit extends PropertyEditorSupport implements ExPropertyEditor {

	/** Descriptor attribute: the project folder, relative and ending with "/", the images go to. */
	public static final String FILEPATH = "filePath";
	private static final String[] IMAGE_EXTENSIONS = { "png", "jpg", "jpeg", "gif", "bmp", "svg" };
	private static final String FILTER = LWEI18N.getInstance().getProperty("i18n.FILTER_IMAGE_FILES", "Image files");
	private static final String COPY_FAILED = LWEI18N.getInstance().getProperty("i18n.IMAGE_COPY_FAILED", "Cannot copy the image into the project: ");

	private String folder = "img/";
	private PropertyEnv env;

	@Override
	public void attachEnv(PropertyEnv env) {
		this.env = env;
		Object path = env.getFeatureDescriptor().getValue(FILEPATH);
		if (path != null) {
			folder = (String) path;
		}
	}

	@Override
	public String getAsText() {
		ImageObj image = (ImageObj) getValue();
		return image == null ? "" : image.getRealPath();
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(FILTER, IMAGE_EXTENSIONS));
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setControlButtonsAreShown(false);
		// The sheet's OK turns the state to valid; only then is the file copied and stored.
		env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
		env.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (PropertyEnv.PROP_STATE.equals(evt.getPropertyName()) && evt.getNewValue() == PropertyEnv.STATE_VALID
						&& chooser.getSelectedFile() != null) {
					try {
						importImage(chooser.getSelectedFile(), getProjectDir());
					} catch (IOException ex) {
						env.setState(PropertyEnv.STATE_INVALID);
						DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(COPY_FAILED + ex.getMessage(),
								NotifyDescriptor.ERROR_MESSAGE));
					}
				}
			}
		});
		return chooser;
	}

	/**
	 * Copies the image into projectDir/folder (unless it already is that file) and stores its
	 * ImageObj: copy path = the chosen file, real path = its name, tree path = folder + name.
	 */
	void importImage(File image, File projectDir) throws IOException {
		String name = image.getName();
		File target = new File(projectDir, folder + name);
		if (!target.getCanonicalFile().equals(image.getCanonicalFile())) {
			UdwUtils.copyFile(image, target);
		}
		setValue(new ImageObj(image.getAbsolutePath(), name, "", folder + name));
	}

	private static File getProjectDir() throws IOException {
		Project[] projects = OpenProjectList.getDefault().getOpenProjects();
		if (projects.length == 0) {
			throw new IOException("no open project");
		}
		return FileUtil.toFile(projects[0].getProjectDirectory());
	}
}
