/*
 * Drives the Douyin Manager module under Robolectric the way a uni-app page and the Douyin app
 * would. Each test first installs a fake Douyin package through ready, which also runs init. It
 * then calls a JS method with options parsed from JSON and a recording Calls callback, and pops
 * the Intent the module started to check its extras. Where a reply matters, the test opens
 * DouYinEntryActivity with result extras as Douyin would. The assertions cover both the immediate
 * ok/msg result and the later data object built from the reply.
 */
package com.ba.aweme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ba.TestHost;
import com.ba.TestHost.Calls;
import com.ba.aweme.douyinapi.DouYinEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    /**
     * started() compares component class names against this prefix, so each activity is expected
     * under this package.
     */
    static final String AWEME = "com.ss.android.ugc.aweme";
    /**
     * Each name is appended to AWEME with a dot to form the installed activity's class name.
     */
    static final String[] ACTIVITIES = {"openauthorize.AuthEntryActivity", "share.SystemShareActivity",
            "openshare.ShareToContactsActivity", "opensdk.OpenCameraActivity", "openability.CommonAbilityActivity"};

    Manager manager;
    /**
     * JUnit builds a new test object for each test, so every test starts with an empty results
     * list.
     */
    Calls calls = new Calls();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own page Activity, and the module is created with it as its SDK
        // instance.
        manager = TestHost.module(Manager.class, TestHost.page());
    }

    /** The phone has the Douyin app at that API level, and init has run. */
    void ready(int api) {
        // The API level is written into every activity's meta data.
        // mixShareNeedsAnAppThatSupportsIt flips support by installing at level 1 and then level
        // 8.
        TestHost.install(AWEME, api, new byte[] {1}, ACTIVITIES);
        // Init answers into a throwaway Calls, so the test's own list holds only what later calls
        // deliver.
        manager.init(JSON.parseObject("{\"clientkey\":\"ck\"}"), new Calls());
    }

    /** The app's request, started at its activity: its extras. */
    static Bundle started(String activity) {
        // Each call pops one intent from the started queue. If nothing was started it returns
        // null, and the next line fails with a NullPointerException.
        Intent intent = TestHost.nextStarted();
        assertEquals(AWEME + "." + activity, intent.getComponent().getClassName());
        return intent.getExtras();
    }

    /** The Douyin app answers through DouYinEntryActivity. */
    static Activity reply(int type, int errorCode, String state) {
        Bundle extras = new Bundle();
        extras.putInt(TYPE, type);
        extras.putInt(ERROR_CODE, errorCode);
        extras.putString(STATE, state);
        // A fixed sub error code of 7 lets tests see that the value passes through into the
        // result's subErrorCode.
        extras.putInt(SUB_ERROR_CODE, 7);
        return TestHost.open(DouYinEntryActivity.class, extras);
    }

    static JSONObject options(String json) {
        return JSON.parseObject(json);
    }

    @Test
    public void initNeedsClientKey() {
        // The three inits are recorded in order: the empty clientkey fails with a message at index
        // 0, null options fail at index 1, and a real key succeeds last.
        manager.init(options("{\"clientkey\":\"\"}"), calls);
        manager.init(null, calls);
        manager.init(options("{\"clientkey\":\"ck\"}"), calls);
        assertEquals("clientkey is null", calls.results.get(0).getString("msg"));
        assertFalse(calls.results.get(1).getBooleanValue("ok"));
        assertTrue(calls.last().getBooleanValue("ok"));
    }

    @Test
    public void sendAuthOpensWebSignInThenDeliversTheReply() {
        ready(8);
        // Only scope 1 is passed; the test expects the module to fill OPTIONAL_SCOPE0 with
        // "mobile" itself.
        manager.sendAuth(options("{\"state\":\"s1\",\"optionalScope1\":\"friends\"}"), calls);
        Intent web = TestHost.nextStarted();
        // Even with AuthEntryActivity installed at level 8, the request is expected at the SDK's
        // web authorize activity.
        assertEquals("com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity", web.getComponent().getClassName());
        assertEquals("mobile", web.getStringExtra(OPTIONAL_SCOPE0));
        assertEquals("friends", web.getStringExtra(OPTIONAL_SCOPE1));
        assertEquals("ck", web.getStringExtra(CLIENT_KEY));

        Bundle extras = new Bundle();
        // TYPE 2 marks the reply as an authorization response; the extra bundle carries the host
        // app name.
        extras.putInt(TYPE, 2);
        extras.putString(AUTH_CODE, "code1");
        extras.putString(STATE, "s1");
        extras.putString(GRANTED_PERMISSIONS, "user_info");
        Bundle hostApp = new Bundle();
        hostApp.putString("aweme_auth_host_app", "aweme");
        extras.putBundle(EXTRA, hostApp);
        // The entry activity must finish itself once it has handed the reply on.
        assertTrue(TestHost.open(DouYinEntryActivity.class, extras).isFinishing());
        JSONObject data = calls.last().getJSONObject("data");
        assertEquals("code1", data.getString("authCode"));
        assertEquals("s1", data.getString("state"));
        assertEquals("user_info", data.getString("grantedPermissions"));
        // The nested EXTRA bundle is flattened to its single string value in the JS data.
        assertEquals("aweme", data.getString("extra"));
        // Two results: sendAuth's immediate answer plus the one built from the reply.
        assertEquals(2, calls.results.size());
        // After an auth reply the entry activity is expected to reopen the uni-app entry activity.
        assertEquals("io.dcloud.PandoraEntry", TestHost.nextStarted().getComponent().getClassName());
        // A reply of type 10, which has no matching request here, still finishes the activity.
        assertTrue(reply(10, 0, null).isFinishing());
    }

    @Test
    public void shareImageSendsPathsTagsStateAndCardThenTheReply() {
        ready(8);
        manager.shareImage(options("{\"imagePaths\":[\"file:///sdcard/a.jpg\",\"file://host/b.jpg\"],"
                + "\"hashTagList\":[\"tag\"],\"state\":\"s2\",\"appTitle\":\"t\",\"discription\":\"d\",\"appId\":\"id\"}"),
                calls);
        Bundle extras = started("share.SystemShareActivity");
        assertEquals(Arrays.asList("/sdcard/a.jpg", "file://host/b.jpg"), extras.getStringArrayList(MEDIA_PATHS));
        assertEquals("ImageObject", extras.getString(MEDIA_TYPE));
        assertEquals(Arrays.asList("tag"), extras.getStringArrayList(HASHTAGS));
        assertEquals("s2", extras.getString(STATE));
        // appTitle, discription and appId together produce the card; appId travels as
        // MICRO_APP_ID.
        assertEquals("id", extras.getString(MICRO_APP_ID));
        assertTrue(calls.last().getBooleanValue("ok"));

        // Type 4 is the share reply. Its error code -2, sub code 7 and state s2 must all reach the
        // callback's data.
        reply(4, -2, "s2");
        JSONObject data = calls.last().getJSONObject("data");
        assertEquals(-2, data.getIntValue("errorCode"));
        assertEquals(7, data.getIntValue("subErrorCode"));
        assertEquals("s2", data.getString("state"));

        // An empty path list is refused before anything is started.
        manager.shareImage(options("{\"imagePaths\":[]}"), calls);
        assertEquals("imagePaths is empty", calls.last().getString("msg"));
    }

    @Test
    public void shareImageNSendsAnAlbumWithoutAnIncompleteCard() {
        ready(8);
        manager.shareImageN(options("{\"imagePaths\":[\"/a.jpg\"],\"isImageAlbum\":true,\"appTitle\":\"t\","
                + "\"discription\":\"d\"}"), calls);
        Bundle extras = started("share.SystemShareActivity");
        assertEquals("ImageAlbumObject", extras.getString(MEDIA_TYPE));
        assertTrue(extras.getBoolean(IMAGE_ALBUM));
        // Here appId is missing, so no card extras are sent at all, even though a title and
        // description were given.
        assertFalse(extras.containsKey(MICRO_APP_TITLE));
        assertTrue(calls.last().getBooleanValue("ok"));
    }

    @Test
    public void shareVideoSendsVideoPaths() {
        ready(8);
        manager.shareVideo(options("{\"videoPaths\":[\"file:///v.mp4\"]}"), calls);
        Bundle extras = started("share.SystemShareActivity");
        assertEquals("VideoObject", extras.getString(MEDIA_TYPE));
        assertEquals(Arrays.asList("/v.mp4"), extras.getStringArrayList(MEDIA_PATHS));
        assertTrue(calls.last().getBooleanValue("ok"));
    }

    @Test
    public void mixShareNeedsAnAppThatSupportsIt() {
        // At API level 1 the installed app counts as not supporting mix share, so shareMix fails
        // without starting anything.
        ready(1);
        manager.isAppSupportMixShare(calls);
        assertFalse(calls.last().getJSONObject("data").getBooleanValue("isSupport"));
        manager.shareMix(options("{\"mixPaths\":[\"/a.jpg\"]}"), calls);
        assertFalse(calls.last().getBooleanValue("ok"));

        // Reinstalling at level 8 replaces the package and reruns init, which turns support on.
        ready(8);
        manager.isAppSupportMixShare(calls);
        assertTrue(calls.last().getJSONObject("data").getBooleanValue("isSupport"));
        // One image and one video path together are sent as a MixObject.
        manager.shareMix(options("{\"mixPaths\":[\"/a.jpg\",\"/v.mp4\"]}"), calls);
        assertEquals("MixObject", started("share.SystemShareActivity").getString(MEDIA_TYPE));
        assertTrue(calls.last().getBooleanValue("ok"));
    }

    @Test
    public void shareToContactsSendsImagesThenTheReply() {
        ready(8);
        manager.shareToContacts(options("{\"imagePaths\":[\"/a.jpg\"],\"state\":\"s3\"}"), calls);
        Bundle extras = started("openshare.ShareToContactsActivity");
        assertEquals(Arrays.asList("/a.jpg"), extras.getStringArrayList(MEDIA_PATHS));
        // The contacts request carries TYPE 7, and its reply comes back as type 8.
        assertEquals(7, extras.getInt(TYPE));
        assertTrue(calls.last().getBooleanValue("ok"));
        reply(8, 0, null);
        assertEquals(0, calls.last().getJSONObject("data").getIntValue("errorCode"));
        // The reply adds exactly one result to the immediate one.
        assertEquals(2, calls.results.size());
    }

    @Test
    public void shareToContactsHtmlSendsThePage() {
        ready(8);
        manager.shareToContactsHtml(options("{\"html\":\"<p>\",\"title\":\"t\",\"discription\":\"d\","
                + "\"thumbUrl\":\"u\"}"), calls);
        Bundle extras = started("openshare.ShareToContactsActivity");
        assertEquals("<p>", extras.getString(HTML));
        assertEquals("d", extras.getString(HTML_DESC));
        assertEquals("u", extras.getString(HTML_THUMB));
        assertTrue(calls.last().getBooleanValue("ok"));
    }

    @Test
    public void openRecordPageThenTheReply() {
        // ready has not run, so no Douyin app is installed and the record page is refused.
        manager.openRecordPage(options("{}"), calls);
        assertEquals("isSupport is false", calls.last().getString("msg"));

        ready(8);
        manager.openRecordPage(options("{\"hashTagList\":[\"cam\"],\"state\":\"s4\",\"appTitle\":\"t\","
                + "\"discription\":\"d\",\"appId\":\"id\"}"), calls);
        Bundle extras = started("opensdk.OpenCameraActivity");
        assertEquals("s4", extras.getString(STATE));
        assertEquals("id", extras.getString(MICRO_APP_ID));
        // Type 6 is the record reply, and its -1 error code is passed on as is.
        reply(6, -1, null);
        assertEquals(-1, calls.last().getJSONObject("data").getIntValue("errorCode"));
    }

    @Test
    public void chooseSysImageDeniedAnswersCodeOne() {
        // No storage permission is granted, so the call answers ok at once and waits for the
        // permission result.
        manager.chooseSysImage(calls);
        assertTrue(calls.last().getBooleanValue("ok"));
        // The permission names are left null; one denied grant among the results is enough for
        // code 1.
        manager.onRequestPermissionsResult(Manager.REQUEST_CODE_IMAGE, new String[2],
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, calls.last().getJSONObject("data").getIntValue("code"));
    }

    @Test
    public void chooseSysVideoPicksAPath() {
        // Granting the read permission first makes the pick intent the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        manager.chooseSysVideo(calls);
        Intent pick = TestHost.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        manager.onActivityResult(Manager.REQUEST_CODE_VIDEO, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/v.mp4")));
        JSONObject data = calls.last().getJSONObject("data");
        assertEquals(0, data.getIntValue("code"));
        assertEquals("/sdcard/v.mp4", data.getString("path"));
        manager.onActivityResult(Manager.REQUEST_CODE_VIDEO, Activity.RESULT_CANCELED, null);
        // After the cancelled result with null data, the test expects exactly two callbacks in
        // total.
        assertEquals(2, calls.results.size());
    }

    @Test
    public void initSubscribesOnceAndTheLastShareGetsTheReply() {
        ready(8);
        // Together with ready, init runs twice here. If each run subscribed again, the reply would
        // arrive twice and calls would hold three results.
        manager.init(options("{\"clientkey\":\"ck\"}"), new Calls());
        Calls first = new Calls();
        manager.shareImage(options("{\"imagePaths\":[\"/a.jpg\"]}"), first);
        manager.shareVideo(options("{\"videoPaths\":[\"/v.mp4\"]}"), calls);
        reply(4, 0, "s5");
        // The earlier share keeps only its immediate answer; the reply goes to the callback of the
        // last share.
        assertEquals(1, first.results.size());
        assertEquals(2, calls.results.size());
        // The immediate answer from shareVideo has no data object; only the reply carries data.
        assertNull(calls.results.get(0).getJSONObject("data"));
    }
}
