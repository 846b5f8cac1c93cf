/* Stand-in for the Kwai SDK (no registry serves it): a plain HTTP GET. */
package com.kwai.opensdk.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtil {
    /** GETs url (params added to its query, headers set on the request); the body, or null when it fails. */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
