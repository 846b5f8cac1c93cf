/*
 * Exposes Kwai login, sharing, profile viewing and post-share publishing to uni-app JavaScript.
 * Each @UniJSMethod reads optional keys from a JSONObject, builds an SDK request and reports back
 * through onResult as an object with ok, msg and optional data. Two fields are shared across
 * calls: mKwaiOpenAPI, created by initKwaiOpenAPI or lazily by sendReq, and mPlatformList, which
 * initKwaiOpenAPI replaces and every open-API request copies. showProfile, the share methods and
 * the listener methods use mKwaiOpenAPI without creating it, so initKwaiOpenAPI must run first or
 * they report an error result. The eight publish and edit entry points only stamp a reqType and
 * funnel into sendReq.
 */
package com.ba.kwai;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ba.kwai.util.BitmapUtils;
import com.ba.kwai.util.NetUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.AICutMedias;
import com.kwai.opensdk.sdk.model.postshare.MultiMediaClip;
import com.kwai.opensdk.sdk.model.postshare.MultiPictureEdit;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit;
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessageToBuddy;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Manager extends UniModule{

  public static final String TAG = "Kwai-Manager";

  /**
   * Platform filter shared by every open-API request; initKwaiOpenAPI clears and refills it, and
   * an empty list yields a zero-length platform array.
   */
  private final ArrayList<String> mPlatformList = new ArrayList<>(2);
  /**
   * Null until initKwaiOpenAPI or sendReq creates it; the other open-API methods dereference it
   * directly inside their try blocks.
   */
  private IKwaiOpenAPI mKwaiOpenAPI;

  /**
   * Read only by sendAuth, which passes appId and appSecret to NetUtil.getOpenId when the caller
   * sets isGetOpenId.
   */
  String appId = "YOUR_KWAI_APP_ID";
  String appSecret = "";

  @UniJSMethod(
    uiThread = true
  )
  public void isAppInstalled(UniJSCallback callback) {

    // Checks two Kwai package names and returns both flags, so the caller can tell which of the
    // two apps, if either, is present; any exception becomes ok=false.
    Context mc = mUniSDKInstance.getContext();
    try {
      boolean isInstalled = AppPackageUtil.isAppPackageInstalled(mc.getApplicationContext(), "com.smile.gifmaker");
      boolean isInstalledN = AppPackageUtil.isAppPackageInstalled(mc.getApplicationContext(), "com.kuaishou.nebula");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("isInstalled", isInstalled);
      jsonObject.put("isInstalledN", isInstalledN);
      onResult(callback, true,"success",jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"isAppInstalled error"+e.getMessage());
    }
  }

  @UniJSMethod(
    uiThread = true
  )
  public void sendAuth(final JSONObject options, final UniJSCallback callback) {

    Activity mc = (Activity) mUniSDKInstance.getContext();
    PCU.abc(mc);

    try {
      // The success result is sent right after init and before login starts; because the callback
      // is kept alive, the login outcome arrives as a second result. On init failure the return
      // skips the login request entirely.
      KwaiAuthAPI.init(mc.getApplication());
      onResult(callback, true,"success");
    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"initAuth error"+e.getMessage());
      return;
    }

    try {

      // Defaults used when options is null or a key is missing: state "BaKwai", loginType 1, an
      // empty platform list and no openId lookup.
      String state = "BaKwai";
      int loginType = 1;
      List<String> platformList = new ArrayList<>(2);
      boolean isGetOpenId = false;

      if(options!=null){
        if (options.containsKey("state")) {
          state = options.getString("state");
        }
        if (options.containsKey("loginType")) {
          loginType = options.getIntValue("loginType");
        }
        if (options.containsKey("isGetOpenId")) {
          isGetOpenId = options.getBoolean("isGetOpenId");
        }
        if (options.containsKey("platformArray")) {
          JSONArray platformArray = options.getJSONArray("platformArray");
          // Round-trips the array through a JSON string to get a List<String> that can be appended
          // to platformList.
          platformList.addAll(JSONArray.parseArray(platformArray.toJSONString(), String.class));
        }
      }

      String[] platformArray = platformList.toArray(new String[platformList.size()]);

      // Auth mode is always "code", so a successful response carries an authorization code rather
      // than a token.
      KwaiAuthRequest request = new KwaiAuthRequest.Builder()
        .setState(state)
        .setAuthMode("code")
        .setLoginType(loginType)
        .setPlatformArray(platformArray)
        .build();

      // Copied into a final local so the anonymous listener below can read it.
      final boolean isGetOpenIdF = isGetOpenId;
      KwaiAuthAPI.getInstance().sendRequest(mc, request, new ILoginListener() {
        @Override
        public void onSuccess(InternalResponse res) {

          // Converts the SDK response bean into a JSONObject so it can be returned to JavaScript
          // as data.
          JSONObject jsonObject = (JSONObject) JSON.toJSON(res);

          if(isGetOpenIdF){
            // No onResult is called here in this branch; the auth code, the callback and the
            // converted response are all handed to NetUtil.getOpenId.
            NetUtil.getOpenId(appId,appSecret,res.getCode(),callback,jsonObject);
          }else{
            onResult(callback, true,"success", jsonObject);
          }

        }

        @Override
        public void onFailed(String state, int errCode, String errMsg) {

          // Failure data carries the state, numeric error code and message from the SDK, and the
          // message is also appended to msg.
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("state", state);
          jsonObject.put("errCode", errCode);
          jsonObject.put("errMsg", errMsg);

          onResult(callback, false,"sendAuth error :"+errMsg,jsonObject);

        }

        @Override
        public void onCancel() {
          onResult(callback, false,"sendAuth cancel");
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"sendAuth error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void initKwaiOpenAPI(final JSONObject options, final UniJSCallback callback) {

    try {

      // Clearing first makes repeated init calls replace the platform filter instead of appending
      // to the previous one.
      mPlatformList.clear();
      boolean goToMargetAppNotInstall = true; //未安装快手时，是否跳转应用市场进行下载。
      boolean goToMargetAppVersionNotSupport = true; //快手版本不支持时，是否跳转应用市场进行升级。
      boolean setNewTaskFlag = true; //result intent是否标记为 Intent.FLAG_ACTIVITY_NEW_TASK。
      boolean setClearTaskFlag = true; //handled intent是否标记为Intent.FLAG_ACTIVITY_CLEAR_TASK。
      boolean showDefaultLoading = false; //是否开启默认LoadingDialog。

      if(options!=null){

        // Each flag only overrides its default when its key is present in options.
        if (options.containsKey("goToMargetAppNotInstall")) {
          goToMargetAppNotInstall = options.getBoolean("goToMargetAppNotInstall");
        }
        if (options.containsKey("goToMargetAppVersionNotSupport")) {
          goToMargetAppVersionNotSupport = options.getBoolean("goToMargetAppVersionNotSupport");
        }
        if (options.containsKey("setNewTaskFlag")) {
          setNewTaskFlag = options.getBoolean("setNewTaskFlag");
        }
        if (options.containsKey("setClearTaskFlag")) {
          setClearTaskFlag = options.getBoolean("setClearTaskFlag");
        }
        if (options.containsKey("showDefaultLoading")) {
          showDefaultLoading = options.getBoolean("showDefaultLoading");
        }

        if (options.containsKey("platformArray")) {
          JSONArray platformArray = options.getJSONArray("platformArray");
          List<String> platformList = JSONArray.parseArray(platformArray.toJSONString(), String.class);
          mPlatformList.addAll(platformList);
        }

      }

      // An existing instance is reused, but the config built below is applied to it again on every
      // call.
      if (mKwaiOpenAPI == null) {
        mKwaiOpenAPI = new KwaiOpenAPI(mUniSDKInstance.getContext());
      }

      OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
        .setGoToMargetAppNotInstall(goToMargetAppNotInstall)
        .setGoToMargetAppVersionNotSupport(goToMargetAppVersionNotSupport)
        .setSetNewTaskFlag(setNewTaskFlag)
        .setSetClearTaskFlag(setClearTaskFlag)
        .setShowDefaultLoading(showDefaultLoading)
        .build();
      mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);

      onResult(callback,true,"success");

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"initKwaiOpenAPI error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void addKwaiAPIEventListerer(final UniJSCallback callback) {

    try {

      // Registration success is reported first; afterwards every SDK response is converted to JSON
      // and sent through the same kept-alive callback with msg "onRespResult success".
      mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
        @Override
        public void onRespResult(BaseResp res) {

          JSONObject jsonObject = (JSONObject) JSONObject.toJSON(res);

          onResult(callback, true,"onRespResult success",jsonObject);
        }

      });

      onResult(callback,true,"success");

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"addKwaiAPIEventListerer error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void removeKwaiAPIEventListerer(final UniJSCallback callback) {

    try {

      // Takes no argument, so it clears whatever listener was added rather than a specific one.
      mKwaiOpenAPI.removeKwaiAPIEventListerer();

      onResult(callback,true,"success");

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"removeKwaiAPIEventListerer error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void shareMessage(final JSONObject options, final UniJSCallback callback) {

    try {

      Activity mc = (Activity) mUniSDKInstance.getContext();
      PCU.abc(mc);

      String title = "";
      String description = "";
      String webpageUrl = "";
      byte[] thumbData = null;
      String fileUrl = "";
      String filePath = "";

      if(options!=null){

        if(options.containsKey("title")){
          title = options.getString("title");
        }

        if(options.containsKey("description")){
          description = options.getString("description");
        }

        if(options.containsKey("webpageUrl")){
          webpageUrl = options.getString("webpageUrl");
        }

        if(options.containsKey("thumbData")){
          thumbData = options.getBytes("thumbData");
        }

        if(options.containsKey("filePath")){
          filePath = options.getString("filePath");
        }

        if(options.containsKey("fileUrl")){
          fileUrl = options.getString("fileUrl");
        }

      }

      // A readable filePath replaces any thumbData from options. Files and Path need API 26, so on
      // older devices, or when the read fails, thumbData keeps the options value or stays null.
      if(!TextUtils.isEmpty(filePath)){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          try {
            thumbData = Files.readAllBytes(new File(filePath).toPath());
          } catch (Exception exception) {
            exception.printStackTrace();
          }
        }
      }

      // fileUrl wins over both thumbData and filePath: the image is downloaded asynchronously and
      // the share is sent from the Glide callback, so the result reaches JavaScript later. The
      // strings are copied into effectively final locals for the anonymous target.
      if(!TextUtils.isEmpty(fileUrl)){

        String finalTitle = title;
        String finalDescription = description;
        String finalWebpageUrl = webpageUrl;
        Glide.with(mc)
          .asBitmap()
          .load(fileUrl)
          .placeholder(R.drawable.kwai_ic_launcher)
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

              try {
                // The downloaded bitmap's bytes become the thumbnail, replacing any value read
                // earlier.
                byte[] thumbData = BitmapUtils.getByte(resource);

                shareMessageExe(mc, callback, finalTitle, finalDescription, finalWebpageUrl, thumbData);
              } catch (Exception e) {
                e.printStackTrace();
                onResult(callback, false,"shareMessage error :"+e.getMessage());
              }

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              // No share is sent when the download fails; only the error result is reported.
              onResult(callback, false,"shareMessage error :fileUrl load failed");
            }
          });

      }else{

        // Synchronous path: thumbData is the options or file value, or null, in which case
        // shareMessageExe falls back to the launcher icon.
        shareMessageExe(mc, callback, title, description, webpageUrl, thumbData);

      }

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"shareMessage error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void shareMessageToBuddy(final JSONObject options, final UniJSCallback callback) {

    try {

      Activity mc = (Activity) mUniSDKInstance.getContext();
      PCU.abc(mc);

      String openId = "";
      String targetOpenId = "";
      String title = "";
      String description = "";
      String webpageUrl = "";
      byte[] thumbData = null;
      String fileUrl = "";

      if(options!=null){

        if(options.containsKey("openId")){
          openId = options.getString("openId");
        }

        if(options.containsKey("targetOpenId")){
          targetOpenId = options.getString("targetOpenId");
        }

        if(options.containsKey("title")){
          title = options.getString("title");
        }

        if(options.containsKey("description")){
          description = options.getString("description");
        }

        if(options.containsKey("webpageUrl")){
          webpageUrl = options.getString("webpageUrl");
        }

        if(options.containsKey("thumbData")){
          thumbData = options.getBytes("thumbData");
        }

        if(options.containsKey("fileUrl")){
          fileUrl = options.getString("fileUrl");
        }

      }

      // Same precedence as shareMessage, except there is no filePath option here: a fileUrl
      // download replaces thumbData, otherwise the options value or null is used.
      if(!TextUtils.isEmpty(fileUrl)){

        String finalOpenId = openId;
        String finalTargetOpenId = targetOpenId;
        String finalTitle = title;
        String finalDescription = description;
        String finalWebpageUrl = webpageUrl;
        Glide.with(mc)
          .asBitmap()
          .load(fileUrl)
          .placeholder(R.drawable.kwai_ic_launcher)
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

              try {
                byte[] thumbData = BitmapUtils.getByte(resource);

                // Exceptions thrown here, including a null mKwaiOpenAPI, are caught by this
                // callback's own try because the outer try has already returned.
                shareMessageToBuddyExe(mc, callback, finalOpenId, finalTargetOpenId, finalTitle, finalDescription, finalWebpageUrl, thumbData);
              } catch (Exception e) {
                e.printStackTrace();
                onResult(callback, false,"shareMessageToBuddy error :"+e.getMessage());
              }

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
              onResult(callback, false,"shareMessageToBuddy error :fileUrl load failed");
            }
          });

      }else{

        shareMessageToBuddyExe(mc, callback, openId, targetOpenId, title, description, webpageUrl, thumbData);

      }

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"shareMessageToBuddy error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void showProfile(final JSONObject options, final UniJSCallback callback) {

    try {

      Activity mc = (Activity) mUniSDKInstance.getContext();
      PCU.abc(mc);

      String targetOpenId = "";

      if(options!=null){

        if(options.containsKey("targetOpenId")){
          targetOpenId = options.getString("targetOpenId");
        }

      }

      //发送请求
      ShowProfile.Req req = new ShowProfile.Req();
      // Needs mKwaiOpenAPI from initKwaiOpenAPI; before that this line throws and the catch
      // reports "showProfile error".
      req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
      req.transaction = "showProfile";
      String[] platformArray = mPlatformList.toArray(new String[mPlatformList.size()]);
      req.setPlatformArray(platformArray);
      req.targetOpenId = targetOpenId;

      mKwaiOpenAPI.sendReq(req, mc);

      // Success only means sendReq returned without throwing.
      onResult(callback, true,"success");

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,"showProfile error :"+e.getMessage());
    }

  }

  @UniJSMethod(
    uiThread = true
  )
  public void publishPicture(final JSONObject options, UniJSCallback callback) {
    // Writes reqType into the caller's options object and delegates; sendReq maps 0 to single
    // picture publish, and the siblings below use 1 to 7 for the other request kinds.
    options.put("reqType", 0);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void editPicture(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 1);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void publishSingleVideo(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 2);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void editSingleVideo(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 3);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void clipSingleVideo(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 4);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void clipMultiMedia(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 5);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void aiCutMedias(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 6);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void editMultiPicture(final JSONObject options, UniJSCallback callback) {
    options.put("reqType", 7);
    sendReq(options, callback);
  }

  @UniJSMethod(
    uiThread = true
  )
  public void sendReq(final JSONObject options, final UniJSCallback callback) {

    // A missing reqType, or null options, selects 0 (single picture publish).
    int reqType = 0;
    if(options!=null){
      if(options.containsKey("reqType")){
        reqType = options.getIntValue("reqType");
      }
    }

    // Declared outside the try so the catch message can name the transaction; it stays empty if
    // the failure happens before the switch.
    String transactionStr = "";
    try {

      // Created lazily here without the OpenSdkConfig that initKwaiOpenAPI applies, so the SDK's
      // own config defaults hold if init was skipped.
      if (mKwaiOpenAPI == null) {
        mKwaiOpenAPI = new KwaiOpenAPI(mUniSDKInstance.getContext());
      }

      Activity mc = (Activity) mUniSDKInstance.getContext();
      PCU.abc(mc);

      // an unknown reqType sends this empty request with an empty transaction
      BaseReq req = new SinglePicturePublish.Req();
      transactionStr = "";

      ArrayList<String> multiMediaAssets = new ArrayList<>();
      String filePath = "";
      String cover = "";
      String tags = "";
      boolean disableFallBack = false;
      String extraInfo = "";
      JSONObject mediaInfoMap = null;
      String thirdExtraEdit = "";
      String plcMpAppId = "";
      String plcTitle = "";
      String plcMpPath = "";

      if(options!=null){

        if (options.containsKey("multiMediaAssets")) {
          JSONArray multiMediaAssetsArray = options.getJSONArray("multiMediaAssets");
          List<String> multiMediaAssetsList = JSONArray.parseArray(multiMediaAssetsArray.toJSONString(), String.class);
          multiMediaAssets.addAll(multiMediaAssetsList);
        }

        // filePath is appended after any multiMediaAssets entries, so ["a","b"] plus filePath "c"
        // gives ["a","b","c"].
        if (options.containsKey("filePath")) {
          filePath = options.getString("filePath");
          multiMediaAssets.add(filePath);
        }

        if (options.containsKey("cover")) {
          cover = options.getString("cover");
        }

        if (options.containsKey("tags")) {
          tags = options.getString("tags");
        }

        if (options.containsKey("disableFallBack")) {
          disableFallBack = options.getBoolean("disableFallBack");
        }

        if (options.containsKey("extraInfo")) {
          extraInfo = options.getString("extraInfo");
        }

        if (options.containsKey("mediaInfoMap")) {
          mediaInfoMap = options.getJSONObject("mediaInfoMap");
        }

        if (options.containsKey("thirdExtraEdit")) {
          thirdExtraEdit = options.getString("thirdExtraEdit");
        }

        if (options.containsKey("plcMpAppId")) {
          plcMpAppId = options.getString("plcMpAppId");
        }

        if (options.containsKey("plcTitle")) {
          plcTitle = options.getString("plcTitle");
        }

        if (options.containsKey("plcMpPath")) {
          plcMpPath = options.getString("plcMpPath");
        }

      }

      PostShareMediaInfo mediaInfo = new PostShareMediaInfo();
      mediaInfo.mMultiMediaAssets = multiMediaAssets;
      // Optional fields are set only when non-empty, leaving the SDK's defaults otherwise.
      if(!TextUtils.isEmpty(tags)){
        mediaInfo.mTag = tags;
      }
      mediaInfo.mDisableFallback = disableFallBack;
      if(!TextUtils.isEmpty(extraInfo)){
        mediaInfo.mExtraInfo = extraInfo;
      }
      // An empty mediaInfoMap is treated like a missing one.
      if(mediaInfoMap!=null && !mediaInfoMap.isEmpty()){
        mediaInfo.mMediaInfoMap = mediaInfoMap;
      }

      switch (reqType) {
        case 0:
          SinglePicturePublish.Req SinglePicturePublishreq = new SinglePicturePublish.Req();
          req = SinglePicturePublishreq;
          transactionStr = "SinglePicturePublish";
          SinglePicturePublishreq.mediaInfo = mediaInfo;
          // Mini-program binding is attached only when all three PLC values are non-empty; the
          // constructor takes title, then app id, then path.
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            SinglePicturePublishreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = SinglePicturePublishreq;
          }
          break;
        case 1:
          SinglePictureEdit.Req SinglePictureEditreq = new SinglePictureEdit.Req();
          req = SinglePictureEditreq;
          transactionStr = "SinglePictureEdit";
          SinglePictureEditreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            SinglePictureEditreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = SinglePictureEditreq;
          }
          break;
        case 2:
          SingleVideoPublish.Req SingleVideoPublishreq = new SingleVideoPublish.Req();
          req = SingleVideoPublishreq;
          transactionStr = "SingleVideoPublish";
          // Only the single-video publish request takes a cover.
          if(!TextUtils.isEmpty(cover)){
            SingleVideoPublishreq.mCover = cover;
            req = SingleVideoPublishreq;
          }
          SingleVideoPublishreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            SingleVideoPublishreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = SingleVideoPublishreq;
          }
          break;
        case 3:
          SingleVideoEdit.Req SingleVideoEditreq = new SingleVideoEdit.Req();
          req = SingleVideoEditreq;
          transactionStr = "SingleVideoEdit";
          SingleVideoEditreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            SingleVideoEditreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = SingleVideoEditreq;
          }
          break;
        case 4:;
          SingleVideoClip.Req SingleVideoClipreq = new SingleVideoClip.Req();
          req = SingleVideoClipreq;
          transactionStr = "SingleVideoClip";
          SingleVideoClipreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            SingleVideoClipreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = SingleVideoClipreq;
          }
          break;
        case 5:
          MultiMediaClip.Req MultiMediaClipreq = new MultiMediaClip.Req();
          req = MultiMediaClipreq;
          transactionStr = "MultiMediaClip";
          MultiMediaClipreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            MultiMediaClipreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = MultiMediaClipreq;
          }
          break;
        case 6:
          // Unlike the other request kinds, AI cut gets no mini-program binding even when the PLC
          // values are given.
          AICutMedias.Req AICutMediasreq = new AICutMedias.Req();
          req = AICutMediasreq;
          transactionStr = "AICutMedias";
          AICutMediasreq.mediaInfo = mediaInfo;
          break;
        case 7:
          MultiPictureEdit.Req MultiPictureEditreq = new MultiPictureEdit.Req();
          req = MultiPictureEditreq;
          transactionStr = "MultiPictureEdit";
          MultiPictureEditreq.mediaInfo = mediaInfo;
          if(!TextUtils.isEmpty(plcMpAppId)
            && !TextUtils.isEmpty(plcTitle) && !TextUtils.isEmpty(plcMpPath)){
            MultiPictureEditreq.mPlcBindInfo = new MiniProgramPlcBindInfo(plcTitle,plcMpAppId,plcMpPath);
            req = MultiPictureEditreq;
          }
          // The support check runs before sending; if the installed app cannot edit multiple
          // pictures, the error result carries isAppSupportEditMultiPicture=false and the return
          // skips sendReq.
          if (!mKwaiOpenAPI.isAppSupportEditMultiPicture(mc, req)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isAppSupportEditMultiPicture", false);
            onResult(callback, false,"MultiPictureEdit sendReq error : isAppSupportEditMultiPicture=false",jsonObject);
            return;
          }
          break;
      }

      // The common fields are set after the switch on whichever request was chosen, so every
      // request kind shares the same session, transaction and platform filter.
      req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
      req.transaction = transactionStr;
      String[] platformArray = mPlatformList.toArray(new String[mPlatformList.size()]);
      req.setPlatformArray(platformArray);
      // The thirdExtraEdit option is stored as the request's thirdExtraInfo.
      if(!TextUtils.isEmpty(thirdExtraEdit)){
        req.thirdExtraInfo = thirdExtraEdit;
      }

      mKwaiOpenAPI.sendReq(req, mc);

      // msg names the request kind, e.g. "SingleVideoPublish success"; with an unknown reqType it
      // is just " success".
      onResult(callback, true,transactionStr+" success");

    } catch (Exception e) {
      e.printStackTrace();
      onResult(callback, false,transactionStr+" sendReq error :"+e.getMessage());
    }

  }

  /**
   * Runs directly or from the Glide callback. In the Glide case the callback catches an exception
   * here and reports it, as shareMessage's try does.
   */
  private void shareMessageExe(Activity mc, final UniJSCallback callback,
                             String title, String description, String webpageUrl, byte[] thumbData){

    ShareMessage.Req req = new ShareMessage.Req();
    // Throws when mKwaiOpenAPI is still null; the exception propagates to the caller as described
    // above.
    req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
    req.transaction = "sharemessage";
    String[] platformArray = mPlatformList.toArray(new String[mPlatformList.size()]);
    req.setPlatformArray(platformArray);

    KwaiMediaMessage message = new KwaiMediaMessage();
    req.message = message;
    message.mediaObject = new KwaiWebpageObject();

    message.title = title;
    message.description = description;
    ((KwaiWebpageObject) message.mediaObject).webpageUrl = webpageUrl;
    // Without thumbnail bytes, the bundled launcher icon is encoded as PNG; the quality value 100
    // has no effect for the lossless PNG format.
    if(thumbData!=null){
      message.thumbData = thumbData;
    }else{
      Bitmap thumbBitmap = BitmapFactory.decodeResource(mc.getResources(), R.drawable.kwai_ic_launcher);
      ByteArrayOutputStream thumbByte = new ByteArrayOutputStream();
      thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbByte);
      message.thumbData = thumbByte.toByteArray();
    }

    mKwaiOpenAPI.sendReq(req, mc);

    // Reported once the request has been handed to the SDK.
    onResult(callback, true,"success");

  }

  /**
   * Builds the same webpage message as shareMessageExe, adds openId and targetOpenId, and likewise
   * has no try of its own, so the caller's try reports its exceptions.
   */
  private void shareMessageToBuddyExe(Activity mc, final UniJSCallback callback,
                                      String openId, String targetOpenId, String title, String description, String webpageUrl, byte[] thumbData){

    ShareMessageToBuddy.Req req = new ShareMessageToBuddy.Req();
    req.openId = openId;
    req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
    req.transaction = "sharemessageToBuddy";
    String[] platformArray = mPlatformList.toArray(new String[mPlatformList.size()]);
    req.setPlatformArray(platformArray);
    req.targetOpenId = targetOpenId;

    KwaiMediaMessage message = new KwaiMediaMessage();
    req.message = message;
    message.mediaObject = new KwaiWebpageObject();

    message.title = title;
    message.description = description;
    ((KwaiWebpageObject) message.mediaObject).webpageUrl = webpageUrl;
    if(thumbData!=null){
      message.thumbData = thumbData;
    }else{
      Bitmap thumbBitmap = BitmapFactory.decodeResource(mc.getResources(), R.drawable.kwai_ic_launcher);
      ByteArrayOutputStream thumbByte = new ByteArrayOutputStream();
      thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbByte);
      message.thumbData = thumbByte.toByteArray();
    }

    // Sent with the same session id and platform filter as the other open-API requests.
    mKwaiOpenAPI.sendReq(req, mc);

    onResult(callback, true,"success");

  }

  /**
   * Convenience overload for results with no data payload.
   */
  private void onResult(final UniJSCallback callback, boolean ok, String msg){
    onResult(callback, ok, msg, null);
  }
  private void onResult(final UniJSCallback callback, boolean ok, String msg, JSONObject data){

    // With no callback there is nowhere to report, so the result is silently dropped.
    if (callback == null) {
      return;
    }

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("ok", ok);
    jsonObject.put("msg", msg);
    // The data key is omitted entirely when there is no payload, rather than sent as null.
    if(data!=null){
      jsonObject.put("data", data);
    }

    // Keeping the callback alive lets one JavaScript call receive several results, as sendAuth and
    // addKwaiAPIEventListerer do.
    callback.invokeAndKeepAlive(jsonObject);
  }

}
