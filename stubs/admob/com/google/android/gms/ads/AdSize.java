/*
 * Stand-in for the AdMob SDK (ad service, not rebuilt here): only the members the app calls.
 * It serves no ads and never reports one loaded.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
