/*
 * Stand-in for the token device driver's HTTP server (a device driver, not rebuilt): listens on
 * localhost, on the port in the system property tokendriver.port (8088 by default), and answers
 * that no token device is attached.
 */
package x2br.security.driver.http.server;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

public class TokenDriverHttpServer extends NanoHTTPD {

    public TokenDriverHttpServer() {
        super("localhost", Integer.getInteger("tokendriver.port", 8088));
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        System.out.println("TokenDriverHttpServer listening on localhost:" + getListeningPort());
    }

    @Override
    public Response serve(IHTTPSession session) {
        System.out.println("TokenDriverHttpServer.serve " + session.getUri());
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "No token device is attached.");
    }
}
