// The backend stand-in. The app's own servers (its API gateway, the workflow server, the image store, its web pages,
// and the maker's contact and licence servers) can't be had here, so this small server on loopback answers in their
// place. It is a stand-in for runs and tests, not a product.
//
// - It is an HTTP proxy as well as a server: the JVM's proxy settings send every call to it (https calls tunnel with
//   CONNECT and meet a certificate made by Certs, which the JVM trusts through javax.net.ssl.trustStore); the test
//   helper com.velvilin.jxbfield.testing.Backend applies those settings.
// - It routes on the path only; hosts are ignored.
// - API paths (gateway/..., logout) answer the envelope the app's callbacks read: {"code":200,"msg":...,"data":...};
//   a missing token gives code 406, an unknown one 423 (but for the few paths the login screen calls before it has
//   one: Me.OPEN). auth/login checks the seeded password and issues the token.
// - What the app posts is kept in Store, seeded from seed.json; queries are answered from it, filtered by their
//   parameters. The workflow server (r/jd?cmd=...) answers {"code":"1000","message":...,"data":...} from the same store.
// - PUT stores the bytes at that path (the image store); GET of a stored path returns them.
// - A page request (Accept: text/html) gets a plain HTML page naming the path.
// - WeChat's sign-in server (sns/...) answers in its own format (WeChat).
// - The maker's servers: cityjson reports the caller's address, checkContact answers the seeded contact, and the
//   licence check (checkAuth) always refuses.
//
// Run alone: java -cp <test classes>:<gson> backend.BackendServer [port] [seed.json]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLSocket;

public final class BackendServer {
    private static final String JSON = "application/json; charset=utf-8";

    private final Path seedFile;
    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Certs certs;
    private final File trustStore;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private volatile Store store;

