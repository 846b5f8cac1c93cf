/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.tt;

public class ShareDataConfig {
    public final String clientKey;

    public ShareDataConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
