/* Stand-in for the Kwai open platform's token endpoint (part of a sign-in service, which no machine here reaches):
   a plain HTTP server on 127.0.0.1 whose GET /oauth2/access_token answers an open_id derived from app_id and code.
   It checks no secret. Point NetUtil at it with the system property kwai.open.host = host. */
package com.kwai.auth;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class KwaiTokenServer {
    /** The base URL, http://127.0.0.1:PORT. */
    public final String host;
    private final HttpServer server;

    private KwaiTokenServer(HttpServer server) {
        this.server = server;
        this.host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Binds a free port on 127.0.0.1 and returns the server running. */
    public static KwaiTokenServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth2/access_token", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String appId = query.get("app_id");
            String code = query.get("code");
            String json;
            if ("code".equals(query.get("grant_type")) && appId != null && !appId.isEmpty()
                    && code != null && !code.isEmpty()) {
                json = "{\"result\":1,\"open_id\":\"" + openId(appId, code) + "\"}";
            } else {
                json = "{\"result\":100200100,\"error\":\"invalid_request\","
                        + "\"error_msg\":\"grant_type code with app_id and code required\"}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return new KwaiTokenServer(server);
    }

    /** The openId it answers for this app and code: the first 32 hex digits of SHA-256 over "appId:code". */
    public static String openId(String appId, String code) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appId + ":" + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
