/*
 * Reads webdesktop.properties from the classpath, which maps a machine name to its login type.
 */
package mprj.webdesktop.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertiesUtil {

    public static String getProperty(String key, String defaultValue) {
        Properties properties = new Properties();
        try (InputStream in = PropertiesUtil.class.getResourceAsStream("/webdesktop.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            System.out.println("==>" + ex);
        }
        return properties.getProperty(key, defaultValue);
    }
}
