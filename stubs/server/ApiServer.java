// Stand-in for the app's web service (the ws_*.php endpoints under ApiConfig.baseUrl), run from the project's root
// with `java stubs/server/ApiServer.java`. Ads, their images and countries are the files beside it; registrations
// and feedback are kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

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
        new ApiServer(8642);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
        }
        byte[] reply;
        if (path.equals("ws_ads.php")) {
            reply = ads(form.get("app_id"), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        } else if (path.equals("ws_country.php")) {
            List<String> countries = new ArrayList<>(List.of(json("success", "1")));
            for (String line : Files.readAllLines(DIR.resolve("countries.txt"))) {
                String[] country = line.split(" ", 2);
                countries.add(json("id", country[0], "country", country[1]));
            }
            reply = array(countries);
        } else if (path.equals("ws_register.php")) {
            reply = record(form, "Thank you for registering.", "countryid", "email", "learnid");
        } else if (path.equals("ws_feedback.php")) {
            reply = record(form, "Thank you for your feedback.", "email", "message", "learnid");
        } else {
            Path image = DIR.resolve(path);
            reply = path.endsWith(".png") && Files.isRegularFile(image) ? Files.readAllBytes(image) : null;
        }
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        exchange.getResponseBody().write(reply == null ? new byte[0] : reply);
        exchange.close();
    }

    /** Every ad of the app, each with the status "0" and the app's ad time, or status "1" when it has none. */
    private byte[] ads(String appId, String base) {
        List<String> found = new ArrayList<>();
        for (String line : ads) {
            String[] ad = line.split(" ");
            if (ad[0].equals(appId)) {
                found.add(json("error", "0", "time", ad[1], "image", base + ad[2], "url", ad[3]));
            }
        }
        return array(found.isEmpty() ? List.of(json("error", "1")) : found);
    }

    /** Records a registration or a feedback message that has every field. An email registers once per learnid. */
    private byte[] record(Map<String, String> form, String thanks, String... fields) {
        for (String field : fields) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return array(List.of(json("success", "0", "message", "Missing " + field + ".")));
            }
        }
        if (fields[1].equals("message")) {
            feedback.add(form.get("learnid") + " " + form.get("email") + ": " + form.get("message"));
        } else if (!registrations.add(form.get("learnid") + " " + form.get("email").trim().toLowerCase())) {
            return array(List.of(json("success", "0", "message", "This email is already registered.")));
        }
        return array(List.of(json("success", "1", "message", thanks)));
    }

    private static byte[] array(List<String> objects) {
        return ("[" + String.join(",", objects) + "]").getBytes(UTF_8);
    }

    private static String json(String... keysAndValues) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i == 0 ? "{\"" : ",\"").append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }
}
