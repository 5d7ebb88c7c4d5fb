/* Stand-in for Pandomium's PandomiumSettings (not served by any registry here). */
package org.prinoren.pandomium.settings;

import org.cef.CefSettings;

public class PandomiumSettings {
    private final CefSettings cefSettings = new CefSettings();
    private final String nativeDirectory;

    PandomiumSettings(String nativeDirectory) {
        this.nativeDirectory = nativeDirectory;
    }

    public static PandomiumSettingsBuilder builder() {
        return new PandomiumSettingsBuilder();
    }

    public CefSettings getCefSettings() {
        return cefSettings;
    }

    public String getNativeDirectory() {
        return nativeDirectory;
    }
}
