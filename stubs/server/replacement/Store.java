// Part of the replacement of the app's server (a stand-in): the in-memory store, seeded from seed.json.
package replacement;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static Map<String, List<M>> t = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Integer> tokens = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, Integer> seq = new HashMap<>();
    static final Random random = new Random();
    static String base;

    static void load(String base) {
        Store.base = base;
        codes.clear();
        tokens.clear();
        files.clear();
        seq.clear();
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            t = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(r, new TypeToken<Map<String, List<M>>>() {}.getType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (List<M> table : t.values())
            for (M m : table)
                for (Map.Entry<String, Object> e : m.entrySet())
                    if (String.valueOf(e.getValue()).startsWith("/media/")) e.setValue(media((String) e.getValue()));
    }

    /** Makes a served file for a seed path: a small solid image, or a few bytes; returns its URL. */
    private static String media(String path) {
        byte[] b = ("stand-in media " + path).getBytes(StandardCharsets.UTF_8);
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(0x808080 | path.hashCode() & 0x7f7f7f));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            b = out.toByteArray();
        }
        files.put(path, b);
        return base + path;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    static String upload(String name, byte[] bytes) {
        String path = "/upload/" + (files.keySet().stream().filter(k -> k.startsWith("/upload/")).count() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        files.put(path, bytes);
        return base + path;
    }

    static List<M> t(String table) {
        return t.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static List<M> where(String table, Predicate<M> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    static M find(String table, String key, int id) {
        return t(table).stream().filter(m -> m.i(key) == id).findFirst().orElse(null);
    }

    /** The record with that id, or the given failure. */
    static M get(String table, String key, int id) {
        M m = find(table, key, id);
        if (m == null) throw new Server.Fail(1, "数据不存在");
        return m;
    }

    /** Adds a record with the next id under idKey. */
    static M add(String table, String idKey, M m) {
        m.put(idKey, seq.compute(table, (k, v) -> (v == null ? t(table).stream().mapToInt(x -> x.i(idKey)).max().orElse(0) : v) + 1));
        t(table).add(m);
        return m;
    }

    /** Likes, collections and the like: toggles the mark and says whether it is now set. */
    static boolean toggle(String kind, int id, int userId) {
        if (t("marks").removeIf(m -> m.s("kind").equals(kind) && m.i("id") == id && m.i("userId") == userId)) return false;
        t("marks").add(M.of("kind", kind, "id", id, "userId", userId, "createTime", now()));
        return true;
    }

    static boolean marked(String kind, int id, int userId) {
        return t("marks").stream().anyMatch(m -> m.s("kind").equals(kind) && m.i("id") == id && m.i("userId") == userId);
    }

    static int marks(String kind, int id) {
        return (int) t("marks").stream().filter(m -> m.s("kind").equals(kind) && m.i("id") == id).count();
    }

    static M user(int id) {
        return find("users", "userId", id);
    }

    static M userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    static String newToken(M user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.i("userId"));
        return token;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }
}
