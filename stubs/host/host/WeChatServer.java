/*
 * Stand-in for WeChat's OAuth server (https://api.weixin.qq.com, a sign-in service, not rebuilt):
 * HTTPS on 127.0.0.1:443 with the build's self-signed key, the JVM's trust store
 * (javax.net.ssl.trustStore), reached through stubs/hosts. It gives a token for a code that the
 * WeChat stand-in issued to this app, with the app's secret, once per code; the user info for that
 * token; WeChat's error JSON otherwise.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.opensdk.openapi.WXApi;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeChatServer {

    /** The WeChat user who logs in. */
    public static final String NICKNAME = "Tank Player";

    private static HttpsServer server;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    /** Starts the server, once per JVM, for the app with this id and secret. */
    public static synchronized void start(String appId, String secret) throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/sns/oauth2/access_token", exchange -> {
            Map<String, String> query = query(exchange);
            String code = query.get("code");
            if (!appId.equals(query.get("appid"))) {
                reply(exchange, error(40013, "invalid appid"));
            } else if (!secret.equals(query.get("secret"))) {
                reply(exchange, error(40125, "invalid appsecret"));
            } else if (!WXApi.isCode(appId, code) || !usedCodes.add(code)) {
                reply(exchange, error(40029, "invalid code"));
            } else {
                String token = UUID.randomUUID().toString();
                String openId = "o" + Integer.toHexString((appId + "/" + NICKNAME).hashCode());
                // Tokens are kept for the life of the JVM and never expire, although the answer
                // says expires_in 7200. WeChat's real tokens stop working after that many seconds.
                tokens.put(token, openId);
                reply(exchange, String.format("{\"access_token\":\"%s\",\"expires_in\":7200,\"refresh_token\":\"%s\","
                        + "\"openid\":\"%s\",\"scope\":\"snsapi_userinfo\"}", token, UUID.randomUUID(), openId));
            }
        });
        server.createContext("/sns/userinfo", exchange -> {
            Map<String, String> query = query(exchange);
            String openId = tokens.get(String.valueOf(query.get("access_token")));
            if (openId == null || !openId.equals(query.get("openid"))) {
                reply(exchange, error(40001, "invalid credential, access_token is invalid"));
            } else {
                // Every token gets the same fixed profile: the nickname NICKNAME, sex 0 and empty
                // province, city and picture. WeChat returns the signed-in user's own profile
                // instead.
                reply(exchange, String.format("{\"openid\":\"%s\",\"nickname\":\"%s\",\"sex\":0,\"province\":\"\","
                        + "\"city\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[]}", openId, NICKNAME));
            }
        });
        server.start();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        SdkServer.parse(exchange.getRequestURI().getRawQuery(), query);
        return query;
    }

    private static String error(int code, String message) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}";
    }

    private static void reply(HttpExchange exchange, String json) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        SdkServer.send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }
}
