/* Stand-in for Pandomium's PandomiumSettingsBuilder (not served by any registry here); it downloads nothing. */
package org.prinoren.pandomium.settings;

import org.prinoren.pandomium.util.os.PandomiumOSType;

public class PandomiumSettingsBuilder {
    private String nativeDirectory;

    public PandomiumSettingsBuilder dependencyURL(PandomiumOSType os, String url) {
        System.out.println("PandomiumSettingsBuilder.dependencyURL " + os + " " + url + " (not downloaded)");
        return this;
    }

    public PandomiumSettingsBuilder nativeDirectory(String nativeDirectory) {
        System.out.println("PandomiumSettingsBuilder.nativeDirectory " + nativeDirectory);
        this.nativeDirectory = nativeDirectory;
        return this;
    }

    public PandomiumSettingsBuilder loadAsync(boolean loadAsync) {
        System.out.println("PandomiumSettingsBuilder.loadAsync " + loadAsync);
        return this;
    }

    public PandomiumSettings build() {
        return new PandomiumSettings(nativeDirectory);
    }
}
