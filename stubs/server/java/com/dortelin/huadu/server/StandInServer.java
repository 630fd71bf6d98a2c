package com.dortelin.huadu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's servers: the shop (…/dlshop/appinterface/shop/), the property server
 * (…/appinterface/), the pension platform (…/platform/), the weather service (weather_mini) and the
 * geocoder (geocoder), all on one port of this machine. It serves the endpoints of the app's
 * RequestService, keeps what the app sends in memory, reads its catalogue from data.json, and
 * serves uploaded files and the files under files/ at the paths the app builds.
 *
 * Start alone: java ... com.dortelin.huadu.server.StandInServer [port] [data.json]
 */
public class StandInServer {
    /** The three base paths of RequestServerCreator; every endpoint is served under each. */
    static final String[] BASES = {"/dlshop/appinterface/shop/", "/appinterface/", "/platform/"};

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A wrong or missing input: answered with success false and this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A plain (non-JSON) answer: a file, a page. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final File dataFile;
    private final File filesDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> broken = new HashMap<>();

    JsonObject data;
    final Map<String, Raw> uploads = new HashMap<>();
    public UserArea users;
    public PropertyArea property;
    public ForumArea forum;
    public ShopArea shop;
    public PensionArea pension;
    public WeatherArea weather;

    public StandInServer(String host, int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.filesDir = new File(dataFile.getParentFile(), "files");
        reset();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://" + host + ":" + port() + "/ with " + dataFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        new StandInServer("0.0.0.0", port, data);
    }

    /**
     * For the tests and a launcher in the same JVM: starts on a free port of 127.0.0.1 with
     * stubs/server/data.json and points the app's fixed addresses at it (system property huadu.server).
     */
    public static StandInServer startForApp() throws IOException {
        StandInServer server = new StandInServer("127.0.0.1", 0, new File("stubs/server/data.json"));
        System.setProperty("huadu.server", server.address());
        return server;
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets all that was sent and reads the data file again. */
    public synchronized void reset() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        routes.clear();
        broken.clear();
        uploads.clear();
        users = new UserArea(this);
        property = new PropertyArea(this);
        forum = new ForumArea(this);
        shop = new ShopArea(this);
        pension = new PensionArea(this);
        weather = new WeatherArea(this);
    }

    /** The server's log: validation codes sent, files stored, requests refused. */
    void log(String line) {
        System.out.println("[server] " + line);
    }

    /** path: relative to the base paths, or from "/" (ending in * for all paths that start so). */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /**
     * For the tests: until reset, or until called with a null status, the endpoint (a path as the
     * areas route it) fails. Status 200 answers success false, another status comes with an empty
     * body, and 0 drops the connection as a lost network does.
     */
    public synchronized void breakEndpoint(String path, Integer status) {
        broken.put(path, status);
    }

    private Integer broken(String path) {
        for (String base : BASES) {
            if (path.startsWith(base) && broken.get(path.substring(base.length())) != null) {
                return broken.get(path.substring(base.length()));
            }
        }
        return broken.get(path);
    }

    private Handler find(String method, String path) {
        for (String base : BASES) {
            if (path.startsWith(base)) {
                Handler h = routes.get(method + " " + path.substring(base.length()));
                if (h != null) {
                    return h;
                }
            }
        }
        Handler h = routes.get(method + " " + path);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (h == null && key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                h = e.getValue();
            }
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        try {
            synchronized (this) {
                Handler h = find(ex.getRequestMethod(), path);
                Integer failure = broken(path);
                if (failure != null && failure != 200) {
                    log("broken " + path + ": " + failure);
                    if (failure != 0) {
                        ex.sendResponseHeaders(failure, -1);
                    }
                    ex.close();
                    return;
                } else if (failure != null) {
                    throw new Fail("服务暂不可用");
                } else if (h != null) {
                    answer = h.handle(new Req(ex));
                } else {
                    answer = file(path);
                    if (answer == null) {
                        status = 404;
                        answer = new Raw("text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        log("404 " + ex.getRequestMethod() + " " + path);
                    }
                }
            }
        } catch (Fail f) {
            answer = Area.fail(f.getMessage());
            log("refused " + path + ": " + f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = Area.fail("服务器错误：" + e);
            log("error " + path + ": " + e);
            e.printStackTrace();
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", GSON.toJson(answer instanceof JsonElement
                ? answer : GSON.toJsonTree(answer)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** An uploaded file, or a file under files/ at the same path. */
    private Raw file(String path) throws IOException {
        String key = path.substring(1);
        if (uploads.containsKey(key)) {
            return uploads.get(key);
        }
        File f = new File(filesDir, key);
        if (key.contains("..") || !f.isFile()) {
            return null;
        }
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Raw(type, Files.readAllBytes(f.toPath()));
    }

    /** Keeps an uploaded file, served back at /path. */
    void keep(String path, Req.Part part) {
        uploads.put(path, new Raw(part.type == null ? "image/jpeg" : part.type, part.body));
        log("stored " + part.body.length + " bytes at /" + path);
    }
}
