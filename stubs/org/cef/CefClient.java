/* Stand-in for JCEF's CefClient (the embedded Chromium is not rebuilt). */
package org.cef;

public class CefClient {

    public void dispose() {
        System.out.println("CefClient.dispose");
    }
}
