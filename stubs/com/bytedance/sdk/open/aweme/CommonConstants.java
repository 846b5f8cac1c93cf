/* Douyin open SDK stand-in: bundle keys of requests and responses. */
package com.bytedance.sdk.open.aweme;

public interface CommonConstants {
    enum InvokeStrategy { AUTO }

    String P = "_bytedance_params_";
    String TYPE = P + "type";
    String ERROR_CODE = P + "error_code";
    String ERROR_MSG = P + "error_msg";
    String SUB_ERROR_CODE = P + "sub_error_code";
    String EXTRA = P + "extra"; // a Bundle
    String STATE = P + "state";
    String AUTH_CODE = P + "auth_code";
    String GRANTED_PERMISSIONS = P + "granted_permissions";
    String CLIENT_KEY = P + "client_key";
    String CALLER_PACKAGE = P + "caller_package";
    String CALLER_LOCAL_ENTRY = P + "caller_local_entry"; // full class name
    String SDK_NAME = P + "sdk_name";
    String SDK_VERSION = P + "sdk_version";
    String SCOPE = P + "scope";
    String OPTIONAL_SCOPE0 = P + "optional_scope0";
    String OPTIONAL_SCOPE1 = P + "optional_scope1";
    String HASHTAGS = P + "hashtag_list";
    String MEDIA_TYPE = P + "media_type"; // ImageObject, ImageAlbumObject, VideoObject or MixObject
    String MEDIA_PATHS = P + "media_paths";
    String IMAGE_ALBUM = P + "is_image_album";
    String MICRO_APP_ID = P + "micro_app_id";
    String MICRO_APP_TITLE = P + "micro_app_title";
    String MICRO_APP_DESC = P + "micro_app_description";
    String MICRO_APP_URL = P + "micro_app_url";
    String HTML = P + "html";
    String HTML_DESC = P + "html_description";
    String HTML_TITLE = P + "html_title";
    String HTML_THUMB = P + "html_thumb_url";
    String COMMON_TYPE = P + "common_type";
}
