/*
 * The README's example. No registry serves the uni-app host, so this plays its part under Robolectric: it reads the
 * script named by -Dscript and, line by line, installs the other apps on the phone, calls the modules as a uni-app page
 * does, opens the callback activities as the other apps do, and hands on the page's activity results and permission
 * answers. It prints every callback result and every activity that was started. Kwai's token endpoint is the stand-in
 * KwaiTokenServer on 127.0.0.1, which the system property kwai.open.host points NetUtil at.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.kwai.auth.KwaiTokenServer;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private final Map<String, UniModule> modules = new HashMap<>();
    private Activity page;
    private int printed;

    @Test
    public void run() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("kwai.open.host", KwaiTokenServer.start().host);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 4);
            switch (w[0]) {
                case "install":
                    install(line.split("\\s+"));
                    break;
                case "call":
                    call(w[1], w[2], w.length > 3 ? JSON.parseObject(w[3]) : null);
                    break;
                case "open":
                    String[] open = line.split("\\s+", 3);
                    Intent intent = new Intent().putExtras(bundle(JSON.parseObject(open.length > 2 ? open[2] : "{}")));
                    Robolectric.buildActivity(Class.forName(w[1]).asSubclass(Activity.class), intent).setup();
                    break;
                case "result":
                    String[] result = line.split("\\s+");
                    module(result[1]).onActivityResult(Integer.parseInt(result[2]), Integer.parseInt(result[3]),
                            new Intent().setData(Uri.parse(result[4])));
                    break;
                case "permit":
                    permit(line.split("\\s+"));
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + line);
            }
            settle();
        }
    }

    /** install PACKAGE API_LEVEL ACTIVITY...: the phone has that app, each activity declaring that API level. */
    private void install(String[] w) {
        PackageInfo info = new PackageInfo();
        info.packageName = w[1];
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = w[1];
        info.activities = new ActivityInfo[w.length - 3];
        for (int i = 3; i < w.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = w[1];
            activity.name = w[1] + "." + w[i];
            activity.applicationInfo = info.applicationInfo;
            activity.metaData = new Bundle();
            activity.metaData.putInt(BaseCheckHelperImpl.API_LEVEL_META_KEY, Integer.parseInt(w[2]));
            info.activities[i - 3] = activity;
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** call MODULE METHOD [JSON]: module.method(options, callback), as a uni-app page calls it. */
    private void call(String moduleClass, final String name, JSONObject options) throws Exception {
        UniModule module = module(moduleClass);
        UniJSCallback callback = new UniJSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("  " + name + ": " + JSON.toJSONString(data));
                printed++;
            }
        };
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                if (method.getParameterCount() == 1) {
                    method.invoke(module, callback);
                } else {
                    method.invoke(module, options, callback);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no JS method " + name);
    }

    /** One module object per class, created once with the page's Activity. */
    private UniModule module(String moduleClass) throws Exception {
        UniModule module = modules.get(moduleClass);
        if (module == null) {
            module = (UniModule) Class.forName(moduleClass).getConstructor().newInstance();
            module.mUniSDKInstance = new AbsSDKInstance(page);
            modules.put(moduleClass, module);
        }
        return module;
    }

    /** permit MODULE REQUEST_CODE GRANT...: the user's answer (0 granted, -1 denied) to the last permission request. */
    private void permit(String[] w) throws Exception {
        String[] permissions = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        int[] grants = new int[w.length - 3];
        for (int i = 0; i < grants.length; i++) {
            grants[i] = Integer.parseInt(w[i + 3]);
            if (grants[i] == 0) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[i]);
            }
        }
        module(w[1]).onRequestPermissionsResult(Integer.parseInt(w[2]), permissions, grants);
    }

    /** JSON extras to a Bundle: numbers stay ints, objects become Bundles, arrays string lists. */
    private static Bundle bundle(JSONObject json) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof JSONObject) {
                bundle.putBundle(e.getKey(), bundle((JSONObject) v));
            } else if (v instanceof JSONArray) {
                bundle.putStringArrayList(e.getKey(), new ArrayList<>(((JSONArray) v).toJavaList(String.class)));
            } else {
                bundle.putString(e.getKey(), String.valueOf(v));
            }
        }
        return bundle;
    }

    /** Lets the main looper run until the callbacks and other threads have gone quiet (5 s at most). */
    private void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 10; i++) {
            int before = printed;
            shadowOf(Looper.getMainLooper()).idle();
            printStarted();
            quiet = printed == before ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    private void printStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started: component=" + (intent.getComponent() == null ? null
                    : intent.getComponent().flattenToShortString()) + " action=" + intent.getAction()
                    + " package=" + intent.getPackage() + " data=" + intent.getData() + " type=" + intent.getType()
                    + " flags=0x" + Integer.toHexString(intent.getFlags()) + " extras=" + text(intent.getExtras()));
            printed++;
        }
    }

    private static String text(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        List<String> parts = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(bundle.keySet())) {
            Object v = bundle.get(key);
            if (v instanceof Bundle) {
                v = text((Bundle) v);
            } else if (v instanceof byte[]) {
                v = "byte[" + ((byte[]) v).length + "]";
            } else if (v instanceof Object[]) {
                v = Arrays.deepToString((Object[]) v);
            }
            parts.add(key + "=" + v);
        }
        return "{" + String.join(", ", parts) + "}";
    }
}
