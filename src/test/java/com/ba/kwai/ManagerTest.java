/*
 * Exercises the Kwai Manager module's JS methods under Robolectric. Tests install Kwai packages
 * with no activities, call a method with options and a recording callback, and inspect the package
 * and extras of the started intent. They answer as the Kwai app by opening the SDK callback
 * activities with a Bundle. Calls that reach the network use KwaiTokenServer or UtilTest's local
 * HttpServer. TestHost.settle then pumps the main looper until the expected number of results has
 * arrived.
 */
package com.ba.kwai;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ba.TestHost;
import com.ba.kwai.util.BitmapUtils;
import com.kwai.auth.KwaiAuthCallbackActivity;
import com.kwai.auth.KwaiTokenServer;
import com.kwai.opensdk.sdk.openapi.KwaiOpenApiCallbackActivity;
import com.sun.net.httpserver.HttpServer;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;

/** The Kwai module's calls (and NetUtil.getOpenId through sendAuth), as a uni-app page makes them. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    /**
     * The platform name "kwai" is expected to target this package, and "nebula" to target
     * com.kuaishou.nebula.
     */
    private static final String KWAI = "com.smile.gifmaker";
    private Manager m;
    private final TestHost.Calls c = new TestHost.Calls();

    @Before
    public void setUp() throws Exception {
        m = TestHost.module(Manager.class, TestHost.page());
    }

    /**
     * Single quotes are turned into double quotes so JSON can be written inline; values therefore
     * cannot contain an apostrophe.
     */
    private static JSONObject o(String json) {
        return JSON.parseObject(json.replace('\'', '"'));
    }

    private static void install(String pkg) {
        // Installs the package at API level 1, with signature bytes {1} and no activities.
        TestHost.install(pkg, 1, new byte[] {1});
    }

    /** The other app's answer: name, value (String or int) pairs. */
    private static Bundle answer(Object... kv) {
        Bundle b = new Bundle();
        // The arguments alternate name and value, so an odd count fails with an index error.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) {
                b.putInt((String) kv[i], (Integer) kv[i + 1]);
            } else {
                // Any value that is not an Integer is cast to String; any other type throws
                // ClassCastException.
                b.putString((String) kv[i], (String) kv[i + 1]);
            }
        }
        return b;
    }

    private JSONObject data() {
        return c.last().getJSONObject("data");
    }

    private byte[] icon() {
        // The default thumbnail the module is expected to send when none is given: the launcher
        // drawable encoded by BitmapUtils.getByte.
        return BitmapUtils.getByte(BitmapFactory.decodeResource(
                RuntimeEnvironment.getApplication().getResources(), R.drawable.kwai_ic_launcher));
    }

    @Test
    public void isAppInstalled() {
        install(KWAI);
        m.isAppInstalled(c);
        // Only the Kwai package is installed, so the nebula flag reads false.
        assertEquals(o("{'isInstalled':true,'isInstalledN':false}"), data());
    }

    @Test
    public void sendAuthSucceeds() {
        install(KWAI);
        m.sendAuth(o("{'state':'s1','platformArray':['kwai']}"), c);
        assertEquals("success", c.last().getString("msg"));
        Intent i = TestHost.nextStarted();
        assertEquals(KWAI, i.getPackage());
        assertEquals("s1", i.getStringExtra("state"));
        // errorCode 1 is the success answer here; the code and state are expected back in data.
        TestHost.open(KwaiAuthCallbackActivity.class, answer("errorCode", 1, "code", "c1", "state", "s1"));
        assertEquals(2, c.results.size());
        assertTrue(c.last().getBooleanValue("ok"));
        assertEquals("c1", data().getString("code"));
        assertEquals("s1", data().getString("state"));
    }

    @Test
    public void sendAuthFailsWithoutAppOnErrorAndCancel() {
        // With no app installed, sendAuth fails at once with errCode -1.
        m.sendAuth(null, c);
        assertFalse(c.last().getBooleanValue("ok"));
        assertEquals(-1, data().getIntValue("errCode"));
        install(KWAI);
        m.sendAuth(o("{'state':'s'}"), c);
        TestHost.open(KwaiAuthCallbackActivity.class, answer("errorCode", -5, "errorMsg", "no", "state", "s"));
        // A negative code, -5 here, is reported as an error, and its message is appended to
        // "sendAuth error :".
        assertEquals("sendAuth error :no", c.last().getString("msg"));
        assertEquals(o("{'state':'s','errCode':-5,'errMsg':'no'}"), data());
        m.sendAuth(null, c);
        // errorCode 0 is taken as a cancel and reported as not ok.
        TestHost.open(KwaiAuthCallbackActivity.class, answer("errorCode", 0));
        assertEquals("sendAuth cancel", c.last().getString("msg"));
        assertFalse(c.last().getBooleanValue("ok"));
    }

    @Test
    public void sendAuthGetsOpenIdThenAnswersOnMainThread() throws Exception {
        install(KWAI);
        // A one-slot array lets the anonymous callback record the thread it was called on.
        final Thread[] on = new Thread[1];
        TestHost.Calls k = new TestHost.Calls() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                on[0] = Thread.currentThread();
                super.invokeAndKeepAlive(data);
            }
        };
        KwaiTokenServer s = KwaiTokenServer.start();
        // Points NetUtil at the local token server; stop runs in finally so the port is freed even
        // when the test fails.
        System.setProperty("kwai.open.host", s.host);
        try {
            m.sendAuth(o("{'state':'s4','isGetOpenId':true}"), k);
            TestHost.open(KwaiAuthCallbackActivity.class, answer("errorCode", 1, "code", "c4", "state", "s4"));
            // The openId fetch runs off the main thread, so the looper is pumped for up to 10 s
            // until the second result arrives.
            assertTrue(TestHost.settle(() -> k.results.size() == 2));
        } finally {
            s.stop();
        }
        // Although the openId is fetched elsewhere, the final callback must run on the main
        // looper's thread.
        assertSame(Looper.getMainLooper().getThread(), on[0]);
        JSONObject d = k.last().getJSONObject("data");
        assertTrue(k.last().getBooleanValue("ok"));
        // The expected openId is whatever the token server derives from this app id and the code
        // c4.
        assertEquals(KwaiTokenServer.openId("YOUR_KWAI_APP_ID", "c4"), d.getString("openId"));
        assertEquals("c4", d.getString("code"));
        assertEquals("s4", d.getString("state"));
    }

    @Test
    public void listenerGetsAnswersUntilRemoved() {
        install(KWAI);
        m.initKwaiOpenAPI(o("{'platformArray':['kwai']}"), c);
        m.addKwaiAPIEventListerer(c);
        m.publishPicture(o("{'filePath':'/a.jpg'}"), c);
        // The sessionId is read from the request and echoed in the answer so that it matches the
        // pending request.
        String sid = TestHost.nextStarted().getStringExtra("sessionId");
        Bundle a = answer("errorCode", 1, "errorMsg", "ok", "transaction", "SinglePicturePublish", "sessionId", sid);
        TestHost.open(KwaiOpenApiCallbackActivity.class, a);
        assertEquals("onRespResult success", c.last().getString("msg"));
        assertEquals(o("{'errorCode':1,'errorMsg':'ok','transaction':'SinglePicturePublish','sessionId':'"
                + sid + "'}"), data());
        m.removeKwaiAPIEventListerer(c);
        // After removal, reopening the same answer must add no result.
        int n = c.results.size();
        TestHost.open(KwaiOpenApiCallbackActivity.class, a);
        assertEquals(n, c.results.size());
    }

    @Test
    public void openApiCallsBeforeInitFail() throws Exception {
        // Before initKwaiOpenAPI, each of these five calls answers once with ok false. The two URL
        // calls download first, hence the wait for five results.
        m.addKwaiAPIEventListerer(c);
        m.showProfile(null, c);
        m.shareMessage(null, c);
        HttpServer s = UtilTest.serve(UtilTest.png());
        try {
            m.shareMessage(o("{'fileUrl':'" + UtilTest.url(s, "/b.png") + "'}"), c);
            m.shareMessageToBuddy(o("{'fileUrl':'" + UtilTest.url(s, "/b.png") + "'}"), c);
            assertTrue(TestHost.settle(() -> c.results.size() == 5));
        } finally {
            s.stop(0);
        }
        for (JSONObject r : c.results) {
            assertFalse(r.getBooleanValue("ok"));
        }
    }

    @Test
    public void showProfileUsesLatestInitOnly() {
        install(KWAI);
        install("com.kuaishou.nebula");
        // With setNewTaskFlag false the request lacks FLAG_ACTIVITY_NEW_TASK; the second init,
        // which omits the option, sets it again.
        m.initKwaiOpenAPI(o("{'platformArray':['nebula'],'setNewTaskFlag':false}"), c);
        m.showProfile(o("{'targetOpenId':'f'}"), c);
        Intent i = TestHost.nextStarted();
        assertEquals("com.kuaishou.nebula", i.getPackage());
        assertEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The later init replaces the earlier one, so the platform moves from nebula to kwai.
        m.initKwaiOpenAPI(o("{'platformArray':['kwai']}"), c);
        m.showProfile(o("{'targetOpenId':'f'}"), c);
        i = TestHost.nextStarted();
        assertEquals(KWAI, i.getPackage());
        assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("ShowProfile", i.getStringExtra("command"));
        assertEquals("f", i.getStringExtra("targetOpenId"));
        assertEquals("success", c.last().getString("msg"));
    }

    @Test
    public void shareMessageThumbFromFileElseIcon() throws Exception {
        install(KWAI);
        m.initKwaiOpenAPI(null, c);
        File f = File.createTempFile("thumb", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[] {7, 8, 9});
        // The bytes of the file at filePath, 7 8 9, are what is sent, and the inline thumbData is
        // not used.
        m.shareMessage(o("{'title':'T','webpageUrl':'https://x','thumbData':'AQID','filePath':'" + f + "'}"), c);
        Intent i = TestHost.nextStarted();
        assertEquals("ShareMessage", i.getStringExtra("command"));
        assertEquals("T", i.getStringExtra("title"));
        assertEquals("https://x", i.getStringExtra("webpageUrl"));
        assertArrayEquals(new byte[] {7, 8, 9}, i.getByteArrayExtra("thumbData"));
        // With no thumbnail given, the launcher icon bytes are sent.
        m.shareMessage(o("{}"), c);
        assertArrayEquals(icon(), TestHost.nextStarted().getByteArrayExtra("thumbData"));
        assertTrue(c.last().getBooleanValue("ok"));
    }

    @Test
    public void shareMessageThumbFromUrl() throws Exception {
        install(KWAI);
        m.initKwaiOpenAPI(null, c);
        HttpServer s = UtilTest.serve(UtilTest.png());
        try {
            m.shareMessage(o("{'fileUrl':'" + UtilTest.url(s, "/p.png") + "'}"), c);
            // The image is fetched on another thread, so the looper is pumped until the second
            // result arrives.
            assertTrue(TestHost.settle(() -> c.results.size() == 2));
        } finally {
            s.stop(0);
        }
        byte[] t = TestHost.nextStarted().getByteArrayExtra("thumbData");
        UtilTest.assertRed3x2(BitmapFactory.decodeByteArray(t, 0, t.length));
        // A missing file on the server makes both share calls fail; results 2 and 3 are checked.
        m.shareMessage(o("{'fileUrl':'" + UtilTest.url(s, "/gone.png") + "'}"), c);
        m.shareMessageToBuddy(o("{'fileUrl':'" + UtilTest.url(s, "/gone.png") + "'}"), c);
        assertTrue(TestHost.settle(() -> c.results.size() == 4));
        assertFalse(c.results.get(2).getBooleanValue("ok") || c.last().getBooleanValue("ok"));
    }

    @Test
    public void shareMessageToBuddy() {
        install(KWAI);
        m.initKwaiOpenAPI(null, c);
        m.shareMessageToBuddy(o("{'openId':'me','targetOpenId':'f','title':'T'}"), c);
        Intent i = TestHost.nextStarted();
        assertEquals("ShareMessageToBuddy", i.getStringExtra("command"));
        assertEquals("me", i.getStringExtra("openId"));
        assertEquals("f", i.getStringExtra("targetOpenId"));
        assertEquals("T", i.getStringExtra("title"));
        // shareMessageToBuddy falls back to the same icon thumbnail.
        assertArrayEquals(icon(), i.getByteArrayExtra("thumbData"));
    }

    @Test
    public void eachPostShareMethodSendsItsRequest() throws Exception {
        install(KWAI);
        String[] js = {"publishPicture", "editPicture", "publishSingleVideo", "editSingleVideo",
            "clipSingleVideo", "clipMultiMedia", "aiCutMedias", "editMultiPicture"};
        String[] req = {"SinglePicturePublish", "SinglePictureEdit", "SingleVideoPublish", "SingleVideoEdit",
            "SingleVideoClip", "MultiMediaClip", "AICutMedias", "MultiPictureEdit"};
        for (int t = 0; t < js.length; t++) {
            Manager.class.getMethod(js[t], JSONObject.class, UniJSCallback.class).invoke(m, o("{}"), c);
            // Each JS method reports its request name followed by " success", and sends that name
            // as both command and transaction.
            assertEquals(req[t] + " success", c.last().getString("msg"));
            Intent i = TestHost.nextStarted();
            assertEquals(req[t], i.getStringExtra("command"));
            assertEquals(req[t], i.getStringExtra("transaction"));
        }
        // An unmapped reqType, 9, still sends a SinglePicturePublish command. The transaction is
        // empty and the message is just " success".
        m.sendReq(o("{'reqType':9}"), c);
        assertEquals(" success", c.last().getString("msg"));
        Intent i = TestHost.nextStarted();
        assertEquals("SinglePicturePublish", i.getStringExtra("command"));
        assertEquals("", i.getStringExtra("transaction"));
    }

    @Test
    public void sendReqAssetsPlcAndFields() {
        install(KWAI);
        m.publishSingleVideo(o("{'multiMediaAssets':['a','b'],'filePath':'c','cover':'cv','tags':'#t',"
                + "'thirdExtraEdit':'x','plcTitle':'T','plcMpAppId':'A','plcMpPath':'P'}"), c);
        Intent i = TestHost.nextStarted();
        // filePath is appended after multiMediaAssets: ['a','b'] plus 'c' gives [a, b, c].
        assertEquals(Arrays.asList("a", "b", "c"), i.getStringArrayListExtra("multiMediaAssets"));
        assertEquals("cv", i.getStringExtra("cover"));
        // Several option names are renamed on the way: tags becomes tag, thirdExtraEdit becomes
        // thirdExtraInfo, plcMpAppId becomes plcAppId, and plcMpPath becomes plcPath.
        assertEquals("#t", i.getStringExtra("tag"));
        assertEquals("x", i.getStringExtra("thirdExtraInfo"));
        assertEquals("T", i.getStringExtra("plcTitle"));
        assertEquals("A", i.getStringExtra("plcAppId"));
        assertEquals("P", i.getStringExtra("plcPath"));
        // Without plcMpPath the plc extras are dropped.
        m.publishPicture(o("{'plcTitle':'T','plcMpAppId':'A'}"), c);
        assertFalse(TestHost.nextStarted().hasExtra("plcTitle"));
        // aiCutMedias sends no plc extras even when all three are given.
        m.aiCutMedias(o("{'plcTitle':'T','plcMpAppId':'A','plcMpPath':'P'}"), c);
        assertFalse(TestHost.nextStarted().hasExtra("plcTitle"));
    }

    @Test
    public void editMultiPictureNeedsSupportingApp() {
        m.initKwaiOpenAPI(null, c);
        // No app is installed, so the call fails, reports the support flag as false and starts
        // nothing.
        m.editMultiPicture(o("{'multiMediaAssets':['a']}"), c);
        assertFalse(c.last().getBooleanValue("ok"));
        assertEquals(o("{'isAppSupportEditMultiPicture':false}"), data());
        assertNull(TestHost.nextStarted());
    }
}
