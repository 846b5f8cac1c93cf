/* Stand-in for the Kwai SDK (no registry serves it): a post-share request. */
package com.kwai.opensdk.sdk.model.postshare;

public class SinglePicturePublish {
    public static class Req extends PostShareReq {
    }
}
