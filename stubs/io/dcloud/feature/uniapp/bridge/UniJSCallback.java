/* Stand-in for the uni-app runtime (the host program; no registry serves it): a JS callback. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Hands data to the JS function and keeps it callable for later results. */
    void invokeAndKeepAlive(Object data);
}
