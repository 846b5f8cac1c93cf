/*
 * Bridges uni-app JavaScript calls to the Douyin open SDK: initialization, authorization, several
 * kinds of share, share to contacts, opening the record page, and picking an image or video from
 * the system gallery. Each exposed method answers its callback at once with an envelope of ok, msg
 * and optional data built by onResult. For some methods a second answer comes later on the same
 * callback: auth and share results arrive as RxBus events, and gallery picks arrive through the
 * permission and activity-result hooks. The SDK handle is created lazily from the page context and
 * then reused, and each pending-result callback field is overwritten by every new call of its
 * kind. init must run before auth or share results can come back, because the bus subscription is
 * made only there.
 */
package com.ba.aweme;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ba.aweme.rxbus.RxBus;
import com.ba.aweme.rxbus.RxEvent;
import com.ba.aweme.util.UriUtil;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageAlbumObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A uni-app module whose public methods are exposed to JavaScript through UniJSMethod;
 * mUniSDKInstance supplies the page context that every SDK call and gallery intent depends on.
 */
public class Manager extends UniModule {
    /**
     * Each code is used both for the permission request and for the pick intent, so the permission
     * and activity-result hooks can route both stages of one pick by the same number.
     */
    public static final int REQUEST_CODE_IMAGE = 101; // 访问系统图片
    public static final int REQUEST_CODE_VIDEO = 102; // 访问系统视频

    /**
     * Pending-result callbacks are kept in fields because the outcome arrives after the JS method
     * has returned; a second call of the same kind replaces the first, so only the latest caller
     * gets the later result.
     */
    UniJSCallback callbackAuth; // 用户授权回调
    UniJSCallback callbackShare; // 分享回调
    UniJSCallback callbackChooseSysImg; // 打开系统图集回调
    UniJSCallback callbackChooseSysVideo; // 打开系统视频回调
    /**
     * Null until the first method that needs it creates it from the current context; after that
     * the same handle is reused, even across different pages.
     */
    DouYinOpenApi douYinOpenApi;

    @UniJSMethod(uiThread = true)
    public void init(JSONObject options, UniJSCallback callback) {
        try {
            // 入参
            String clientKey = "";
            if (null != options && options.containsKey("clientkey")) {
                clientKey = options.getString("clientkey");
            }

            // TextUtils.isEmpty covers both null and "", so a JSON null value is rejected here as
            // well.
            if (TextUtils.isEmpty(clientKey)) {
                onResult(callback, false, "clientkey is null");
                return;
            }

            // Must come before any DouYinOpenApiFactory.create call elsewhere in this module,
            // since the config holds the client key that create uses.
            DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));

            // 订阅通知
            onSubscribeRxBus();

            // 返回
            onResult(callback, true, "success");
        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "init error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void sendAuth(JSONObject options, UniJSCallback callback) {
        try {
            // Stored before launching so the bus event, which comes after this method returns, has
            // a target; if init never ran there is no subscription and this callback only ever
            // gets the first answer.
            callbackAuth = callback;
            Context context = mUniSDKInstance.getContext();

            // 入参
            String scope = "user_info";
            String state = "";
            String optionalScope0 = "mobile"; // 电话
            String optionalScope1 = "";
            if (null != options) {
                if (options.containsKey("scope")) {
                    scope = options.getString("scope");
                }
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("optionalScope0")) {
                    optionalScope0 = options.getString("optionalScope0");
                }
                if (options.containsKey("optionalScope1")) {
                    optionalScope1 = options.getString("optionalScope1");
                }
            }

            if (null == douYinOpenApi) {
                // The cast requires the page context to be an Activity; if it is not, the
                // ClassCastException is caught below and reported as a sendAuth error.
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }

