/* Stand-in for the Kwai SDK (no registry serves it): the open API's options (all false unless set). */
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {
    public boolean goToMargetAppNotInstall;
    public boolean goToMargetAppVersionNotSupport;
    public boolean setNewTaskFlag;
    public boolean setClearTaskFlag;
    public boolean showDefaultLoading;

    public static class Builder {
        private final OpenSdkConfig c = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean v) {
            c.goToMargetAppNotInstall = v;
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean v) {
            c.goToMargetAppVersionNotSupport = v;
            return this;
        }

        public Builder setSetNewTaskFlag(boolean v) {
            c.setNewTaskFlag = v;
            return this;
        }

        public Builder setSetClearTaskFlag(boolean v) {
            c.setClearTaskFlag = v;
            return this;
        }

        public Builder setShowDefaultLoading(boolean v) {
            c.showDefaultLoading = v;
            return this;
        }

        public OpenSdkConfig build() {
            return c;
        }
    }
}
