/*
 * Holds fixed identification strings for the application (name, version, group ID and artifact
 * ID), each returned by a static getter. info joins them into one descriptive string, and
 * getVersion supplies the version suffix of the desktop's user agent.
 */
package mp.mprj.webdesktop;

public final class Version {
    private static final String NAME = "acme-web-desktop";
    private static final String VERSION = "1.0.4";

    private static final String GROUPID = "acme";
    private static final String ARTIFACTID = "acme-web-desktop";

    public static String getName() {
        return NAME;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getArtifactId() {
        return ARTIFACTID;
    }

    public static String getGroupId() {
        return GROUPID;
    }

    public static String info() {
        return "Version{"
                + "NAME=" + NAME
                + ", VERSION=" + VERSION
                + ", GROUPID=" + GROUPID
                + ", ARTIFACTID=" + ARTIFACTID + "}";
    }

}
