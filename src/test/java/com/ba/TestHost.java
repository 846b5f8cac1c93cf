package com.ba;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Plays the uni-app host and the phone for the tests, as the example does. */
public final class TestHost {
    public static Activity page() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A module as the host creates it for a page. */
    public static <T extends UniModule> T module(Class<T> type, Activity page) throws Exception {
        T module = type.getConstructor().newInstance();
        module.mUniSDKInstance = new AbsSDKInstance(page);
        return module;
    }

    /** The phone has the app, each named activity declaring the API level, signed with the given bytes. */
    public static void install(String pkg, int api, byte[] signature, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {new Signature(signature)};
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            info.activities[i] = new ActivityInfo();
            info.activities[i].packageName = pkg;
            info.activities[i].name = pkg + "." + activities[i];
            info.activities[i].metaData = new Bundle();
            info.activities[i].metaData.putInt(BaseCheckHelperImpl.API_LEVEL_META_KEY, api);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The other app answers by opening the activity with these extras. */
    public static Activity open(Class<? extends Activity> type, Bundle extras) {
        return Robolectric.buildActivity(type, new Intent().putExtras(extras)).setup().get();
    }

    /** Runs the main looper until done holds, 10 s at most, while other threads work. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** A JS callback that records what it is handed. */
    public static class Calls implements UniJSCallback {
        public final List<JSONObject> results = new ArrayList<>();

        @Override
        public void invokeAndKeepAlive(Object data) {
            results.add((JSONObject) data);
        }

        public JSONObject last() {
            return results.get(results.size() - 1);
        }
    }
}
