// Stand-in for the ad service's request (not rebuilt here): it carries nothing to any server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * This stub ignores the device id, while the real builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
