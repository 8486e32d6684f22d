// Stand-in for the app's HTTP back ends (main API, teaching, worm hole, tracker, question bank,
// classroom, live, discussion): answers every path that the app's Retrofit interfaces name from the
// JSON files in stubs/data and records each request it receives.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One handler on a row of ports on kc.host (default 127.0.0.1), one port for each host setting of the app:
 * base+0 API_HOST, +1 WEB_HOST, +2 QBANK_HOST, +3 TRACKER_HOST, +4 CLASSROOM_HOST,
 * +5 WORM_HOLE_HOST, +6 live (room api, report, RTMP), +7 discussion (short, playback, long).
 * Every port answers every path; the ports only let each host have its own address.
 * <p>
 * Settings (system properties): stubserver.port (base port, default 18081), stubserver.data
 * (data folder, default stubs/data), stubserver.record (request log, default
 * ${build.dir or target}/stubserver-requests.jsonl).
 * <p>
 * Answer for METHOD /a/b: the test's {@link #answer} if set, else data/a/b.METHOD.json, else
 * data/a/b.json, cut by {@link Asked} to what the request asks where the answer depends on it.
 * In the text, {{host}} becomes http://host:port of the request, {{hostname}} kc.host, "{{now}}" the
 * time in ms, {{roomPort}} the live room socket's port and {{wsPort}} the discussion websocket's port
 * (LiveRoomServer, DiscussServer). Routes that those stand-ins register answer before the data files.
 * GET /img/x.png gives a small plain PNG, GET /h5/... a small HTML page.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18081;
    public static final String[] ROLES = {"api", "web", "qbank", "tracker", "classroom", "wormhole", "live", "discuss"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<StubRequest> REQUESTS = new ArrayList<>();
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;
    private static int basePort;

    static {
        TOKENS.put("{{roomPort}}", String.valueOf(Integer.getInteger("stubserver.room.port", LiveRoomServer.DEFAULT_PORT)));
        TOKENS.put("{{wsPort}}", String.valueOf(Integer.getInteger("stubserver.ws.port", DiscussServer.DEFAULT_PORT)));
    }

    /** An answer computed for each request (the live stand-ins register theirs). */
    public interface Route {
        /** The answer in the route's content type, or null for a 404. */
        byte[] answer(StubRequest request, byte[] body) throws IOException;
    }

    private StubServer() {
    }

    static int basePort() {
        return isRunning() ? basePort : port();
    }

    public static int port() {
        return Integer.getInteger("stubserver.port", DEFAULT_PORT);
    }

    /** Starts on the port of the setting; does nothing when already running. */
    public static synchronized void start() throws IOException {
        start(port());
    }

    public static synchronized void start(int base) throws IOException {
        if (!SERVERS.isEmpty()) {
            return;
        }
        basePort = base;
        Asked.reset();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        try {
            for (int i = 0; i < ROLES.length; i++) {
                HttpServer server = HttpServer.create(new InetSocketAddress(host(), base + i), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(executor);
                server.start();
                SERVERS.add(server);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return !SERVERS.isEmpty();
    }

    /** The address the servers listen on: the app's host setting kc.host (default 127.0.0.1). */
    public static String host() {
        return System.getProperty("kc.host", "127.0.0.1");
    }

    /** http://host:port of a role (see {@link #ROLES}). */
    public static String url(String role) {
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equals(role)) {
                return "http://" + host() + ":" + ((isRunning() ? basePort : port()) + i);
            }
        }
        throw new IllegalArgumentException(role);
    }

    // ---- what a test reads back

    /** Every request received since the start or the last {@link #clearRequests}, oldest first. */
    public static List<StubRequest> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The requests whose path is the given one (leading slash, no query). */
    public static List<StubRequest> requests(String path) {
        List<StubRequest> out = new ArrayList<>();
        for (StubRequest r : requests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request to the path, or null. */
    public static StubRequest lastRequest(String path) {
        List<StubRequest> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits up to timeoutMs for a request to the path; returns the last one, or null. */
    public static StubRequest awaitRequest(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (REQUESTS) {
            while (true) {
                StubRequest r = lastRequest(path);
                long left = end - System.currentTimeMillis();
                if (r != null || left <= 0) {
                    return r;
                }
                REQUESTS.wait(left);
            }
        }
    }

    public static void clearRequests() {
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** Answers METHOD path with this JSON text (before the data files) until {@link #resetAnswers}. */
    public static void answer(String method, String path, String json) {
        ANSWERS.put(method + " " + path, json);
    }

    public static void resetAnswers() {
        ANSWERS.clear();
    }

    /** Forgets what earlier requests set (the answers they change, see Asked), as a new server would. */
    public static void forget() {
        Asked.reset();
    }

    /** Answers METHOD path (a path ending in '/': every path below it) with the route, sent as contentType. */
    public static void route(String method, String path, String contentType, Route route) {
        ROUTES.put(method + " " + path + " " + contentType, route);
    }

    /** Sets what a {{name}} in the data files becomes. */
    static void token(String name, String value) {
        TOKENS.put("{{" + name + "}}", value);
    }

    // ---- serving

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            // a relative Retrofit path can leave doubled slashes
            path = path.replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            StubRequest request = StubRequest.of(method, path, ex.getRequestURI().getRawQuery(), contentType, body,
                    ex.getLocalAddress().getPort(), ex.getRequestHeaders());
            record(request);

            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = host() + ":" + ex.getLocalAddress().getPort();
            }
            String text = ANSWERS.get(method + " " + StubRequest.decode(path));
            String[] route = text == null ? findRoute(method, StubRequest.decode(path)) : null;
            if (text == null && route == null) {
                text = readData(StubRequest.decode(path), method);
                text = text == null ? null : Asked.answer(request, text);
            }
            byte[] routed = route != null ? ROUTES.get(route[0]).answer(request, body) : null;
            if (routed != null) {
                send(ex, 200, route[1], routed);
            } else if (text != null) {
                text = text.replace("{{host}}", "http://" + host)
                        .replace("{{hostname}}", host())
                        .replace("\"{{now}}\"", Long.toString(System.currentTimeMillis()));
                for (Map.Entry<String, String> t : TOKENS.entrySet()) {
                    text = text.replace(t.getKey(), t.getValue());
                }
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if ("GET".equals(method) && path.startsWith("/h5/") || "GET".equals(method) && roleIndex(ex) == 1) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                        + "<h3>Stand-in page</h3><p>" + path.replace("<", "&lt;") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                String err = "{\"code\":404,\"errorCode\":404,\"msg\":\"no stand-in data for " + method + " " + path
                        + "\",\"errorMsg\":\"no stand-in data\"}";
                send(ex, 404, "application/json; charset=utf-8", err.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] msg = ("{\"code\":500,\"errorCode\":500,\"msg\":\"stub error\"}").getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", msg);
        } finally {
            ex.close();
        }
    }

    /** The key and content type of the route for METHOD path, or null. */
    private static String[] findRoute(String method, String path) {
        for (String key : ROUTES.keySet()) {
            String[] k = key.split(" ", 3);
            if (k[0].equals(method) && (k[1].equals(path) || k[1].endsWith("/") && path.startsWith(k[1]))) {
                return new String[]{key, k[2]};
            }
        }
        return null;
    }

    private static int roleIndex(HttpExchange ex) {
        return ex.getLocalAddress().getPort() - basePort;
    }

    /** What METHOD path answers before any rule: the answer set for it with {@link #answer}, else its data file. */
    static String answered(String method, String path) throws IOException {
        String text = ANSWERS.get(method + " " + path);
        return text != null ? text : readData(path, method);
    }

    static String readData(String path, String method) throws IOException {
        File dir = new File(System.getProperty("stubserver.data", "stubs/data"));
        String rel = path.startsWith("/") ? path.substring(1) : path;
        if (rel.isEmpty() || rel.contains("..")) {
            return null;
        }
        String[] segs = rel.split("/");
        for (String suffix : new String[]{"." + method + ".json", ".json"}) {
            File f = find(dir, segs, 0, suffix);
            if (f != null) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The data file for the path segments; a segment may also match a {name} of a Retrofit @Path. */
    private static File find(File dir, String[] segs, int i, String suffix) {
        boolean last = i == segs.length - 1;
        File exact = new File(dir, segs[i] + (last ? suffix : ""));
        if (last ? exact.isFile() : exact.isDirectory()) {
            File f = last ? exact : find(exact, segs, i + 1, suffix);
            if (f != null) {
                return f;
            }
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                String n = c.getName();
                if (n.startsWith("{") && (last ? n.endsWith("}" + suffix) && c.isFile() : n.endsWith("}") && c.isDirectory())) {
                    File f = last ? c : find(c, segs, i + 1, suffix);
                    if (f != null) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    private static void record(StubRequest request) {
        synchronized (REQUESTS) {
            REQUESTS.add(request);
            REQUESTS.notifyAll();
        }
        File log = new File(System.getProperty("stubserver.record",
                System.getProperty("build.dir", "target") + "/stubserver-requests.jsonl"));
        synchronized (StubServer.class) {
            File parent = log.getAbsoluteFile().getParentFile();
            if (parent.isDirectory() || parent.mkdirs()) {
                try (Writer w = new OutputStreamWriter(new FileOutputStream(log, true), StandardCharsets.UTF_8)) {
                    w.write(GSON.toJson(request));
                    w.write('\n');
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A plain PNG whose colour follows the file name, so different pictures look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The start command's server: java -cp ... stubserver.StubServer [basePort]; runs until killed. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        for (String role : ROLES) {
            System.out.println("stubserver " + role + " " + url(role));
        }
        Thread.currentThread().join();
    }
}