            // 授权登录
            Authorization.Request request = new Authorization.Request();
            request.scope = scope;
            request.optionalScope0 = optionalScope0;
            // optionalScope1 is left unset on the request unless the caller gives a non-empty
            // value, whereas optionalScope0 is always set and falls back to "mobile".
            if (!TextUtils.isEmpty(optionalScope1))
                request.optionalScope1 = optionalScope1;
            request.state = state;
            // A class name given as a string, so moving or renaming that entry activity also means
            // editing this text here and in every share method.
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity";
            boolean isOpen = douYinOpenApi.authorize(request);
            // A true value only means the authorize request was sent; the user's actual decision
            // comes later through onRxBusCall.
            onResult(callback, isOpen, isOpen ? "success" : "sendAuth error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "sendAuth error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void shareImage(JSONObject options, UniJSCallback callback) {
        callbackShare = callback;
        ArrayList<String> imagePaths = new ArrayList<String>(); // 图片地址
        List<String> hashTagList = new ArrayList<String>(); // 话题
        String state = "";
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("imagePaths")) {
                    // Re-serializes the JSONArray and parses it back as a List of String, turning
                    // each element into a plain Java string.
                    List<String> images = JSONArray.parseArray(options.getJSONArray("imagePaths").toJSONString(), String.class);
                    for (int i = 0; i < images.size(); i++) {
                        String path = images.get(i);
                        if (path.contains("file:///"))
                            path = path.replace("file://", "");
                        imagePaths.add(path);
                    }
                }
                if (options.containsKey("hashTagList")) {
                    hashTagList = JSONArray.parseArray(options.getJSONArray("hashTagList").toJSONString(), String.class);
                }
            }
            // Checked after parsing, so a missing key, a null options object and an empty array
            // all end in the same "imagePaths is empty" reply.
            if (imagePaths.size() == 0) {
                onResult(callback, false, "imagePaths is empty");
                return;
            }

