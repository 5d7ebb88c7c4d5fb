/*
 * Tells the name of this machine, the key under which Desktop looks up its login type.
 */
package mprj.webdesktop;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class OSValidator {

    public static String getMachineName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException ex) {
            System.out.println("==>" + ex);
            return "";
        }
    }
}
