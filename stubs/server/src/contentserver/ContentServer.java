/*
 * A small stand-in for the app's Parse backend, for tests and local runs.
 *
 * It answers the Parse REST queries the app's Parse SDK sends (POST <base>/parse/classes/<Class>
 * with a JSON body {"_method":"GET","where":{...},"keys":"a,b","limit":1}, or GET with the same
 * parameters in the query string) from the rows in <data>/<Class>.json, and serves the files of
 * <data>/files/ at <base>/files/<name>. A file column written in the data as
 * {"__type":"File","name":"x.json"} is answered with "url": "<base>/files/x.json".
 *
 * It needs nothing but the JDK. Run it on its own from the project root:
 *   java stubs/server/src/contentserver/ContentServer.java [port] [dataDir]
 * (port 1337 and dataDir stubs/server/data by default), or in-process with startIfNotRunning().
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {

    public static final int DEFAULT_PORT = 1337;
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static HttpServer running;

    private final Path dataDir;
    private final String base;

    /**
     * The base is fixed from the port given here and feeds every file url that withFileUrl writes,
     * so the rows always point back at this same server on the loopback address.
     */
    private ContentServer(Path dataDir, int port) {
        this.dataDir = dataDir;
        this.base = "http://127.0.0.1:" + port;
    }

    /**
     * The first argument is the port and the second the data folder; a non-numeric port throws
     * NumberFormatException before anything binds. The server threads are started non-daemon, so
     * the JVM keeps serving after main returns.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String dir = args.length > 1 ? args[1] : DEFAULT_DATA_DIR;
        start(port, Paths.get(dir), false);
        System.out.println("Content server on http://127.0.0.1:" + port + "/ serving " + dir);
    }

    /** Starts the server in this JVM on port 1337 (daemon threads) unless something listens there. */
    public static synchronized void startIfNotRunning() {
        // A server already started by this JVM is reused; this is the only place the static field
        // is read, and the method is synchronized so two callers cannot both pass this check.
        if (running != null) {
            return;
        }
        // Any process that accepts a connection on 1337 counts as the server, for example one
        // started through main, so nothing is started here.
        try (Socket ignored = new Socket("127.0.0.1", DEFAULT_PORT)) {
            return;
        } catch (IOException notListening) {
            // nothing there yet: start it below
        }
        // The HTTP dispatcher thread takes the daemon state of the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                // If binding fails, the IllegalStateException ends the starter thread rather than
                // the caller, and running stays null, so a later call probes and tries again.
                running = start(DEFAULT_PORT, Paths.get(DEFAULT_DATA_DIR), true);
            } catch (IOException e) {
                throw new IllegalStateException("content server could not start", e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            // Waiting for the starter means the port is bound before this method returns, so
            // callers can send requests right away.
            starter.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see it; the server may or may
            // not be up in that case.
            Thread.currentThread().interrupt();
        }
    }

    private static HttpServer start(int port, Path dataDir, boolean daemon) throws IOException {
        ContentServer cs = new ContentServer(dataDir, port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // HttpServer matches contexts by path prefix, so every path below /parse/classes/ reaches
        // query and every path below /files/ reaches file.
        server.createContext("/parse/classes/", cs::query);
        server.createContext("/files/", cs::file);
        // Each request runs on a pooled thread named content-server, whose daemon flag follows the
        // caller's choice.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(daemon);
            return t;
        }));
        server.start();
        return server;
    }

    // ---- handlers ----

    private void query(HttpExchange ex) throws IOException {
        try {
            // The class name is the rest of the path, so /parse/classes/Book reads Book.json.
            String className = ex.getRequestURI().getPath().substring("/parse/classes/".length());
            Map<String, Object> params = new LinkedHashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    // A pair with no '=' or with an empty name is skipped. URLDecoder also turns
                    // '+' into a space.
                    if (eq > 0) {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            // The body is read for every method. Only a body starting with '{' is merged, and its
            // keys override those of the query string.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                params.putAll(asMap(Json.parse(body)));
            }
            Object where = params.get("where");
            // In the query string, where arrives as JSON text, while in a JSON body it is already
            // a parsed object.
            if (where instanceof String) {
                where = Json.parse((String) where);
            }
            Object keysParam = params.get("keys");
            List<String> keys = keysParam == null ? null : Arrays.asList(keysParam.toString().split(","));
            // The limit goes through double because a parsed JSON body gives a Long and the query
            // string gives text. For example "limit":1 returns at most one row, and 0 or a
            // negative limit returns none.
            int limit = params.get("limit") == null ? Integer.MAX_VALUE
                    : (int) Double.parseDouble(params.get("limit").toString());

            List<Object> results = new ArrayList<>();
            Path rows = dataDir.resolve(className + ".json");
            // A class name containing '/' or one with no data file gives an empty results list
            // with status 200, not an error.
            if (!className.contains("/") && Files.isRegularFile(rows)) {
                // The data file must hold a JSON array of objects; anything else raises a
                // ClassCastException, which the catch below turns into a 400.
                for (Object o : (List<?>) Json.parse(Files.readString(rows))) {
                    Map<String, Object> row = asMap(o);
                    // Once limit rows are collected, each remaining row is skipped.
                    if (results.size() >= limit || !matches(row, asMap(where))) {
                        continue;
                    }
                    Map<String, Object> out = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> e : row.entrySet()) {
                        String k = e.getKey();
                        // With keys "a,b", only a and b are returned, together with objectId,
                        // createdAt and updatedAt, which are always kept; without keys, every
                        // column is returned.
                        if (keys == null || keys.contains(k)
                                || k.equals("objectId") || k.equals("createdAt") || k.equals("updatedAt")) {
                            out.put(k, withFileUrl(e.getValue()));
                        }
                    }
                    results.add(out);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("results", results);
            send(ex, 200, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any RuntimeException, including bad JSON, a bad limit or a where that is not an
            // object, becomes a 400 with error code 107 and the exception message, or the text
            // null when there is none.
            send(ex, 400, "application/json",
                    ("{\"code\":107,\"error\":" + Json.write(String.valueOf(e.getMessage())) + "}")
                            .getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        // The path is normalized before the check, so a name whose ".." segments lead outside the
        // files folder gets the same 404 as a missing file.
        Path path = dataDir.resolve("files").resolve(name).normalize();
        if (name.isEmpty() || !path.startsWith(dataDir.resolve("files").normalize()) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        // The type comes only from the lower-cased file extension; every other extension is sent
        // as application/octet-stream.
        String type = lower.endsWith(".json") ? "application/json"
                : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(path));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // For HttpExchange, a length of -1 means no body is sent, which is what a HEAD answer
        // needs. A body of length 0 is instead sent with chunked encoding.
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    // ---- query rules ----

    /** Every equality of where must hold: numbers compare by value, other values as they are. */
    private static boolean matches(Map<String, Object> row, Map<String, Object> where) {
        if (where == null) {
            return true;
        }
        for (Map.Entry<String, Object> c : where.entrySet()) {
            Object want = c.getValue();
            Object have = row.get(c.getKey());
            // A Long from the query compares equal to a Double in the data, so where {"n":2}
            // matches a row with "n":2.0, which equals() alone would reject.
            if (want instanceof Number && have instanceof Number) {
                if (((Number) want).doubleValue() != ((Number) have).doubleValue()) {
                    return false;
                }
            } else if (want == null ? have != null : !want.equals(have)) {
                return false;
            }
        }
        return true;
    }

    /** A {"__type":"File","name":...} value gets its download url on this server. */
    private Object withFileUrl(Object value) {
        if (value instanceof Map && "File".equals(((Map<?, ?>) value).get("__type"))) {
            // The value is copied before the url is added, so the parsed row itself is not
            // changed; the name is joined into the url as it stands.
            Map<String, Object> file = new LinkedHashMap<>(asMap(value));
            file.put("url", base + "/files/" + file.get("name"));
            return file;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- a compact JSON reader and writer (objects are LinkedHashMap, arrays ArrayList) ----

    static final class Json {
        private final String s;
        /**
         * Cursor into s; each reader method starts at it and leaves it just past what it consumed.
         */
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            // Only whitespace may follow the first value, so "{} {}" is rejected.
            if (j.i != text.length()) {
                throw j.error();
            }
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw error();
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (peek('}')) {
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> a = new ArrayList<>();
                i++;
                ws();
                if (peek(']')) {
                    return a;
                }
                do {
                    a.add(value());
                    ws();
                } while (peek(','));
                expect(']');
                return a;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            // Numbers are scanned loosely as any run of these characters, and the conversion below
            // decides whether they are valid.
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw error();
            }
            // Whole numbers such as -12 become Long, and others such as 1.5 or 1e3 become Double.
            // A malformed run such as 1-2 throws NumberFormatException.
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                // A string with no closing quote runs past the end and throws
                // StringIndexOutOfBoundsException, which is also a RuntimeException.
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        // Every other escaped character, such as \" or \\ or \/, stands for
                        // itself.
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        /**
         * Unlike a read-only peek, a match here also consumes the character, which is what the
         * loops over ',' rely on.
         */
        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error();
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    // Keys are always written as strings through String.valueOf.
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                // A value's toString is written as-is, so a Long 2 gives 2, a Double 2.0 gives
                // 2.0, and null gives null.
                b.append(v); // numbers, booleans, null
            }
        }
    }
}
