// Stand-in for the servers the app talks to (config host, page and stream hosts, update APIs):
// serves the files of one folder over HTTP on 127.0.0.1. A proxied request for http://HOST/PATH
// is served from FOLDER/HOST/PATH, a direct one from FOLDER/PATH; a missing file answers 404.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class StubServer {
    private final HttpServer server;
    private final File root;

    public StubServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL of this server with a trailing slash, for direct requests. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Points the JVM's HTTP proxy at this server, so requests to the hosts the code names reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        File file = uri.getHost() == null ? new File(root, path) : new File(new File(root, uri.getHost()), path);
        try {
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
