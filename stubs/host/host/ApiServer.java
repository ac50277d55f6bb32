// ApiServer: stand-in for the app's API server. Serves a folder of sample data over HTTP on
// 127.0.0.1 (a free port): GET /<path> answers <dir>/<path>.json, else <dir>/<path> when that is a
// file (images), else 404. It keeps the paths asked for, so a test can tell what a screen fetched.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {

    private final HttpServer server;
    private final File dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private ApiServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static ApiServer start(File dataDir) throws IOException {
        ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), dataDir);
        api.server.createContext("/", api::handle);
        // no executor set: requests are answered one at a time on the server's own thread
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths asked for so far, oldest first, without the leading "/". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
            requests.add(path);
            File json = new File(dataDir, path + ".json"), plain = new File(dataDir, path);
            File file = !exchange.getRequestMethod().equals("GET") || path.contains("..") ? null
                    : json.isFile() ? json : plain.isFile() ? plain : null;
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", file == json ? "application/json; charset=utf-8"
                    : file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }
}
