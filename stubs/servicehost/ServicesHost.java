/*
 * Stand-in for the server that AppUtils.serviceUrl names: serves services.json and the icons of
 * this folder over HTTP on loopback. The address http://localhost:8765 written in the JSON is
 * replaced by the address the host really listens on.
 */
package servicehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServicesHost {
    static final String WRITTEN_ADDRESS = "http://localhost:8765";
    private final HttpServer server;
    private final String address;

    /** Serves the files of folder on the given loopback port (0 picks a free one). */
    public ServicesHost(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body != null && file.getName().endsWith(".json"))
                    body = new String(body, "UTF-8").replace(WRITTEN_ADDRESS, address).getBytes("UTF-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return address + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }
}
