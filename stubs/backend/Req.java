/*
 * Stand-in for the app's backend (see BackendServer): one request, with the params of the query,
 * an urlencoded form or a multipart body merged, its headers, file parts and the signed-in user.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String path;
    public final HttpExchange exchange;
    /** Every value of each key, in order; a nameless value `=v` is kept under "". */
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    /** The bytes of each uploaded file part. */
    public final List<byte[]> files = new ArrayList<>();
    /** The user of the token header or session cookie, or null. */
    public JsonObject user;
    public String token;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body on the boundary; bytes are mapped 1:1 to chars (ISO-8859-1) to find it. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = NAME.matcher(head);
            String key = name.find() ? name.group(1) : "";
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (FILENAME.matcher(head).find()) {
                files.add(bytes);
            } else {
                add(key, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void add(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** The first non-empty value among the names ("" = the nameless value), else "". */
    public String p(String... names) {
        for (String name : names) {
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty() && !values.get(0).isEmpty()) {
                return values.get(0);
            }
        }
        return "";
    }

    public int pi(String name, int orElse) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    /** The values of a repeated key, sent as `name[]` or `name`. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>(params.getOrDefault(name + "[]", new ArrayList<>()));
        out.addAll(params.getOrDefault(name, new ArrayList<>()));
        out.removeIf(String::isEmpty);
        return out;
    }

    public String header(String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    /** The value of one cookie of the Cookie header, or "". */
    public String cookie(String name) {
        for (String cookie : header("Cookie").split(";\\s*")) {
            if (cookie.startsWith(name + "=")) {
                return cookie.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** The signed-in user's id, or "" when none. */
    public String uid() {
        return user == null ? "" : Store.s(user, "id");
    }
}
