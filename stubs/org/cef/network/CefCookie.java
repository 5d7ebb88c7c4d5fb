/* Stand-in for JCEF's CefCookie (the embedded Chromium is not rebuilt). */
package org.cef.network;

import java.util.Date;

public class CefCookie {
    public final String name;
    public final String value;

    public CefCookie(String name, String value, String domain, String path, boolean secure, boolean httponly,
            Date creation, Date lastAccess, boolean hasExpires, Date expires) {
        this.name = name;
        this.value = value;
    }
}
