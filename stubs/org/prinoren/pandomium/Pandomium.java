/* Stand-in for Pandomium (not served by any registry here): it loads no Chromium natives. */
package org.prinoren.pandomium;

import org.cef.CefClient;
import org.prinoren.pandomium.settings.PandomiumSettings;
import org.prinoren.pandomium.wrapper.PandomiumClient;

public class Pandomium {
    private final PandomiumSettings settings;

    public Pandomium(PandomiumSettings settings) {
        this.settings = settings;
    }

    public void initialize() {
        System.out.println("Pandomium.initialize: natives in " + settings.getNativeDirectory()
                + ", user agent " + settings.getCefSettings().user_agent);
    }

    public PandomiumClient createClient() {
        System.out.println("Pandomium.createClient");
        return new PandomiumClient(new CefClient());
    }
}
