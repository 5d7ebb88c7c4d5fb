/* Stand-in for JCEF's CefBrowser (the embedded Chromium is not rebuilt): keeps and shows its address. */
package org.cef.browser;

import java.awt.Component;

import javax.swing.JLabel;

public class CefBrowser {
    private final JLabel view = new JLabel();

    public CefBrowser(String url) {
        loadURL(url);
    }

    public void loadURL(String url) {
        System.out.println("CefBrowser.loadURL " + url);
        view.setText(url);
    }

    public void reloadIgnoreCache() {
        System.out.println("CefBrowser.reloadIgnoreCache " + view.getText());
    }

    public void doClose() {
        System.out.println("CefBrowser.doClose " + view.getText());
    }

    public Component getUIComponent() {
        return view;
    }
}
