/*
 * Stand-in for the Google Mobile Ads service: the banner size that fits the screen's width.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
