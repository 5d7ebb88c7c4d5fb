/* Stand-in for JCEF's CefSettings (the embedded Chromium is not rebuilt): the options Desktop sets. */
package org.cef;

public class CefSettings {
    public String user_agent;
    public String cache_path;
    public boolean persist_session_cookies;
}
