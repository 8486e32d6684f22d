// Stand-in server's record of one request that the app sent (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One received request: method, path, query, form or JSON or multipart body, headers. */
public final class StubRequest {

    /** One part of a multipart body; value holds the text of a small text part. */
    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public int size;
        public String value;
    }

    public long time;
    public String method;
    public String path;
    public String role;
    public Map<String, String> query = new LinkedHashMap<>();
    public Map<String, String> headers = new LinkedHashMap<>();
    public String contentType;
    /** form-urlencoded fields */
    public Map<String, String> form;
    /** a JSON body */
    public JsonElement json;
    /** multipart parts */
    public List<Part> parts;
    /** any other text body; binary bodies give only their size */
    public String text;
    public int size;
    /** the body as sent (not written to the request log) */
    public transient byte[] bytes;

    /** The value of a query, form, top-level JSON or multipart text field, or null. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form != null && form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.isJsonObject()) {
            JsonElement e = ((JsonObject) json).get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        if (parts != null) {
            for (Part p : parts) {
                if (name.equals(p.name)) {
                    return p.value;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + query + (form != null ? " form" + form : "")
                + (json != null ? " json" + json : "") + (text != null ? " text:" + text : "");
    }

    static StubRequest of(String method, String path, String rawQuery, String contentType, byte[] body, int port,
                          Headers headers) {
        StubRequest r = new StubRequest();
        r.time = System.currentTimeMillis();
        r.method = method;
        r.path = decode(path);
        int i = port - StubServer.basePort();
        r.role = i >= 0 && i < StubServer.ROLES.length ? StubServer.ROLES[i] : String.valueOf(port);
        parseForm(rawQuery, r.query);
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey(), h.getValue().get(0));
            }
        }
        r.contentType = contentType;
        r.size = body.length;
        r.bytes = body;
        String type = contentType == null ? "" : contentType.toLowerCase();
        String s = new String(body, StandardCharsets.UTF_8);
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.form = new LinkedHashMap<>();
            parseForm(s, r.form);
        } else if (type.startsWith("multipart/")) {
            r.parts = parseMultipart(body, type);
        } else if (type.contains("json") || s.startsWith("{") || s.startsWith("[")) {
            try {
                r.json = JsonParser.parseString(s);
            } catch (RuntimeException e) {
                r.text = s;
            }
        } else if (type.startsWith("text/") || type.isEmpty()) {
            r.text = s;
        }
        return r;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static List<Part> parseMultipart(byte[] body, String type) {
        List<Part> out = new ArrayList<>();
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so sizes stay right for binary parts
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = chunk.substring(0, head);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Part p = new Part();
            p.name = headerParam(headers, "name");
            p.filename = headerParam(headers, "filename");
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            p.size = content.length();
            if (p.filename == null && content.length() <= 4096) {
                p.value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            out.add(p);
        }
        return out;
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
