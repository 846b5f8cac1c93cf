/* Stand-in for the Kwai SDK (no registry serves it): a shared message. */
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

public class KwaiMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public KwaiWebpageObject mediaObject;

    public void toIntent(Intent intent) {
        intent.putExtra("title", title)
            .putExtra("description", description)
            .putExtra("thumbData", thumbData)
            .putExtra("webpageUrl", mediaObject.webpageUrl);
    }
}
