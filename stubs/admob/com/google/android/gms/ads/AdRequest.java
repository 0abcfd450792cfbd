/*
 * Stand-in for the AdMob SDK (ad service, not rebuilt here): only the members the app calls.
 * It serves no ads and never reports one loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
