/*
 * Loads the images that lie on the classpath beside this class.
 */
package mprj.webdesktop.resources;

import javax.swing.ImageIcon;

public final class Resources {

    public static ImageIcon getIcon(String name) {
        return new ImageIcon(Resources.class.getResource(name));
    }
}
