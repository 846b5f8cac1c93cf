/*
 * Robolectric tests for DouYinOpenApiImpl, built through DouYinOpenApiFactory with client key "ck"
 * on a host page from TestHost. TestHost.install fakes an installed app from a package name, an
 * API level, signature bytes and the remote activities. TestHost.nextStarted returns the next
 * intent the page launched, which the tests use to see which app or web page was chosen. The
 * handleIntent tests route intents into a recording handler and compare the order of the callbacks
 * it received.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ba.TestHost;
import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bytedance.sdk.open.aweme.CommonConstants.TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DouYinOpenApiImplTest {
    static final String MAIN = "com.ss.android.ugc.aweme";
    static final String LITE = "com.ss.android.ugc.aweme.lite";
    /**
     * Activity names are relative to the package; BaseCheckHelperImpl joins them to the package
     * name, so installs must list them for the API level checks to find metadata.
     */
    static final String[] ACTIVITIES = {"openauthorize.AuthEntryActivity", "share.SystemShareActivity",
            "openshare.ShareToContactsActivity", "opensdk.OpenCameraActivity", "openability.CommonAbilityActivity"};

    Activity page;
    /** What handleIntent handed on: "req 1", "resp 2", "error". */
    final List<String> handled = new ArrayList<>();
    /**
     * Records only the request or response type, so a test can compare the whole callback sequence
     * as one list.
     */
    final IApiEventHandler handler = new IApiEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            handled.add("req " + req.getType());
        }

        @Override
        public void onResp(BaseResp resp) {
            handled.add("resp " + resp.getType());
        }

        @Override
        public void onErrorIntent(Intent intent) {
            handled.add("error");
        }
    };

    @Before
    public void setUp() {
        page = TestHost.page();
        // The factory is initialized before each test so that create has a client key to put into
        // launched intents.
        DouYinOpenApiFactory.init(new DouYinOpenConfig("ck"));
    }

    DouYinOpenApiImpl api() {
        return (DouYinOpenApiImpl) DouYinOpenApiFactory.create(page);
    }

    static Share.Request share() {
        Share.Request request = new Share.Request();
        request.mMediaContent = new com.bytedance.sdk.open.aweme.base.MediaContent();
        com.bytedance.sdk.open.aweme.base.ImageObject image = new com.bytedance.sdk.open.aweme.base.ImageObject();
        image.mImagePaths = new ArrayList<>(Arrays.asList("/a.jpg"));
        request.mMediaContent.mMediaObject = image;
        return request;
    }

    @Test
    public void openCommonStartsTheMainAppsCommonAbility() {
        CommonAbility.Request request = new CommonAbility.Request();
        request.commonType = 3;
        // No app is installed yet, so opening fails.
        assertFalse(api().openCommon(request));
        TestHost.install(LITE, 8, new byte[] {1}, ACTIVITIES);
        // Only the lite app is installed, and at level 8 it still does not count: common ability
        // is looked for in the main app alone.
        assertFalse(api().openCommon(request));
        assertFalse(api().openCommon(null));

        TestHost.install(MAIN, 8, new byte[] {1}, ACTIVITIES);
        assertTrue(api().openCommon(request));
        Intent intent = TestHost.nextStarted();
        assertEquals(MAIN + ".openability.CommonAbilityActivity", intent.getComponent().getClassName());
        // The extra carries the commonType of 3 set above, and the default of 0 would show it was
        // missing.
        assertEquals(3, intent.getIntExtra(CommonConstants.COMMON_TYPE, 0));
        assertEquals("ck", intent.getStringExtra(CommonConstants.CLIENT_KEY));
    }

    @Test
    public void handleIntentRoutesEveryType() {
        DouYinOpenApiImpl api = api();
        // Types 1 to 10 alternate: the expected list shows odd types arrive as requests and even
        // types as responses.
        for (int type = 1; type <= 10; type++) {
            Bundle extras = new Bundle();
            extras.putInt(TYPE, type);
            assertTrue(api.handleIntent(new Intent().putExtras(extras), handler));
        }
        assertEquals(Arrays.asList("req 1", "resp 2", "req 3", "resp 4", "req 5", "resp 6", "req 7", "resp 8",
                "req 9", "resp 10"), handled);
    }

    @Test
    public void handleIntentEdges() {
        DouYinOpenApiImpl api = api();
        // A null handler yields false and records nothing, so no "error" entry comes from this
        // call.
        assertFalse(api.handleIntent(new Intent(), null));
        assertFalse(api.handleIntent(null, handler));
        // This call and the null intent above each record an "error" entry, giving the two
        // expected entries.
        assertFalse(api.handleIntent(new Intent(), handler));
        assertEquals(Arrays.asList("error", "error"), handled);
        handled.clear();

        // The "_aweme_open_sdk_params_type" key is also read as the type, so 4 is delivered as a
        // response.
        assertTrue(api.handleIntent(new Intent().putExtra("_aweme_open_sdk_params_type", 4), handler));
        assertFalse(api.handleIntent(new Intent().putExtra(TYPE, 11), handler));
        assertFalse(api.handleIntent(new Intent().putExtra("other", 1), handler));
        assertEquals(Arrays.asList("resp 4"), handled);
    }

    @Test
    public void authorizeFallsBackToTheWebWithoutASignedApp() {
        assertFalse(api().authorize(null));
        TestHost.install(MAIN, 8, new byte[] {1}, ACTIVITIES);
        TestHost.install(LITE, 8, new byte[] {2}, ACTIVITIES);
        // Both apps declare level 8, but neither set of signature bytes passes validateSign, so
        // authorization in the app is refused.
        assertFalse(api().isAppSupportAuthorization());
        assertTrue(api().authorize(new com.bytedance.sdk.open.aweme.authorize.model.Authorization.Request()));
        // With no signed app, authorize starts the web sign-in page instead of an app activity.
        assertEquals("com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity",
                TestHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareGoesToTheMainAppFirstThenTheLiteApp() {
        assertFalse(api().share(share()));
        assertNull(TestHost.nextStarted());

        TestHost.install(LITE, 1, new byte[] {1}, ACTIVITIES);
        // Level 1 meets the share level, so share support is reported. isAppInstalled stays false
        // because it looks only at the main app.
        assertTrue(api().isAppSupportShare());
        assertFalse(api().isAppInstalled());
        assertTrue(api().share(share()));
        assertEquals(LITE, TestHost.nextStarted().getComponent().getPackageName());
        assertFalse(api().share(new Share.Request()));

        // Once both apps are installed, share targets the main package.
        TestHost.install(MAIN, 1, new byte[] {1}, ACTIVITIES);
        assertTrue(api().share(share()));
        assertEquals(MAIN, TestHost.nextStarted().getComponent().getPackageName());
    }

    @Test
    public void supportChecksAskBothAppsButCommonAbilityOnlyTheMainApp() {
        TestHost.install(LITE, 8, new byte[] {1}, ACTIVITIES);
        DouYinOpenApiImpl api = api();
        assertTrue(api.isAppSupportShareToContacts() && api.isAppSupportShareToPublish() && api.isSupportOpenRecordPage()
                && api.isShareSupportFileProvider() && api.isSupportSwitchAccount() && api.isAppSupportMixShare());
        // Level 8 on the lite app satisfies every other check, yet common ability consults the
        // main app only, which is absent.
        assertFalse(api.isSupportCommonAbility(1));
        TestHost.install(LITE, 2, new byte[] {1}, ACTIVITIES);
        assertFalse(api.isAppSupportShareToContacts() || api.isAppSupportShareToPublish()
                || api.isShareSupportFileProvider() || api.isSupportSwitchAccount());
        // At level 2 the four checks above fail, so they need a level above 2, while the record
        // page needs 2 or less.
        assertTrue(api.isSupportOpenRecordPage());
    }

    @Test
    public void checkApiSupportKnowsTypesOneToFive() {
        TestHost.install(MAIN, 8, new byte[] {1}, ACTIVITIES);
        DouYinOpenApiImpl api = api();
        assertTrue(api.isSupportApi(5, 1));
        assertFalse(api.isSupportApi(0, 1));
        assertFalse(api.isSupportApi(6, 1));
        // Type 9 falls outside the known range 1 to 5, so AUTO does not make it supported.
        assertFalse(api.checkApiSupport(9, 1, CommonConstants.InvokeStrategy.AUTO));
    }

    @Test
    public void checkHelperSupportRules() {
        TestHost.install(MAIN, 3, new byte[] {1}, ACTIVITIES);
        DouYinCheckHelper helper = new DouYinCheckHelper(page);
        // type 1 needs the app's signature
        assertTrue(helper.isSupportApi(3, 3));
        assertFalse(helper.isSupportApi(1, 1));
        // type 2: 10003, 10007 and 10008 are checked on the auth entry less 10000, others on the share page
        assertTrue(helper.isSupportApi(2, 10003));
        assertFalse(helper.isSupportApi(2, 10007));
        assertTrue(helper.isSupportApi(2, 3));
        assertFalse(helper.isSupportApi(2, 4));
        assertFalse(helper.isSupportApi(6, 1));
        assertFalse(helper.isSupportApi(0, 1));
    }
}
