// Stand-in for the app's category server, which can't be had here: see README.md, "Stand-ins".
// It serves GET /categories (ApiInterface's path) from categories.json in this folder, with
// "{base}" replaced by its own address, and the pictures in this folder under their file names.
package categoryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CategoryServer {

    private static final Path FOLDER = Paths.get("stubs", "categoryserver").toAbsolutePath();
    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public CategoryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        boolean list = name.equals("categories");
        Path file = FOLDER.resolve(list ? "categories.json" : name).normalize();
        if (!file.startsWith(FOLDER) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        if (list) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", list ? "application/json" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
