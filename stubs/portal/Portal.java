/*
 * Stand-in for the regulator's portal, which cannot be had here: a plain HTTP server on loopback.
 * It takes the reports that DownloadIntentService posts, each endpoint reading its form's JSON from
 * the parameter named after the form, keeps what it received and answers {"number": "..."} with a
 * reference it assigns, new for each accepted report. A post whose form parameter is missing or
 * not JSON is answered 400, which the service counts as a failure. It serves each reference list as
 * a JSON array at /arrt/backend/lists?q=NAME, from data/NAME.json beside this file.
 *
 * Start it: mvn -q compile exec:java -Dexec.mainClass=portal.Portal (port 8089)
 */
package portal;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Portal {
    /** Each submission endpoint (path and query), with the parameter that holds its form's JSON. */
    private static final Map<String, String> FORMS = Map.of(
            "/arrt/backend/submission?q=adr", "public_adr_form",
            "/arrt/backend/submission?q=adr_pro", "medical_personnel_adr_form",
            "/arrt/adr_api/public/api/endpoints/wataalamu_madhara_ya_ktm", "medical_personnel_adr_form",
            "/arrt/backend/submission?q=quality", "quality_form",
            "/arrt/adr_api/public/api/endpoints/waagizaji_form_data", "importers_form");

    /** The parameters of every accepted report, in the order they came. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger references = new AtomicInteger();
    private final String referencePrefix = "TZ" + System.currentTimeMillis() / 1000 + "-";
    private final HttpServer server;
    private final File data;

    public Portal(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Where the app's portal setting points to reach this server. */
    public String address() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String form = FORMS.get(query == null ? path : path + "?" + query);
        if (exchange.getRequestMethod().equals("GET") && path.equals("/arrt/backend/lists") && query != null) {
            File list = new File(data, query.replace("q=", "") + ".json");
            if (list.isFile()) answer(exchange, 200, Files.readString(list.toPath()));
            else answer(exchange, 404, "{\"error\": \"no such list\"}");
        } else if (exchange.getRequestMethod().equals("POST") && form != null) {
            Map<String, String> params = params(exchange);
            if (isJson(params.get(form))) {
                received.add(params);
                answer(exchange, 200, "{\"number\": \"" + referencePrefix + references.incrementAndGet() + "\"}");
            } else {
                answer(exchange, 400, "{\"error\": \"" + form + " must hold the form as JSON\"}");
            }
        } else {
            answer(exchange, 404, "{\"error\": \"not found\"}");
        }
    }

    private static boolean isJson(String text) {
        try {
            return text != null && JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The form fields of a url-encoded or multipart post; a file part gives its file name. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            for (String part : body.split("--" + type.replaceAll(".*boundary=", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                String value = headers.contains("filename=\"")
                        ? headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        : part.substring(split + 4).replaceAll("\r\n$", "");
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2)
                    params.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Portal portal = new Portal(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File("stubs/portal/data"));
        System.out.println("Portal stand-in at " + portal.address());
    }
}
