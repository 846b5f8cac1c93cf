/* Douyin open SDK stand-in: a web page shared to a contact. */
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class ContactHtmlObject {
    private final Bundle fields = new Bundle();

    public void setHtml(String html) {
        fields.putString(HTML, html);
    }

    public void setDiscription(String discription) {
        fields.putString(HTML_DESC, discription);
    }

    public void setTitle(String title) {
        fields.putString(HTML_TITLE, title);
    }

    public void setThumbUrl(String thumbUrl) {
        fields.putString(HTML_THUMB, thumbUrl);
    }

    public void toBundle(Bundle b) {
        b.putAll(fields);
    }
}
