/*
 * Stand-in for the app's backend (see BackendServer): the in-memory store. Its tables are the JSON
 * arrays of seed.json (records keyed as the app's beans read them) plus the ones that requests
 * fill (comments, collections, orders, ...); sessions, SMS codes and uploaded files live here too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Store {

    /** Collection type (the `type`/`zt`/`fenlei` the app sends) → the table of collected records. */
    public static final Map<String, String> COLLECT_TABLES = new HashMap<>(Map.of("2", "opens", "3", "courses", "0", "works", "9", "works"));

    public final String base;
    public final JsonObject db;
    /** Uploaded files and the seed's pictures, by path. */
    public final Map<String, BackendServer.Raw> files = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    Store(String base) {
        this.base = base;
        InputStream seed = Store.class.getResourceAsStream("seed.json");
        try (InputStream in = seed != null ? seed : Files.newInputStream(Paths.get("stubs/backend/seed.json"))) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed.json is neither on the class path nor at stubs/backend/seed.json", e);
        }
        prepare(db);
    }

    /** Turns day offsets into times, gives pages their links, and draws the seed's pictures. */
    private void prepare(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::prepare);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("day")) {
                long start = at(o.get("day").getAsInt(), 19);
                o.addProperty("starttm", time(start));
                o.addProperty("endtm", time(start + 2 * 3600_000L));
            }
            if (o.has("days")) {
                o.addProperty("dt", time(at(o.get("days").getAsInt(), 0)).substring(0, 10));
            }
            o.entrySet().forEach(entry -> prepare(entry.getValue()));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/uploaded/seed/")) {
            image(e.getAsString());
        }
    }

    /** A plain solid picture, its colour taken from the path. */
    private BackendServer.Raw picture(String path) {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return new BackendServer.Raw("image/png", out.toByteArray());
    }

    // ---- tables ----

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The live records of a table. */
    public List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        table(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    public JsonObject find(String table, String key, String value) {
        return rows(table).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    public JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds a record under the next free numeric id and returns it. */
    public JsonObject insert(String table, JsonObject record) {
        int max = rows(table).stream().mapToInt(o -> s(o, "id").matches("\\d+") ? Integer.parseInt(s(o, "id")) : 0).max().orElse(0);
        record.addProperty("id", String.valueOf(max + 1));
        table(table).add(record);
        return record;
    }

    public void remove(String table, JsonObject record) {
        table(table).remove(record);
    }

    // ---- sessions and SMS codes ----

    public JsonObject session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : byId("users", id);
    }

    /** Opens a session for the user and returns its token. */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(user, "id"));
        user.addProperty("token_app", token);
        return token;
    }

    /** Makes a new code for the phone, keeps it, and prints it where a tester sees it. */
    public String sendSms(String tel) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(tel, code);
        System.out.println("[backend] SMS code for " + tel + ": " + code);
        return code;
    }

    /** True once per code that was sent to the phone. */
    public boolean checkSms(String tel, String code) {
        boolean ok = !code.isEmpty() && code.equals(smsCodes.get(tel));
        if (ok) {
            smsCodes.remove(tel);
        }
        return ok;
    }

    // ---- collections ----

    public JsonObject collection(String uid, String type, String id) {
        return rows("collections").stream()
                .filter(c -> s(c, "user_id").equals(uid) && s(c, "type").equals(type) && s(c, "target").equals(id))
                .findFirst().orElse(null);
    }

    public boolean collected(Req r, String type, String id) {
        return collection(r.uid(), type, id) != null;
    }

    /** The records a user collected under a type, newest first. */
    public List<JsonObject> collectedRecords(String uid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("collections")) {
            JsonObject record = s(c, "user_id").equals(uid) && s(c, "type").equals(type)
                    ? byId(COLLECT_TABLES.getOrDefault(type, "works"), s(c, "target")) : null;
            if (record != null) {
                out.add(0, record);
            }
        }
        return out;
    }

    // ---- helpers on records ----

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String key) {
        String v = s(o, key);
        return v.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(v) : 0;
    }

    /** True when the record's key equals the value, or holds it in an array; an empty value filters nothing. */
    public static boolean eq(JsonObject o, String key, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        JsonElement e = o == null ? null : o.get(key);
        return e != null && (e.isJsonArray() ? e.getAsJsonArray().contains(new JsonPrimitive(value)) : s(o, key).equals(value));
    }

    /** A JsonObject of key, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : BackendServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A copy of the record with only the keys given (missing ones as ""). */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, src.has(key) ? src.get(key).deepCopy() : new JsonPrimitive(""));
        }
        return o;
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    public static <T> List<T> slice(List<T> items, int page, int size) {
        int from = Math.min(items.size(), Math.max(0, (Math.max(page, 1) - 1) * size));
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** One page as {countKey: total, listKey: [...]} (e.g. count/list or total/data). */
    public static JsonObject page(List<JsonObject> items, int page, int size, String countKey, String listKey) {
        return obj(countKey, items.size(), listKey, arr(slice(items, page, size)));
    }

    public static List<JsonObject> where(List<JsonObject> items, java.util.function.Predicate<JsonObject> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    public static List<JsonObject> map(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- time ----

    private static long at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return now().substring(0, 10);
    }

    /** The yyyy-MM-dd day n days after the given one. */
    public static String addDays(String day, int n) {
        return time(millis(day) + n * 24 * 3600_000L + 3600_000L).substring(0, 10);
    }

    /** A plain placeholder picture for the path, drawn once and served from files. */
    public BackendServer.Raw image(String path) {
        return files.computeIfAbsent(path, this::picture);
    }

    public static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd")
                    .parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A text time as the app parses it: Unix seconds, a decimal string. */
    public static String epoch(String time) {
        return String.valueOf(millis(time) / 1000);
    }

    /** The reply record with its text times under the keys as the app parses them: Unix seconds, a decimal string. */
    public static JsonObject seconds(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!s(o, key).matches("\\d*")) {
                o.addProperty(key, epoch(s(o, key)));
            }
        }
        return o;
    }

    /** A lesson's state from its times, in the app's codes: "1" starts later today, "4" on a later day, "2" on now, "3" over. */
    public static String status(JsonObject lesson) {
        long now = System.currentTimeMillis();
        if (now < millis(s(lesson, "starttm"))) {
            return s(lesson, "starttm").startsWith(today()) ? "1" : "4";
        }
        return now < millis(s(lesson, "endtm")) ? "2" : "3";
    }
}
