// Stand-in for the app's backend and the ad SDK's safe API (JDK only, in memory).
// Run: java stubs/server/StubServer.java [port=18080] [settings=stubs/server/settings.properties]
// The app reaches it with -Dvelvidex.host=http://127.0.0.1:<port>; the offline host adds "/test".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Properties cfg = new Properties();
    static final Map<String, String> users = new HashMap<>(); // accesskey -> WeChat code ("" for guests)
    static final Map<String, String> codes = new HashMap<>(); // WeChat code -> accesskey
    static final SecureRandom random = new SecureRandom();
    static long lastId = 10000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        try (Reader r = Files.newBufferedReader(Path.of(args.length > 1 ? args[1] : "stubs/server/settings.properties"), UTF_8)) {
            cfg.load(r);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("StubServer on http://127.0.0.1:" + port + " " + cfg);
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        if (path.startsWith("/test/")) path = path.substring(5);
        String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        String key = x.getRequestHeaders().getFirst("accessKey");
        System.out.println(x.getRequestMethod() + " " + x.getRequestURI());
        String data;
        switch (path) {
            case "/sf/adfg": // first-layer lock, under the product's name
                x.getResponseHeaders().set("X-Server-Timestamp", String.valueOf(System.currentTimeMillis()));
                data = "{" + q(query(x, "product")) + ":" + flag("lockOne") + ",\"pkgSw\":" + flag("pkgSw") + ",\"lcPkgs\":"
                        + Arrays.stream(cfg.getProperty("packages", "").split(",")).filter(s -> !s.isBlank())
                        .map(s -> q(s.trim())).collect(Collectors.joining(",", "[", "]")) + "}";
                break;
            case "/sf/adsecd": // second-layer lock
                String found = field(body, "lcPkgs");
                boolean lock = flag("lockTwo") == 1 || flag("pkgSw") == 1 && found != null && !found.isEmpty();
                data = "{\"lock\":" + lock + "}";
                break;
            case "/safe/screenRecord/limit":
                data = "{\"limit\":" + flag("screenRecordLimit") + "}";
                break;
            case "/config/common":
                data = config();
                break;
            case "/user/login": {
                String code = field(body, "code");
                boolean guest = "true".equals(field(body, "guest"));
                if (!guest && code == null) {
                    reply(x, 400, "no WeChat code");
                    return;
                }
                data = "{\"accesskey\":" + q(guest ? newUser("") : codes.computeIfAbsent(code, StubServer::newUser)) + "}";
                break;
            }
            case "/user/unregister": {
                String code = key == null ? null : users.remove(key);
                if (code == null) {
                    reply(x, 404, "unknown user");
                    return;
                }
                codes.remove(code);
                data = "{\"userId\":" + q(key.split("_")[1]) + "}";
                break;
            }
            case "/stat/hit":
                System.out.println("stat " + body.replaceAll("\\s*\\R\\s*", " "));
                data = "{}";
                break;
            default:
                reply(x, 404, "no route " + path);
                return;
        }
        reply(x, 200, "{\"status\":200,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    static String newUser(String code) {
        String accesskey = "ak_" + ++lastId + "_" + Long.toHexString(random.nextLong());
        users.put(accesskey, code);
        return accesskey;
    }

    static int flag(String name) {
        return Integer.parseInt(cfg.getProperty(name, "0").trim());
    }

    /** config.a=1 and config.b.c=x -> {"a":1,"b":{"c":"x"}} */
    static String config() {
        Map<String, Map<String, String>> objects = new TreeMap<>();
        for (String k : cfg.stringPropertyNames()) {
            if (!k.startsWith("config.")) continue;
            String name = k.substring(7);
            int dot = name.indexOf('.');
            String v = cfg.getProperty(k).trim();
            objects.computeIfAbsent(dot < 0 ? "" : name.substring(0, dot), o -> new TreeMap<>())
                    .put(name.substring(dot + 1), v.matches("-?\\d+(\\.\\d+)?|true|false") ? v : q(v));
        }
        Map<String, String> top = objects.getOrDefault("", new TreeMap<>());
        objects.forEach((name, fields) -> { if (!name.isEmpty()) top.put(name, object(fields)); });
        return object(top);
    }

    static String object(Map<String, String> fields) {
        return fields.entrySet().stream().map(e -> q(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A flat JSON field: a string's text, or a bare value (null when absent or JSON null). */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : "null".equals(m.group(1)) ? null : m.group(1);
    }

    static String query(HttpExchange x, String name) {
        String raw = x.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            if (p.startsWith(name + "=")) return URLDecoder.decode(p.substring(name.length() + 1), UTF_8);
        }
        return "";
    }

    static void reply(HttpExchange x, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
        System.out.println("  -> " + code + " " + text);
    }
}
