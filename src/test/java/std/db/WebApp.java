/*
 * Starts a web app from a folder in an embedded Tomcat and sends GET and form POST requests to it,
 * returning each body read as Big5 text. The constructor must finish before get or post, because
 * the base address depends on the port the connector actually bound. close stops and destroys the
 * server. The one HttpClient keeps cookies, so all requests through an instance share a servlet
 * session.
 */
package std.db;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;

/**
 * An export folder served by an embedded Tomcat 9 on a free port of this machine, with one
 * browser session for the requests.
 */
public class WebApp implements AutoCloseable {
    private final Tomcat tomcat = new Tomcat();
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private final String base;

    public WebApp(File docBase) throws Exception {
        // A fresh temp folder as base dir keeps each instance's work files apart from any other.
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        // Port 0 lets the system pick a free port; the real one is read back after start.
        tomcat.setPort(0);
        tomcat.getConnector();
        tomcat.enableNaming();
        tomcat.addWebapp("", docBase.getAbsolutePath());
        tomcat.start();
        // The local port is only known once the server has started, so this must come after
        // start().
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/";
    }

    public String get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)).build());
    }

    public String post(String path, String form) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build());
    }

    private String send(HttpRequest request) throws Exception {
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString(Charset.forName("Big5")));
        // Any status other than 200 fails the test with the status, the URI and the body.
        if (response.statusCode() != 200)
            throw new AssertionError(response.statusCode() + " " + request.uri() + "\n" + response.body());
        return response.body();
    }

    public void close() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }
}
