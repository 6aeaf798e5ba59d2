package hrstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the HR web service the app talks to (it can't be had here): a small HTTP server on
 * 127.0.0.1 that serves the POST paths of APIInterface under /mobhr/webresources/, the attachment
 * and report paths, from the seed data in stubs/server/seed.json, which it changes as the app acts.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=hrstub.HrServer -Dexec.classpathScope=test -Dport=8080
 */
public class HrServer {

    /** A POST handler: the answer is written as JSON; null answers 200 with an empty body. */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** A GET handler for the file paths: the answer's bytes and content type, or null for 404. */
    public interface FileHandler {
        Object[] handle(String query) throws Exception;
    }

    public static class Request {
        public JsonObject body;
        public byte[] raw;
        public String contentType;
        /** The signed-in user's row of the users table, and its staff id. */
        public JsonObject user;
        public int staffId;
        /** Settings' language code: 1 English, 2 Arabic. */
        public int lang() {
            return body != null && body.has("langId") ? body.get("langId").getAsInt() : 1;
        }
    }

    public static final String API = "/mobhr/webresources/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> posts = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final File seedFile;
    public JsonObject db;
    public final File uploads;

    public HrServer(int port, File seedFile) throws IOException {
        this.seedFile = seedFile;
        uploads = Files.createTempDirectory("hr-uploads").toFile();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StaffRoutes.register(this);
        PersonalRoutes.register(this);
        VacationRoutes.register(this);
        FinanceRoutes.register(this);
        WorkflowRoutes.register(this);
        SupportRoutes.register(this);
        MapRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        HrServer server = new HrServer(port, new File("stubs/server/seed.json")).start();
        System.out.println("HR stub server on http://127.0.0.1:" + server.port() + " (Ctrl+C stops it)");
    }

    public HrServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Reloads the seed data and forgets every session. */
    public synchronized void reset() throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
    }

    /** A path that needs no session (login). */
    public void open(String path, Handler handler) {
        open.put(path, handler);
    }

    /** A path of a signed-in staff member; an unknown token answers 401. */
    public void post(String path, Handler handler) {
        posts.put(path, handler);
    }

    public void file(String path, FileHandler handler) {
        files.put(path, handler);
    }

    /** Starts a session for the user and returns its token. */
    public String newToken(JsonObject user) {
        String token = "jwt-" + UUID.randomUUID();
        tokens.put(token, user);
        return token;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The rows of a table whose "_staff" owner is the staff member, in the request's language. */
    public JsonArray rows(String table, Request request) {
        return rows(table, request, row -> true);
    }

    /** Like rows(table, request), keeping only the rows the filter accepts. */
    public JsonArray rows(String table, Request request, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("_staff").getAsInt() == request.staffId && keep.test(row)) {
                out.add(view(row, request.lang()));
            }
        }
        return out;
    }

    /**
     * A row as the app reads it: internal keys ("_...") left out, and in Arabic (lang 2) each key
     * that has an "_ar_KEY" twin takes the twin's value.
     */
    public static JsonObject view(JsonObject row, int lang) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement ar = row.get("_ar_" + e.getKey());
            out.add(e.getKey(), lang == 2 && ar != null ? ar : e.getValue());
        }
        return out;
    }

    public static int intOf(JsonObject body, String key, int otherwise) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : otherwise;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            FileHandler fileHandler = files.get(path);
            if (fileHandler != null) {
                Object[] answer;
                synchronized (this) {
                    answer = fileHandler.handle(query);
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, (String) answer[1], (byte[]) answer[0]);
                }
                return;
            }
            String name = path.startsWith(API) ? path.substring(API.length()) : path;
            Handler handler = open.get(name);
            Request request = new Request();
            if (handler == null) {
                handler = posts.get(name);
                if (handler == null) {
                    send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                synchronized (this) {
                    request.user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
                }
                if (request.user == null) {
                    send(exchange, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                request.staffId = request.user.get("STAFF_ID").getAsInt();
            }
            request.raw = exchange.getRequestBody().readAllBytes();
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (request.contentType != null && request.contentType.startsWith("application/json") && request.raw.length > 0) {
                request.body = new JsonParser().parse(new String(request.raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonElement answer;
            synchronized (this) {
                answer = handler.handle(request);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
