/*
 * Stand-in for the reel widget library: told when a WheelView starts and stops scrolling.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
