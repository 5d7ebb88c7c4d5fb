/* Stand-in for Pandomium's PandomiumBrowser (not served by any registry here): its component shows the address. */
package org.prinoren.pandomium.wrapper;

import java.awt.Component;

import org.cef.browser.CefBrowser;

public class PandomiumBrowser {
    private final CefBrowser cefBrowser;

    public PandomiumBrowser(CefBrowser cefBrowser) {
        this.cefBrowser = cefBrowser;
    }

    public CefBrowser getCefBrowser() {
        return cefBrowser;
    }

    public Component toAWTComponent() {
        return cefBrowser.getUIComponent();
    }
}