    private BackendServer(int port, Path seedFile) throws Exception {
        this.seedFile = seedFile;
        this.store = new Store(Files.readString(seedFile));
        this.certs = new Certs();
        this.trustStore = certs.trustStoreFile();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(port, 50, loopback);
        Thread accept = new Thread(this::acceptLoop, "backend-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port), seeded from seedFile (null: stubs/backend/seed.json). */
    public static BackendServer start(int port, Path seedFile) throws Exception {
        return new BackendServer(port, seedFile != null ? seedFile : findSeed());
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The trust store that holds the stand-in's certificate authority (password: "stand-in", type PKCS12). */
    public File trustStore() {
        return trustStore;
    }

    /** Back to the seeded data; issued tokens and stored files are dropped. */
    public void reset() throws IOException {
        store = new Store(Files.readString(seedFile));
        // issued tokens stay valid: an earlier test's app still calls in the background, and a refusal would make it
        // wipe the stored login of the test that runs now (the tests share one process and one database)
        files.clear();
        fileTypes.clear();
    }

    /** The last code the stand-in "sent" to that phone by SMS (what its owner reads on it), or null. */
    public String lastSmsCode(String phone) {
        JsonObject sms = Me.lastSms(store, phone);
        return sms == null ? null : Store.text(sms.get("code"));
    }

    public void stop() throws IOException {
        front.close();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("backend stand-in on 127.0.0.1:" + server.port() + "; a JVM reaches it with -Dhttp.proxyHost=127.0.0.1"
                + " -Dhttp.proxyPort=" + server.port() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port()
                + " -Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=stand-in"
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private static Path findSeed() {
        for (String candidate : new String[]{System.getProperty("backend.seed", ""), "stubs/backend/seed.json", "../stubs/backend/seed.json"}) {
            if (!candidate.isEmpty() && Files.isRegularFile(Paths.get(candidate))) return Paths.get(candidate);
        }
        throw new IllegalStateException("stubs/backend/seed.json not found from " + Paths.get("").toAbsolutePath());
    }

    // ---- the proxy front: CONNECT tunnels end in TLS here; every request goes on to the HTTP server behind ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (!front.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            String line = new String(head, StandardCharsets.ISO_8859_1);
            if (line.startsWith("CONNECT ")) {
                String target = line.substring(8, line.indexOf(' ', 8));
                String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) certs.forHost(host).getSocketFactory()
                        .createSocket(client, host, client.getPort(), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                relay(tls, new byte[0]);
            } else {
                relay(client, head);
            }
        } catch (IOException e) {
            close(client);
        }
    }

    private void relay(Socket client, byte[] prefix) throws IOException {
        Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
        back.getOutputStream().write(prefix);
        pool.execute(() -> copy(back, client));
        copy(client, back);
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) != -1) {
            out.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return out.toByteArray();
    }

    // ---- the HTTP server: routes on the path ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, JsonElement> params = parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonElement json = null;
            if (type.contains("x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0 && !method.equals("PUT")) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) params.putAll(Store.fields(json.getAsJsonObject()));
                } catch (RuntimeException notJson) {
                    json = null;
                }
            }

            if (method.equals("PUT")) {
                files.put(path, body);
                fileTypes.put(path, type.equals("null") ? "application/octet-stream" : type);
                ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, "text/plain", new byte[0]);
            } else if (method.equals("GET") && files.containsKey(path)) {
                ex.getResponseHeaders().add("ETag", "\"" + md5(files.get(path)) + "\"");
                send(ex, 200, fileTypes.get(path), files.get(path));
            } else if (path.equals("auth/login")) {
                login(ex, params);
            } else if (path.equals("logout")) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                if (token != null) tokens.remove(token);
                envelope(ex, 200, "退出成功", new JsonPrimitive(""));
            } else if (path.endsWith("r/jd")) {
                workflow(ex, params, json);
            } else if (path.equals("cityjson")) {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, 200, "application/javascript", ("var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"\", \"cname\": \"\"};")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("checkContact")) {
                send(ex, 200, JSON, store.apply(store.route("checkContact"), params, null).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("checkAuth")) {
                JsonObject refusal = new JsonObject();
                refusal.addProperty("code", 403);
                refusal.addProperty("success", false);
                refusal.addProperty("pass", false);
                refusal.addProperty("msg", "未获授权");
                send(ex, 200, JSON, refusal.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("gateway/")) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                boolean open = Me.OPEN.contains(path) || WeChat.OPEN.contains(path);
                if (!open && (token == null || token.isEmpty())) {
                    envelope(ex, 406, "请先登录", new JsonPrimitive(""));
                } else if (!open && !tokens.containsKey(token)) {
                    envelope(ex, 423, "登录已失效，请重新登录", new JsonPrimitive(""));
                } else if (path.equals("gateway/user/wechatOpen/getBind")) {
                    // a WeChat user bound to a login signs in as it; an unbound one gets no login
                    JsonObject user = WeChat.boundLogin(store, params.containsKey("openId") ? Store.text(params.get("openId")) : "");
                    envelope(ex, 200, "处理成功", user == null ? new JsonPrimitive("") : signIn(user));
                } else {
                    JsonElement special = Visits.handle(store, path, params, json);
                    if (special == null) special = Attendance.handle(store, path, params, json, token == null ? "" : tokens.getOrDefault(token, ""));
                    if (special == null) special = Tasks.handle(store, path, params, json);
                    if (special == null) special = Marketing.handle(store, path, params, json);
                    if (special == null) special = Scan.handle(store, path, params, json);
                    if (special == null) special = Inspections.handle(store, path, params, json);
                    if (special == null) special = Redeem.handle(store, path, params, json);
                    if (special == null) special = Chat.handle(store, path, params, json);
                    if (special == null) special = Me.handle(store, path, params, json);
                    if (special == null) special = WeChat.handle(store, path, params);
                    if (special == null) special = Workbench.handle(store, path, params);
                    envelope(ex, 200, "处理成功", special != null ? special : store.apply(store.route(path), params, json));
                }
            } else if (path.startsWith("sns/")) {
                send(ex, 200, JSON, WeChat.sns(store, path, params).toString().getBytes(StandardCharsets.UTF_8));
            } else if (String.valueOf(ex.getRequestHeaders().getFirst("Accept")).contains("text/html")) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>/"
                        + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                envelope(ex, 200, "处理成功", store.apply(store.route(path), params, json));
            }
        } catch (Tasks.Refusal e) {
            envelope(ex, 500, e.getMessage(), new JsonPrimitive(""));
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 500, "服务器错误: " + e, new JsonPrimitive(""));
        }
    }

    private void login(HttpExchange ex, Map<String, JsonElement> params) throws IOException {
        String username = params.containsKey("username") ? Store.text(params.get("username")) : "";
        String password = params.containsKey("password") ? Store.text(params.get("password")) : "";
        for (JsonObject user : store.records("login")) {
            if (Store.text(user.get("username")).equals(username) && Store.text(user.get("password")).equals(password)) {
                envelope(ex, 200, "登录成功", signIn(user));
                return;
            }
        }
        envelope(ex, 500, "用户名或密码错误", new JsonPrimitive(""));
    }

    /** A new token for the login: what a login answers. */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Store.text(user.get("userId")));
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.addProperty("Authorization", token);
        data.add("netToken", user.has("netToken") ? user.get("netToken") : new JsonPrimitive(""));
        return data;
    }

    /** The workflow server: the command names the route; the form field "params" carries the request as JSON. */
    private void workflow(HttpExchange ex, Map<String, JsonElement> params, JsonElement json) throws IOException {
        String cmd = params.containsKey("cmd") ? Store.text(params.get("cmd")) : "";
        JsonElement record = json;
        if (params.containsKey("params")) {
            try {
                record = JsonParser.parseString(Store.text(params.get("params")));
                if (record.isJsonObject()) params.putAll(Store.fields(record.getAsJsonObject()));
            } catch (RuntimeException notJson) {
                record = json;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "1000");
        out.addProperty("message", "成功");
        out.addProperty("msg", "成功");
        JsonElement started = Flows.handle(store, cmd, params, record);
        out.add("data", started != null ? started : store.apply(store.route("r/jd?cmd=" + cmd), params, record));
        send(ex, 200, JSON, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void envelope(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.addProperty("success", code == 200);
        out.add("data", data == null ? new JsonArray() : data);
        send(ex, 200, JSON, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, JsonElement> parseForm(String raw) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(key, new JsonPrimitive(value));
        }
        return out;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
