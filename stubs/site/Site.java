/*
 * A stand-in for http://www.datingsite.example, which can't be had here. It keeps the profiles of
 * profiles.txt beside it and answers the three addresses that the app asks for:
 *   /newprofile.php                     all profiles, as a JSON array
 *   /search.php?status=CODE&religion=R  the profiles of that status code and religion (any case)
 *   /upload/NAME                        the photo stubs/upload/NAME, or 404
 * The app's addresses reach it as an HTTP proxy: http.proxyHost=127.0.0.1, http.proxyPort=PORT.
 * Run it alone from the project's root with: java stubs/site/Site.java PORT
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Site {
    static final String[] FIELDS = {"username", "firstname", "lastname", "birth", "height", "status",
            "occupation", "religion", "community", "grew", "photo"};

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the site on loopback at port (0: a free one); the returned server tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Site::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        if (path.equals("/newprofile.php") || path.equals("/search.php")) {
            StringBuilder json = new StringBuilder("[");
            for (String line : Files.readAllLines(Path.of("stubs/site/profiles.txt"))) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] values = line.split("\\|", -1);
                if (path.equals("/search.php") && !(values[5].equals(query.get("status"))
                        && values[7].equalsIgnoreCase(query.get("religion")))) {
                    continue;
                }
                json.append(json.length() > 1 ? ",{" : "{");
                for (int i = 0; i < FIELDS.length; i++) {
                    json.append(i > 0 ? ",\"" : "\"").append(FIELDS[i]).append("\":\"")
                            .append(values[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
                json.append('}');
            }
            body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        } else {
            Path photo = Path.of("stubs/upload").resolve(path.substring(path.lastIndexOf('/') + 1));
            if (!path.startsWith("/upload/") || !Files.isRegularFile(photo)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(photo);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
