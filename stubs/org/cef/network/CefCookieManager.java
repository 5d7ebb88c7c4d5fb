/* Stand-in for JCEF's CefCookieManager (the embedded Chromium is not rebuilt): cookies per origin, in memory. */
package org.cef.network;

import java.util.HashMap;
import java.util.Map;

public class CefCookieManager {
    private static final CefCookieManager GLOBAL = new CefCookieManager();
    private final Map<String, Map<String, CefCookie>> cookies = new HashMap<>();

    public static CefCookieManager getGlobalManager() {
        return GLOBAL;
    }

    /**
     * Only prints and returns true, unlike JCEF, which moves the cookie store to that path; here
     * cookies stay only in memory.
     */
    public boolean setStoragePath(String path, boolean persistSessionCookies) {
        System.out.println("CefCookieManager.setStoragePath " + path + " " + persistSessionCookies);
        return true;
    }

    public synchronized boolean deleteCookies(String url, String name) {
        boolean deleted = cookies.computeIfAbsent(url, k -> new HashMap<>()).remove(name) != null;
        System.out.println("CefCookieManager.deleteCookies(" + url + ", " + name + "): " + deleted);
        return deleted;
    }

    public synchronized boolean setCookie(String url, CefCookie cookie) {
        Map<String, CefCookie> origin = cookies.computeIfAbsent(url, k -> new HashMap<>());
        origin.put(cookie.name, cookie);
        System.out.println("CefCookieManager.setCookie(" + url + ", " + cookie.name + "=" + cookie.value + "): "
                + origin.size() + " cookie(s) for this origin");
        return true;
    }
}
