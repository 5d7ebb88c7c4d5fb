/*
 * Sets the Swing look and feel, which Desktop.main does before any window is made.
 */
package mprj.webdesktop;

import javax.swing.UIManager;

public final class UIManagerConfig {

    public static void init() throws Exception {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
}
