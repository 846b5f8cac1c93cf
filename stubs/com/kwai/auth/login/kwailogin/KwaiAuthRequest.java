/* Stand-in for the Kwai SDK (no registry serves it): a login request. */
package com.kwai.auth.login.kwailogin;

public class KwaiAuthRequest {
    public String state;
    public String authMode;
    public int loginType;
    public String[] platformArray;

    public static class Builder {
        private final KwaiAuthRequest r = new KwaiAuthRequest();

        public Builder setState(String state) {
            r.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            r.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            r.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            r.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return r;
        }
    }
}
