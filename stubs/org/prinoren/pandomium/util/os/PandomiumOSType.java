/* Stand-in for Pandomium's PandomiumOSType (not served by any registry here). */
package org.prinoren.pandomium.util.os;

public enum PandomiumOSType {
    OS_WINDOWS, OS_MAC, OS_LINUX
}
