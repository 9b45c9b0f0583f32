package standin.risk;

import com.fennono.mobile.net.ServerUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the device-risk SDK's collection server, run in-process on 127.0.0.1 at a free
 * port. It hands out an AES key and iv per apiCode in the encoding ApiClient.decode undoes, reads
 * collect requests as UploadTask sends them (sign checked, AES with the apiCode's key when
 * isEncrypt, Base64 of gzip), gives each device (by its uuid) one stable gid, passes a fraud event
 * only from a device holding a gid it gave out, and keeps the error logs pushed to it.
 * <p>
 * Start: {@code RiskServer server = RiskServer.start(); server.pointServerUrls();}
 */
public class RiskServer {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** apiCode to {encKey, iv} */
    private final Map<String, String[]> keys = new HashMap<>();
    /** device uuid to gid */
    private final Map<String, String> gids = new HashMap<>();
    private final List<JSONObject> pushedLogs = new ArrayList<>();

    private RiskServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/enc/manager/getKey.do", handler(new Answer() {
            public String answer(Map<String, String> params) throws Exception {
                String[] key = keyFor(params.get("apiCode"), true);
                return encodeKey(new JSONObject().put("encKey", key[0]).put("iv", key[1]).toString());
            }
        }));
        server.createContext("/collect.do", handler(new Answer() {
            public String answer(Map<String, String> params) throws Exception {
                return collect(params);
            }
        }));
        server.createContext("/exception/pushLog.do", handler(new Answer() {
            public String answer(Map<String, String> params) throws Exception {
                JSONArray logs = new JSONArray(new String(Base64.getMimeDecoder().decode(params.get("paramStr")),
                        StandardCharsets.UTF_8));
                synchronized (RiskServer.this) {
                    for (int i = 0; i < logs.length(); i++) {
                        pushedLogs.add(logs.getJSONObject(i));
                    }
                }
                return new JSONObject().put("code", "0").toString();
            }
        }));
        server.start();
    }

    public static RiskServer start() throws IOException {
        return new RiskServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points every URL the SDK uses at this server.
     */
    public void pointServerUrls() {
        String base = baseUrl();
        ServerUrls.collectUrl = base + "/collect.do";
        ServerUrls.keyUrl = base + "/enc/manager/getKey.do?";
        ServerUrls.pushLogUrl = base + "/exception/pushLog.do";
        ServerUrls.gidUrl = base + "/getGid.do";
        ServerUrls.collectMessageUrl = base + "/collectMessage.do";
        ServerUrls.ruleUrl = base + "/collectMessageRule.do";
    }

    public synchronized List<JSONObject> pushedLogs() {
        return new ArrayList<>(pushedLogs);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A bad sign is refused with HTTP 400; a body the apiCode's key can't decrypt gets code 30004.
     */
    private String collect(Map<String, String> params) throws Exception {
        String data = params.get("paramStr");
        if (!hex("SHA-256", hex("SHA-1", data) + data).equals(params.get("sign"))) {
            return null;
        }
        String text;
        try {
            if ("true".equals(params.get("isEncrypt"))) {
                String[] key = keyFor(params.get("apiCode"), false);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(key[1].getBytes(StandardCharsets.UTF_8)));
                data = new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
            }
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return new JSONObject().put("code", "30004").toString();
        }
        JSONObject request = new JSONObject(text);
        String event = request.optString("event");
        synchronized (this) {
            if ("init".equals(event)) {
                String gid = gids.get(request.optString("uuid"));
                if (gid == null) {
                    gid = UUID.randomUUID().toString().replace("-", "");
                    gids.put(request.optString("uuid"), gid);
                }
                return new JSONObject().put("code", "0").put("gid", gid).toString();
            }
            if ("message".equals(event)) {
                return new JSONObject().put("code", "0").toString();
            }
            return new JSONObject().put("code", gids.containsValue(request.optString("gid"))).toString();
        }
    }

    /**
     * A key is made on the first ask of an apiCode; without one, decrypting fails.
     */
    private synchronized String[] keyFor(String apiCode, boolean make) {
        String[] key = keys.get(apiCode);
        if (key == null && make) {
            key = new String[]{randomText(16), randomText(16)};
            keys.put(apiCode, key);
        }
        if (key == null) {
            throw new IllegalStateException("no key for " + apiCode);
        }
        return key;
    }

    /**
     * Base64 of json, each character c spread over a pair (a, b) with a + b + 122 = c in 16-bit
     * chars, laid out as a's, one filler, b's, then Base64 of the UTF-8 text.
     */
    private String encodeKey(String json) {
        String plain = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        int n = plain.length();
        char[] code = new char[2 * n + 1];
        code[n] = '!';
        for (int i = 0; i < n; i++) {
            code[i] = (char) ('!' + random.nextInt(94));
            code[i + n + 1] = (char) (plain.charAt(i) - 122 - code[i]);
        }
        return Base64.getEncoder().encodeToString(new String(code).getBytes(StandardCharsets.UTF_8));
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return text.toString();
    }

    private static String hex(String algorithm, String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private interface Answer {
        /** The reply body, or null to refuse the request with HTTP 400. */
        String answer(Map<String, String> params) throws Exception;
    }

    /**
     * Reads the query and form fields, URL-decoded, and writes the answer as the body.
     */
    private static HttpHandler handler(final Answer answer) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                String form = exchange.getRequestURI().getRawQuery() + "&"
                        + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String body;
                try {
                    body = answer.answer(params);
                } catch (Exception e) {
                    body = null;
                }
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }
}
