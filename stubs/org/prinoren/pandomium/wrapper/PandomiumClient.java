/* Stand-in for Pandomium's PandomiumClient (not served by any registry here). */
package org.prinoren.pandomium.wrapper;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;

public class PandomiumClient {
    private final CefClient cefClient;

    public PandomiumClient(CefClient cefClient) {
        this.cefClient = cefClient;
    }

    public PandomiumBrowser loadURL(String url) {
        return new PandomiumBrowser(new CefBrowser(url));
    }

    public CefClient getCefClient() {
        return cefClient;
    }
}
