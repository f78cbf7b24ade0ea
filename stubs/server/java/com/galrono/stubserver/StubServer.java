/*
 * Runs a loopback HTTP server on an eight-thread daemon pool that answers the app's API calls, OSS
 * object PUTs, generated PNGs under /img/, seeded pages under /h5/ and stored uploads. API
 * requests are parsed as form or multipart fields and must carry the configured client_id and the
 * APPAES encrypt flag. Their AES-decrypted param goes to a route that one of the *Api classes
 * registered, and the answer comes back in an err_no/err_msg/data envelope. Handlers and the test
 * helpers all run while holding the store lock.
 */
package com.galrono.stubserver;

// Stand-in for the app's backend server (API under /api, STS and OSS upload, file server), which
// cannot be had. Written from the app's request classes and screens: HTTP, param decoding,
// envelope, routing. Data and rules live in Store and the *Api classes.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    interface Api {
        Object call(Req r);
    }

    /** A handler result sent as an HTML page instead of the envelope. */
    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** An answer with a non-zero err_no. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded multipart file. */
    static final class Upload {
        String name;
        String contentType;
        byte[] bytes;
    }

    final Store store;
    final String appKey;
    private final String secret;
    private final String iv;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api> routes = new HashMap<>();

    private StubServer(int port, Map<String, String> cfg, String data) throws IOException {
        appKey = cfg.get("app_key");
        secret = cfg.get("app_secret");
        iv = cfg.get("aes_iv");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(data, "http://127.0.0.1:" + http.getAddress().getPort());
        HomeApi.register(routes);
        DetailApi.register(routes);
        AccountApi.register(routes);
        LeaseApi.register(routes);
        PayApi.register(routes);
        ServiceApi.register(routes);
        SmartApi.register(routes);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Throwable e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(readConfig().get("api_base_url")).getPort();
        start(port);
    }

    /** Starts the stand-in on 127.0.0.1:port with the app's settings and the seed data file. */
    public static StubServer start(int port) {
        try {
            String dataPath = System.getProperty("stub.data", "stubs/server/data.json");
            String data = new String(Files.readAllBytes(new File(dataPath).toPath()), StandardCharsets.UTF_8);
            StubServer s = new StubServer(port, readConfig(), data);
            s.http.start();
            System.out.println("[stub-server] listening on " + s.store.base);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to this phone number (registration, login, reset, card payment), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** The last e-sign code issued for this lease (signing_id), or null. */
    public String esignCode(int signingId) {
        synchronized (store) {
            return store.esign.get(signingId);
        }
    }

    /** A lease to sign for a registered user on a house, as the landlord's side makes it (LeaseApi.offer): for tests. */
    public int offerLease(String mobile, int houseId) {
        synchronized (store) {
            return LeaseApi.offer(store, mobile, houseId);
        }
    }

    /** The only way an order becomes paid (payment is billing): for tests. */
    public boolean markOrderPaid(String ordersNo) {
        synchronized (store) {
            return store.payOrder(ordersNo);
        }
    }

    /** Lets a login token run out, so the next call with it answers 1107. */
    public void expireToken(String token) {
        synchronized (store) {
            Object[] t = store.tokens.get(token);
            if (t != null) t[1] = 0L;
        }
    }

    static Map<String, String> readConfig() throws IOException {
        String path = System.getProperty("stub.config", "src/main/res/values/config.xml");
        String xml = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        Map<String, String> cfg = new HashMap<>();
        Matcher m = Pattern.compile("<string\\s+name=\"(\\w+)\"[^>]*>([^<]*)</string>").matcher(xml);
        while (m.find()) {
            cfg.put(m.group(1), m.group(2).trim().replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">"));
        }
        for (String k : new String[]{"api_base_url", "app_key", "app_secret", "aes_iv"}) {
            if (cfg.get(k) == null) throw new IOException(path + " has no string " + k);
        }
        return cfg;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        if ("PUT".equals(method)) {
            ossPut(ex, path, body);
        } else if (path.startsWith("/api/") || path.equals("/upload/sts") || path.equals("/upload/callback")) {
            api(ex, path, body);
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path.hashCode()));
        } else if (path.startsWith("/h5/")) {
            String page = store.d.getJSONObject("pages").getString(path.substring(4));
            if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else sendHtml(ex, page);
        } else {
            byte[] blob;
            synchronized (store) {
                blob = store.blobs.get(URLDecoder.decode(path, "UTF-8"));
            }
            if (blob == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", blob);
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Upload> files = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, fields, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String route = path.startsWith("/api/") ? path.substring(4) : path;
        Req r = new Req(this, fields, files);
        Object data;
        int code = 0;
        String msg;
        try {
            if (!route.equals("/upload/callback")) {
                if (!appKey.equals(fields.get("client_id")) || !"APPAES".equals(fields.get("encrypt"))) {
                    throw new ApiError(1005, "非法的客户端");
                }
                r.p = decode(fields.get("param"));
            }
            Api api = routes.get(route);
            if (api == null) throw new ApiError(404, "接口不存在");
            synchronized (store) {
                data = api.call(r);
            }
            msg = r.msg != null ? r.msg : "操作成功";
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = route.endsWith("/template") || route.endsWith("/templateView")
                    ? new Html("<html><body><p>" + msg + "</p></body></html>") : new JSONObject();
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + route + " " + r.p.toJSONString()
                + (files.isEmpty() ? "" : " files=" + files.keySet()) + " -> " + code + " " + msg);
        if (data instanceof Html) {
            sendHtml(ex, ((Html) data).text);
            return;
        }
        sendJson(ex, envelope(code, msg, data));
    }

    static String envelope(int code, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("err_no", code);
        env.put("err_msg", msg);
        env.put("data", data == null ? new JSONObject() : data);
        return JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * The app URL-encodes the Base64 ciphertext and the HTTP layer form-encodes it again: the form
     * parsing has decoded once, a remaining '%' means one more round.
     */
    JSONObject decode(String param) {
        if (param == null || param.isEmpty()) throw new ApiError(1004, "参数错误");
        try {
            String s = param.indexOf('%') >= 0 ? URLDecoder.decode(param, "UTF-8") : param;
            s = s.replace(' ', '+').replaceAll("\\s", "");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            String json = new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
            return JSON.parseObject(json);
        } catch (Exception e) {
            throw new ApiError(1004, "参数解密失败");
        }
    }

    // ---------------------------------------------------------------- OSS upload

    /**
     * OSS PutObject for an IP endpoint is path style: /bucket/object; on the endpoint domain
     * (localhost, bound to the bucket of the STS answer) the path is the object. The object is kept; the
     * x-oss-callback header (Base64 JSON {callbackUrl, callbackBody}) is served as OSS does it:
     * the body's ${...} variables are filled in, the callback URL (this server's /upload/callback)
     * is called, and its answer becomes the PUT's response body.
     */
    private void ossPut(HttpExchange ex, String path, byte[] body) throws IOException {
        String objectPath = URLDecoder.decode(path, "UTF-8");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith("localhost")) objectPath = "/" + ServiceApi.BUCKET + objectPath;
        String[] parts = objectPath.substring(1).split("/", 2);
        if (parts.length < 2 || parts[1].isEmpty()) {
            send(ex, 400, "application/xml", "<Error><Code>InvalidObjectName</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Unlike OSS, which rejects a PUT whose Content-MD5 header does not match the body, this
        // stub ignores that header and stores any body it gets.
        String mime = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (store) {
            store.blobs.put(objectPath, body);
        }
        // For a simple PutObject, OSS sets the ETag to the uppercase hex MD5 of the content. This
        // stub uses Java's array hash instead, so its ETag differs from the one OSS would send for
        // the same bytes.
        ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)).toUpperCase() + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        String cb = ex.getRequestHeaders().getFirst("x-oss-callback");
        if (cb == null) {
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        JSONObject callback = JSON.parseObject(new String(Base64.getDecoder().decode(cb.trim()), StandardCharsets.UTF_8));
        // Only ${bucket}, ${object}, ${size} and ${mimeType} are filled in. OSS also fills ${etag}
        // and the image-info variables; here those stay in the body as literal text.
        String cbBody = callback.getString("callbackBody")
                .replace("${bucket}", parts[0]).replace("${object}", parts[1])
                .replace("${size}", String.valueOf(body.length)).replace("${mimeType}", mime == null ? "" : mime);
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(cbBody, fields);
        String answer;
        // OSS posts the callback body over HTTP to the given URL. This stub makes no request: it
        // serves any URL whose path is /upload/callback in process, whatever its host. When a
        // callback fails, OSS answers with HTTP status 203 and a CallbackFailed error, while here
        // the status stays 200 and err_no 203 sits inside the JSON envelope.
        if (URI.create(callback.getString("callbackUrl")).getPath().equals("/upload/callback")) {
            Req r = new Req(this, fields, new HashMap<String, Upload>());
            synchronized (store) {
                answer = envelope(0, "上传成功", ServiceApi.uploadCallback(r));
            }
        } else {
            answer = envelope(203, "回调地址不可达", null);
        }
        System.out.println("[stub-server] PUT " + objectPath + " (" + body.length + " bytes) -> " + answer);
        sendJson(ex, answer);
    }

    // ---------------------------------------------------------------- parsing and sending

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher nm = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher cm = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (nm.find()) {
                if (fm.find()) {
                    Upload u = new Upload();
                    u.name = fm.group(1);
                    u.contentType = cm.find() ? cm.group(1) : "application/octet-stream";
                    u.bytes = content;
                    files.put(nm.group(1), u);
                } else {
                    fields.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A 16x16 one-colour PNG; the colour follows the image name, so pictures tell apart. */
    static byte[] png(int seed) {
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int i = y * 49 + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[2048];
        int zl = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
