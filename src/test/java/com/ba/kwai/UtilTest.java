/*
 * Exercises BitmapUtils, NetUtil.getOpenId and the Manager outline helpers under Robolectric. PNG
 * bytes come from png(), and assertRed3x2 checks any decoded result. The network test serves those
 * bytes from a local HttpServer with both a fixed length and chunked encoding, then repeats a
 * request after the server has stopped. The openId test sets the kwai.open.host system property to
 * a local KwaiTokenServer and flips MockHelper's static test flags. Those flags are restored in
 * finally so later tests see the defaults.
 */
package com.ba.kwai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.system.ErrnoException;

import com.alibaba.fastjson.JSONObject;
import com.ba.TestHost;
import com.ba.kwai.util.BitmapUtils;
import com.ba.kwai.util.MockHelper;
import com.ba.kwai.util.NetUtil;
import com.kwai.auth.KwaiTokenServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

import static org.junit.Assert.*;

/** BitmapUtils, the ErrnoException outline helpers, NetUtil's rules (its openId: ManagerTest, through sendAuth). */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /** A red 3x2 PNG. */
    static byte[] png() {
        // ARGB_8888 keeps full alpha, so the red pixel reads back exactly as Color.RED after the
        // PNG round trip.
        Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return BitmapUtils.getByte(b);
    }

    static void assertRed3x2(Bitmap b) {
        assertEquals(3, b.getWidth());
        assertEquals(2, b.getHeight());
        // (2, 1) is the last pixel of a 3x2 image, so the check shows eraseColor filled up to the
        // far corner.
        assertEquals(Color.RED, b.getPixel(2, 1));
    }

    /** Serves body on 127.0.0.1; under /c without a length (chunked). */
    static HttpServer serve(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one. A
        // backlog of 0 uses the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            // A length of 0 tells HttpServer to use chunked transfer encoding, so /c carries no
            // Content-Length. Every other path sends the exact body length.
            x.sendResponseHeaders(200, x.getRequestURI().getPath().equals("/c") ? 0 : body.length);
            x.getResponseBody().write(body);
            // Closing the exchange ends the response; for /c this writes the final chunk.
            x.close();
        });
        s.start();
        return s;
    }

    static String url(HttpServer s, String path) {
        // The port is read back from the server because it was chosen at bind time.
        return "http://127.0.0.1:" + s.getAddress().getPort() + path;
    }

    @Test
    public void getByteEncodesPng() {
        byte[] p = png();
        // 0x89 is the first byte of the PNG signature, which shows getByte produced PNG rather
        // than another format.
        assertEquals((byte) 0x89, p[0]);
        assertRed3x2(BitmapFactory.decodeByteArray(p, 0, p.length));
    }

    @Test
    public void getBitmapFromNetWithAndWithoutLengthElseNull() throws Exception {
        HttpServer s = serve(png());
        try {
            assertRed3x2(BitmapUtils.getBitmapFromNet(url(s, "/p")));
            // Passing for /c shows getBitmapFromNet does not depend on a Content-Length header.
            assertRed3x2(BitmapUtils.getBitmapFromNet(url(s, "/c")));
        } finally {
            s.stop(0);
        }
        // The server is already stopped, so the connection fails and getBitmapFromNet must return
        // null rather than throw.
        assertNull(BitmapUtils.getBitmapFromNet(url(s, "/p")));
    }

    @Test
    public void getOpenIdEmptyCodeGivesNullAndTestModeSwapsCredentials() throws Exception {
        KwaiTokenServer s = KwaiTokenServer.start();
        System.setProperty("kwai.open.host", s.host);
        try {
            TestHost.Calls c = new TestHost.Calls();
            JSONObject data = new JSONObject();
            NetUtil.getOpenId("app", "", "", c, data);
            // The callback result is checked only after c.results holds exactly one entry.
            assertTrue(TestHost.settle(() -> c.results.size() == 1));
            assertFalse(c.last().getBooleanValue("ok"));
            assertTrue(data.containsKey("openId"));
            // containsKey plus a null value shows the key is written with null, not left out.
            assertNull(data.get("openId"));
            MockHelper.isTest = true;
            MockHelper.mAppIdTest = "test-app";
            // The expected value is built from "test-app", not the "app" that is passed in, so it
            // matches only if test mode replaces the app id.
            assertEquals(KwaiTokenServer.openId("test-app", "c"), NetUtil.getOpenIdByNetwork("app", "", "c"));
        } finally {
            MockHelper.isTest = false;
            MockHelper.mAppIdTest = "";
            s.stop();
        }
    }

    @Test
    public void outlineForwardsErrnoException() {
        ErrnoException e = new ErrnoException("open", 2);
        assertEquals(2, Manager$$ExternalSyntheticApiModelOutline0.m(e));
        assertEquals(e.getMessage(), Manager$$ExternalSyntheticApiModelOutline0.m$1(e));
        assertEquals(e.toString(), Manager$$ExternalSyntheticApiModelOutline0.m_4(e));
        // Message and toString differ, so the two previous assertions cannot both pass if the
        // helpers returned the same accessor.
        assertNotEquals(e.getMessage(), e.toString());
    }
}
