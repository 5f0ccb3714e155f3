package com.zenridor.common;

import java.awt.Image;
import java.io.File;
import java.util.List;
import org.openide.util.ImageUtilities;

public class LWECommonUtils {

    /** The window icons of the editor's dialogs. */
    public static final List<? extends Image> LWE_DEFAULT_ICON_LIST =
            List.of(ImageUtilities.loadImage("com/zenridor/common/images/logo.png"));

    /**
     * The etc folder: the system property {@code zenridor.etc}, else {@code etc} under the
     * working folder. The path always ends with a separator.
     */
    public static String getEtcPath() {
        String path = System.getProperty("zenridor.etc",
                System.getProperty("user.dir") + File.separator + "etc");
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
