/*
 * Stand-in for the Vungle video ad SDK (no ad server is reached): after init an ad is playable,
 * and playing it reports its start and a view watched to the end to the listeners set.
 */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub INSTANCE = new VunglePub();

    private EventListener[] listeners = new EventListener[0];
    private boolean playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        playable = true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(false);
        }
    }
}
