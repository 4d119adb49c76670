/*
 * Stand-in for the ad SDK's own server (http://sspapi.example and http://adtest.example/sspmiddleservice,
 * pointed at 127.0.0.1:80 by stubs/hosts). It answers from stubs/sdk-server/data.json: the strategy for
 * a code id (the "p" parameter decrypted and the "ret" answer encrypted with the SDK's CryptoUtil; a
 * strategy given there as a string goes out as it is, as a cut-off answer would), the
 * third-party id mappings, the SDK's own ads, the feed-cache uploads, and the files in
 * stubs/sdk-server/files (a Range request gets the rest of a file; files go out in pieces, as a slow
 * network sends them). Reports and tracking requests are answered plainly and kept for the tests.
 */
package host;

import com.jalvorix.ad.sdk.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class SdkServer {

    static final File DIR = new File("stubs/sdk-server");
    private static HttpServer server;

    /** Starts the server once; a port already taken means it is running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", SdkServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Every request received (its path as "path" and its parameters), kept JVM-wide. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> received() {
        return (List<Map<String, String>>) System.getProperties()
                .computeIfAbsent("sdk-server.received", k -> new CopyOnWriteArrayList<Map<String, String>>());
    }

    /** The requests received at path whose parameter key has value. */
    public static List<Map<String, String>> received(String path, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : received()) {
            if (path.equals(request.get("path")) && value.equals(request.get(key))) {
                found.add(request);
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/sspmiddleservice", "");
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            params.put("path", path);
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                params.put("range", range);
            }
            received().add(params);
            System.out.println("[sdk-server] " + path + " " + params);
            if (path.startsWith("/files/")) {
                File file = new File(DIR, path);
                if (!file.isFile()) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                // a Range request ("bytes=N-") gets the rest of the file from N
                byte[] body = Files.readAllBytes(file.toPath());
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                if (range != null) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                }
                sendInPieces(exchange, range == null ? 200 : 206, Arrays.copyOfRange(body, from, body.length));
                return;
            }
            send(exchange, 200, answer(path, params).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static JSONObject answer(String path, Map<String, String> params) throws Exception {
        String codeId = params.get("codeid");
        JSONObject answer = status(20000, "ok");
        switch (path) {
            case "/v2/ad/data":
                new JSONObject(CryptoUtil.decrypt(params.get("p")));
                if ("k2".equals(params.get("k"))) {
                    Object strategy = data("strategies").opt(String.valueOf(codeId));
                    if (strategy == null) {
                        return status(40004, "广告位不存在");
                    }
                    answer.put("ret", CryptoUtil.encrypt(strategy.toString()));
                }
                return answer;
            case "/ad/adsForThirdSDK":
                JSONObject mappings = data("mappings").optJSONObject(String.valueOf(codeId));
                JSONObject mapping = mappings == null ? null : mappings.optJSONObject(String.valueOf(params.get("channel")));
                return mapping == null ? status(40004, "渠道映射不存在") : answer.put("data", mapping);
            case "/ad/v2/ads":
                JSONObject ads = data("ads").optJSONObject(String.valueOf(codeId));
                return ads == null ? status(40004, "无广告") : answer.put("data", ads);
            case "/ad/channelAds":
                JSONArray items = new JSONArray();
                int count = new JSONArray(params.get("ads")).length();
                for (int i = 0; i < count; i++) {
                    items.put(String.valueOf(i));
                }
                return answer.put("data", new JSONObject().put("items", items));
            default:
                return answer;
        }
    }

    /** One section of the data file. */
    private static JSONObject data(String section) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8))
                .getJSONObject(section);
    }

    private static JSONObject status(int code, String msg) throws Exception {
        return new JSONObject().put("status", new JSONObject().put("code", code).put("msg", msg));
    }

    /** Adds the pairs of a query or form to params (also WeChatServer's). */
    static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Sends a file 2 KB at a time, 100 ms apart, as a slow network would: a download can stop midway. */
    private static void sendInPieces(HttpExchange exchange, int code, byte[] body) throws Exception {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < body.length; i += 2048) {
                if (i > 0) {
                    Thread.sleep(100);
                }
                out.write(body, i, Math.min(2048, body.length - i));
                out.flush();
            }
        }
    }

    /** Sends the whole body at once (also WeChatServer's). */
    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
