/*
 * Stand-in for the Vungle video ad SDK: what a video ad reports to the game.
 */
package com.vungle.publisher;

public interface EventListener {

    void onAdEnd(boolean wasCallToActionClicked);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
