/*
 * Stand-in for the news API server, which can't be had here: the JDK's HTTP server on a local port,
 * serving the catalogs and articles of news.json beside it and recording the suggested links.
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsApiServer {

    public final List<String> Links = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public NewsApiServer(String dataFile) throws Exception {
        JSONArray catalogs = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/catalogs", exchange -> {
            String id = exchange.getRequestURI().getPath().replaceFirst("^/api/catalogs/?", "");
            JSONArray answer = id.isEmpty() ? new JSONArray() : null;
            try {
                for (int i = 0; i < catalogs.length(); i++) {
                    JSONObject catalog = catalogs.getJSONObject(i);
                    if (id.isEmpty()) {
                        answer.put(new JSONObject().put("id", catalog.getInt("id")).put("name", catalog.getString("name")));
                    } else if (id.equals("" + catalog.getInt("id"))) {
                        answer = catalog.getJSONArray("articles");
                    }
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            Send(exchange, answer == null ? 404 : 200, answer == null ? "" : answer.toString());
        });
        server.createContext("/api/feedback", exchange -> {
            String link = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^url=", ""), "UTF-8");
            Links.add(link);
            System.out.println("Suggested news source: " + link);
            Send(exchange, 200, "");
        });
        server.start();
    }

    public String Address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void Send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
