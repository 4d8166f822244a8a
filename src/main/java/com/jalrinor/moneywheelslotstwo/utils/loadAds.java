/*
 * Callback interface whose single method, onLoadAd, implementers supply.
 */
package com.jalrinor.moneywheelslotstwo.utils;

public interface loadAds {
    public void onLoadAd();
}
