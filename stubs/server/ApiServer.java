// Stand-in for the app's web service (the ws_*.php endpoints that ApiConfig.baseUrl names). Run it from the
// project's root with `java stubs/server/ApiServer.java [port]`. Ads and countries are the plain files beside it,
// and it serves the ads' images from here too; registrations and feedback are kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    static final Path DIR = Path.of("stubs", "server");
    /** Lines of ads.txt: app id, the app's ad time, image file, link. */
    public final List<String> ads;
    public final Set<String> registrations = ConcurrentHashMap.newKeySet();
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public ApiServer(int port) throws IOException {
        ads = new CopyOnWriteArrayList<>(Files.readAllLines(DIR.resolve("ads.txt")));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        new ApiServer(port);
        System.out.println("Web service stand-in on http://localhost:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String reply;
        switch (path) {
            case "ws_ads.php":
                reply = ads(form.get("app_id"), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
                break;
            case "ws_country.php":
                reply = countries();
                break;
            case "ws_register.php":
                reply = record(form, "Thank you for registering.", "countryid", "email", "learnid");
                break;
            case "ws_feedback.php":
                reply = record(form, "Thank you for your feedback.", "email", "message", "learnid");
                break;
            default:
                Path image = DIR.resolve(path);
                boolean found = path.endsWith(".png") && Files.isRegularFile(image);
                send(exchange, found ? 200 : 404, "image/png", found ? Files.readAllBytes(image) : new byte[0]);
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** Every ad of the app, each with the status "0" and the app's ad time, or status "1" when it has none. */
    private String ads(String appId, String base) {
        List<String> found = new ArrayList<>();
        for (String line : ads) {
            String[] ad = line.trim().split("\\s+");
            if (ad[0].equals(appId)) {
                found.add(json("error", "0", "time", ad[1], "image", base + ad[2], "url", ad[3]));
            }
        }
        return found.isEmpty() ? "[" + json("error", "1") + "]" : "[" + String.join(",", found) + "]";
    }

    /** A status object, then each country of countries.txt ("id name" a line). */
    private static String countries() throws IOException {
        List<String> reply = new ArrayList<>(List.of(json("success", "1")));
        for (String line : Files.readAllLines(DIR.resolve("countries.txt"))) {
            String[] country = line.trim().split("\\s+", 2);
            reply.add(json("id", country[0], "country", country[1]));
        }
        return "[" + String.join(",", reply) + "]";
    }

    /**
     * Records a registration or a feedback message when every field is there. An email registers once for each
     * learnid.
     */
    private String record(Map<String, String> form, String thanks, String... fields) {
        for (String field : fields) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return "[" + json("success", "0", "message", "Missing " + field + ".") + "]";
            }
        }
        if (fields[1].equals("message")) {
            feedback.add(form.get("learnid") + " " + form.get("email") + ": " + form.get("message"));
        } else if (!registrations.add(form.get("learnid") + " " + form.get("email").trim().toLowerCase())) {
            return "[" + json("success", "0", "message", "This email is already registered.") + "]";
        }
        return "[" + json("success", "1", "message", thanks) + "]";
    }

    private static String json(String... keysAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }
}