            Context context = mUniSDKInstance.getContext();
            // 调用图片分享
            Share.Request request = new Share.Request(); // 内容
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = imagePaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
            // 添加小程序
            addMicroAppInfo(request, options);
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            // The default list is an ArrayList, so the cast holds when no hashTagList key is
            // given.
            request.mHashTagList = (ArrayList<String>) hashTagList; // 话题标识 #hell
            request.mState = state; // 自定义字段
            if (null == douYinOpenApi) {
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }
            boolean share = douYinOpenApi.share(request);
            onResult(callback, share, share ? "success" : "share error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareImage error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void shareImageN(JSONObject options, UniJSCallback callback) {
        callbackShare = callback;
        ArrayList<String> imagePaths = new ArrayList<String>(); // 图片地址
        List<String> hashTagList = new ArrayList<String>(); // 话题
        boolean isImageAlbum = false;
        String state = "";
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("isImageAlbum")) {
                    isImageAlbum = options.getBoolean("isImageAlbum");
                }
                if (options.containsKey("imagePaths")) {
                    List<String> images = JSONArray.parseArray(options.getJSONArray("imagePaths").toJSONString(), String.class);
                    for (int i = 0; i < images.size(); i++) {
                        String path = images.get(i);
                        if (path.contains("file:///"))
                            path = path.replace("file://", "");
                        imagePaths.add(path);
                    }
                }
                if (options.containsKey("hashTagList")) {
                    hashTagList = JSONArray.parseArray(options.getJSONArray("hashTagList").toJSONString(), String.class);
                }
            }
            if (imagePaths.size() == 0) {
                onResult(callback, false, "imagePaths is empty");
                return;
            }

            Context context = mUniSDKInstance.getContext();
            // 调用图片分享
            Share.Request request = new Share.Request(); // 内容
            // The album flag is passed into the constructor, unlike ImageObject in shareImage,
            // whose paths are set through a field.
            ImageAlbumObject imageObject = new ImageAlbumObject(imagePaths, isImageAlbum);
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
            // 添加小程序
            addMicroAppInfo(request, options);
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mHashTagList = (ArrayList<String>) hashTagList; // 话题标识 #hell
            request.mState = state; // 自定义字段
            if (null == douYinOpenApi) {
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }

            boolean share = douYinOpenApi.share(request);
            onResult(callback, share, share ? "success" : "share error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareImageN error :" + e.getMessage());
        }
    }
    
    @UniJSMethod(uiThread = true)
    public void shareVideo(JSONObject options, UniJSCallback callback) {
        callbackShare = callback;
        ArrayList<String> videoPaths = new ArrayList<String>(); // 视频地址
        List<String> hashTagList = new ArrayList<String>(); // 话题
        String state = "";
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("videoPaths")) {
                    List<String> videos = JSONArray.parseArray(options.getJSONArray("videoPaths").toJSONString(), String.class);
                    for (int i = 0; i < videos.size(); i++) {
                        String path = videos.get(i);
                        if (path.contains("file:///"))
                            path = path.replace("file://", "");
                        videoPaths.add(path);
                    }
                }
                if (options.containsKey("hashTagList")) {
                    hashTagList = JSONArray.parseArray(options.getJSONArray("hashTagList").toJSONString(), String.class);
                }
            }
            if (videoPaths.size() == 0) {
                onResult(callback, false, "videoPaths is empty");
                return;
            }

            Context context = mUniSDKInstance.getContext();
            // 调用视频分享
            Share.Request request = new Share.Request(); // 内容
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = videoPaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            request.mMediaContent = mediaContent;
            // 添加小程序
            addMicroAppInfo(request, options);
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mHashTagList = (ArrayList<String>) hashTagList; // 话题标识 #hell
            request.mState = state; // 自定义字段
            if (null == douYinOpenApi) {
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }
            boolean share = douYinOpenApi.share(request);
            onResult(callback, share, share ? "success" : "share error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareVideo error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void isAppSupportMixShare(UniJSCallback callback) {
        try {
            Context context = mUniSDKInstance.getContext();
            if (null == douYinOpenApi) {
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }

            // The result is wrapped as {"isSupport": boolean} and passed as the data part of the
            // reply envelope.
            boolean isSupport = douYinOpenApi.isAppSupportMixShare();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSupport", isSupport);
            onResult(callback, true, "success", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "isAppSupportMixShare error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void shareMix(JSONObject options, UniJSCallback callback) {
        callbackShare = callback;
        ArrayList<String> mixPaths = new ArrayList<String>(); // 媒体地址
        List<String> hashTagList = new ArrayList<String>(); // 话题
        try {
            Context context = mUniSDKInstance.getContext();
            if (null == douYinOpenApi) {
                douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
            }
            // Creating the handle first is needed here because the support check is a call on that
            // handle.
            if (!douYinOpenApi.isAppSupportMixShare()) {
                onResult(callback, false, "isAppSupportMixShare fase");
                return;
            }

            String state = "";
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("mixPaths")) {
                    List<String> mixs = JSONArray.parseArray(options.getJSONArray("mixPaths").toJSONString(), String.class);
                    for (int i = 0; i < mixs.size(); i++) {
                        String path = mixs.get(i);
                        if (path.contains("file:///"))
                            path = path.replace("file://", "");
                        mixPaths.add(path);
                    }
                }
                if (options.containsKey("hashTagList")) {
                    hashTagList = JSONArray.parseArray(options.getJSONArray("hashTagList").toJSONString(), String.class);
                }
            }
            if (mixPaths.size() == 0) {
                onResult(callback, false, "mixPaths is empty");
                return;
            }

            // 分享
            Share.Request request = new Share.Request(); // 内容
            MixObject mixObject = new MixObject();
            mixObject.mMediaPaths = mixPaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = mixObject;
            request.mMediaContent = mediaContent;
            // 添加小程序
            addMicroAppInfo(request, options);
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mHashTagList = (ArrayList<String>) hashTagList; // 话题标识 #hell
            request.mState = state; // 自定义字段

            boolean share = douYinOpenApi.share(request);
            onResult(callback, share, share ? "success" : "share error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareMix error :" + e.getMessage());
        }
    }

    /**
     * Attaches mini-app info only when appTitle, discription and appId are all non-empty, while
     * appUrl may stay empty. The option key is spelled "discription", so callers must send that
     * exact key. Any exception is printed and swallowed, so the share still goes ahead without
     * mini-app info.
     */
    private void addMicroAppInfo(final Share.Request request, final JSONObject options) {
        try {
            String appTitle = "";
            String discription = "";
            String appId = "";
            String appUrl = "";
            if (null != options) {
                if (options.containsKey("appTitle")) {
                    appTitle = options.getString("appTitle");
                }
                if (options.containsKey("discription")) {
                    discription = options.getString("discription");
                }
                if (options.containsKey("appId")) {
                    appId = options.getString("appId");
                }
                if (options.containsKey("appUrl")) {
                    appUrl = options.getString("appUrl");
                }
            }

            // 是否添加小程序
            if (!TextUtils.isEmpty(appTitle)
                    && !TextUtils.isEmpty(discription)
                    && !TextUtils.isEmpty(appId)) {
                MicroAppInfo microAppInfo = new MicroAppInfo();
                microAppInfo.setAppTitle(appTitle);
                microAppInfo.setDescription(discription);
                microAppInfo.setAppId(appId);
                microAppInfo.setAppUrl(appUrl);
                request.mMicroAppInfo = microAppInfo;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UniJSMethod(uiThread = true)
    public void shareToContacts(JSONObject options, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        if (null == douYinOpenApi) {
            douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
        }
        boolean isSupport = douYinOpenApi.isAppSupportShareToContacts();
        if (!isSupport) {
            onResult(callback, false, "isSupport is false");
            return;
        }

        callbackShare = callback;
        ArrayList<String> imagePaths = new ArrayList<String>(); // 图片地址
        String state = "";
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("imagePaths")) {
                    List<String> images = JSONArray.parseArray(options.getJSONArray("imagePaths").toJSONString(), String.class);
                    for (int i = 0; i < images.size(); i++) {
                        String path = images.get(i);
                        if (path.contains("file:///"))
                            path = path.replace("file://", "");
                        imagePaths.add(path);
                    }
                }
            }
            if (imagePaths.size() == 0) {
                onResult(callback, false, "imagePaths is empty");
                return;
            }

            // Built on ShareToContact.Request rather than Share.Request, which is why
            // addMicroAppInfo, which takes a Share.Request, is not used here.
            ShareToContact.Request request = new ShareToContact.Request(); // 内容
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = imagePaths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mState = state; // 自定义字段
            boolean share = douYinOpenApi.shareToContacts(request);
            onResult(callback, share, share ? "success" : "shareToContacts error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareToContacts error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void shareToContactsHtml(JSONObject options, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        if (null == douYinOpenApi) {
            douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
        }
        boolean isSupport = douYinOpenApi.isAppSupportShareToContacts();
        if (!isSupport) {
            onResult(callback, false, "isSupport is false");
            return;
        }

        callbackShare = callback;
        String state = "";
        String html = ""; // 网页的 html 字符串
        String discription = ""; // 摘要
        String title = ""; // 网页的标题
        String thumbUrl = ""; // 网页的缩略图
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("html")) {
                    html = options.getString("html");
                }
                if (options.containsKey("discription")) {
                    discription = options.getString("discription");
                }
                if (options.containsKey("title")) {
                    title = options.getString("title");
                }
                if (options.containsKey("thumbUrl")) {
                    thumbUrl = options.getString("thumbUrl");
                }
            }

            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(html);
            // The SDK setter itself is spelled setDiscription, matching the "discription" option
            // key read above.
            htmlObject.setDiscription(discription);
            htmlObject.setTitle(title);
            htmlObject.setThumbUrl(thumbUrl);

            ShareToContact.Request request = new ShareToContact.Request(); // 内容
            request.htmlObject = htmlObject;
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mState = state; // 自定义字段
            boolean share = douYinOpenApi.shareToContacts(request);
            onResult(callback, share, share ? "success" : "shareToContactsHtml error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "shareToContactsHtml error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void openRecordPage(JSONObject options, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        if (null == douYinOpenApi) {
            douYinOpenApi = DouYinOpenApiFactory.create((Activity) context);
        }
        boolean isSupport = douYinOpenApi.isSupportOpenRecordPage();
        if (!isSupport) {
            onResult(callback, false, "isSupport is false");
            return;
        }

        callbackShare = callback;
        List<String> hashTagList = new ArrayList<String>(); // 话题
        String state = "";
        try {
            if (null != options) {
                if (options.containsKey("state")) {
                    state = options.getString("state");
                }
                if (options.containsKey("hashTagList")) {
                    hashTagList = JSONArray.parseArray(options.getJSONArray("hashTagList").toJSONString(), String.class);
                }
            }

            // 小程序
            String appTitle = "";
            String discription = "";
            String appId = "";
            String appUrl = "";
            if (null != options) {
                if (options.containsKey("appTitle")) {
                    appTitle = options.getString("appTitle");
                }
                if (options.containsKey("discription")) {
                    discription = options.getString("discription");
                }
                if (options.containsKey("appId")) {
                    appId = options.getString("appId");
                }
                if (options.containsKey("appUrl")) {
                    appUrl = options.getString("appUrl");
                }
            }

            // 打开拍摄页
            OpenRecord.Request request = new OpenRecord.Request(); // 内容
            // 是否添加小程序
            if (!TextUtils.isEmpty(appTitle)
                && !TextUtils.isEmpty(discription)
                && !TextUtils.isEmpty(appId)) {
                MicroAppInfo microAppInfo = new MicroAppInfo();
                microAppInfo.setAppTitle(appTitle);
                microAppInfo.setDescription(discription);
                microAppInfo.setAppId(appId);
                microAppInfo.setAppUrl(appUrl);
                request.mMicroAppInfo = microAppInfo;
            }
            request.callerLocalEntry = "com.ba.aweme.douyinapi.DouYinEntryActivity"; // 该字段固定
            request.mHashTagList = (ArrayList<String>) hashTagList; // 话题标识 #hell
            request.mState = state; // 自定义字段

            boolean openRecordPage = douYinOpenApi.openRecordPage(request);
            onResult(callback, openRecordPage, openRecordPage ? "success" : "openRecordPage error");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "openRecordPage error :" + e.getMessage());
        }

    }

    @UniJSMethod(uiThread = true)
    public void chooseSysImage(UniJSCallback callback) {
        callbackChooseSysImg = callback; // 回调

        try {
            openSysImage();
            onResult(callback, true, "success");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "chooseSysImage error :" + e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void chooseSysVideo(UniJSCallback callback) {
        callbackChooseSysVideo = callback; // 回调

        try {
            openSysVideo();
            onResult(callback, true, "success");

        } catch (Exception e) {
            e.printStackTrace();
            onResult(callback, false, "chooseSysVideo error :" + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                // Index 0 and index 1 follow the order of the array given to requestPermissions:
                // write storage first, then read storage.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    openSysImage();

                } else {
                    if (null != callbackChooseSysImg) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 1);
                            jsonObject.put("msg", "请设置必要权限");
                            // Denial is still sent with ok true; callers tell it apart by
                            // data.code 1 rather than by ok.
                            onResult(callbackChooseSysImg, true, "success", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUEST_CODE_VIDEO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    openSysVideo();

                } else {
                    if (null != callbackChooseSysVideo) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 1);
                            jsonObject.put("msg", "请设置必要权限");
                            onResult(callbackChooseSysVideo, true, "success", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    try {
                        Uri selectedImage = data.getData();

                        // The returned path is whatever UriUtil produces for this Uri and is
                        // forwarded as-is in data.path.
                        String realPathFromUri = UriUtil.convertUriToPath(mUniSDKInstance.getContext(), selectedImage);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("msg", "");
                        jsonObject.put("path", realPathFromUri);
                        onResult(callbackChooseSysImg, true, "success", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_VIDEO:
                    try {
                        Uri selectedVideo = data.getData();

                        String realPathFromUri = UriUtil.convertUriToPath(mUniSDKInstance.getContext(), selectedVideo);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("msg", "");
                        jsonObject.put("path", realPathFromUri);
                        onResult(callbackChooseSysVideo, true, "success", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openSysImage() {
        // The prompt is shown only when neither storage permission is granted; if either one is
        // held, the picker opens directly.
        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
             && ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once; the answer comes back through
            // onRequestPermissionsResult with REQUEST_CODE_IMAGE, and that hook calls this method
            // again.
            ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_IMAGE);
            return;
        }

        Activity activity = (Activity) mUniSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The result comes back through onActivityResult under REQUEST_CODE_IMAGE, where it is
        // paired with callbackChooseSysImg.
        activity.startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    private void openSysVideo() {
        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The video variant uses REQUEST_CODE_VIDEO, so the permission answer goes back to
            // openSysVideo rather than the image picker.
            ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_VIDEO);
            return;
        }

        Activity activity = (Activity) mUniSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    // 通知
    Disposable rxSubscription;

    private void onSubscribeRxBus() {
        // Guards against a second subscription when init is called again. After onActivityDestroy
        // disposes it, isDisposed is true, so the next init subscribes afresh.
        if (rxSubscription == null || rxSubscription.isDisposed()) {
            rxSubscription = RxBus.getDefault()
                    .toObservable(RxEvent.class)
                    .subscribe(new Consumer<RxEvent>() {
                        @Override
                        public void accept(RxEvent rxEvent) throws Exception {
                            // Every RxEvent on the default bus reaches this module; onRxBusCall
                            // then filters by its what value.
                            onRxBusCall(rxEvent);
                        }
                    });
        }
    }

    @Override
    public void onActivityDestroy() {
        // The page is closed: the bus lets go of this module and its callbacks.
        if (rxSubscription != null) {
            rxSubscription.dispose();
        }
    }

    /**
     * Passes only the first element of obj, converted with JSON.toJSON and cast to JSONObject, to
     * the pending auth or share callback. Callbacks are not cleared afterwards, so a later event
     * of the same kind goes to the same caller again. A null callback or a conversion failure
     * means nothing is sent.
     */
    protected void onRxBusCall(RxEvent rxEvent) {
        // 110: 授权结果, 111: 分享结果
        if (rxEvent.what == RxEvent.FLAG_AUTH_LOGIN) {
            if (callbackAuth != null) {
                try {
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(rxEvent.obj[0]);
                    onResult(callbackAuth, true, "success", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (rxEvent.what == RxEvent.FLAG_SHARE) {
            if (callbackShare != null) {
                try {
                    // Also serves results of shareToContacts, shareToContactsHtml and
                    // openRecordPage, since all of them store their callback in callbackShare.
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(rxEvent.obj[0]);
                    onResult(callbackShare, true, "success", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shorthand for a reply with no data field.
     */
    private void onResult(UniJSCallback callback, boolean success, String message) {
        onResult(callback, success, message, null);
    }

    /**
     * Builds the {ok, msg, data} envelope shared by every reply; data is left out when null, and a
     * null callback makes the whole call do nothing.
     */
    private void onResult(UniJSCallback callback, boolean success, String message, JSONObject data){
       if(null == callback)
           return;

        JSONObject resultObject = new JSONObject();
        resultObject.put("ok", success);
        resultObject.put("msg", message);
        if(null != data)
            resultObject.put("data", data);

        // invokeAndKeepAlive leaves the JS callback usable after this call, which is what lets the
        // same callback receive both the immediate reply and the later bus or activity result.
        callback.invokeAndKeepAlive(resultObject);
    }
}
