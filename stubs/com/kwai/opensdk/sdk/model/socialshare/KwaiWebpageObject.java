/* Stand-in for the Kwai SDK (no registry serves it): a web page to share. */
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiWebpageObject {
    public String webpageUrl;
}
