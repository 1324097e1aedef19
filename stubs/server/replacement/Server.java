// Part of the replacement of the app's server (a stand-in): HTTP plumbing, start/stop and the answer envelope.
package replacement;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class Server {
    static final Map<String, Function<Req, Object>> routes = new HashMap<>();
    static final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer http;

    public static synchronized int start() {
        if (http != null) return http.getAddress().getPort();
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Store.load("http://127.0.0.1:" + http.getAddress().getPort());
        Account.routes(routes);
        Courses.routes(routes);
        Community.routes(routes);
        Money.routes(routes);
        Live.routes(routes);
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Live.startSocket();
        return http.getAddress().getPort();
    }

    /** The live-room socket's port (the app reads it from the system property "port", host "127.0.0.1"). */
    public static int socketPort() {
        return Live.startSocket();
    }

    /** The SMS code last issued to a phone (also in getCode's data.checkCode). */
    public static String codeFor(String phone) {
        synchronized (Store.class) {
            return Store.codes.get(phone);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            byte[] file;
            synchronized (Store.class) {
                file = Store.files.get(path);
            }
            if (file != null) {
                out = file;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            } else {
                Req q = new Req(ex, path);
                Function<Req, Object> h = routes.get(path);
                Object r;
                synchronized (Store.class) {
                    try {
                        r = h == null ? env(404, "接口不存在", null, 0) : h.apply(q);
                    } catch (Fail f) {
                        r = env(f.code, f.getMessage(), null, 0);
                    }
                }
                if (!(r instanceof Env)) r = env(0, "成功", r, r instanceof List ? ((List<?>) r).size() : 0);
                out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = gson.toJson(env(500, "服务器错误: " + e, null, 0)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Env env(int code, String msg, Object data, int count) {
        Env e = new Env();
        e.put("code", code);
        e.put("msg", msg);
        e.put("message", msg);
        if (data != null) e.put("data", data);
        e.put("count", count);
        return e;
    }

    static Env ok(String msg) {
        return env(0, msg, null, 0);
    }

    /** One page of a list, by the request's page/limit; count = the whole list's size. */
    static Env page(List<?> all, Req q) {
        int limit = q.i("limit") > 0 ? q.i("limit") : 10, from = Math.max(q.i("page") - 1, 0) * limit;
        return env(0, "成功", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))), all.size());
    }

    static class Env extends java.util.LinkedHashMap<String, Object> {
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request's parameters (query, form or multipart text parts), files and token. */
    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        final String token;

        Req(HttpExchange ex, String path) throws IOException {
            this.path = path;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
            String h = ex.getRequestHeaders().getFirst("Authorization");
            token = h != null && !h.isEmpty() ? h : s("Authorization");
        }

        private void form(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep), data = part.substring(sep + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    fileNames.add(new String[]{name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")});
                    files.add(data.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v;
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The user of the token, or code 405 (the app then asks to log in). */
        M user() {
            M u = Store.userByToken(token);
            if (u == null) throw new Fail(405, "登录已失效，请重新登录");
            return u;
        }
    }
}
