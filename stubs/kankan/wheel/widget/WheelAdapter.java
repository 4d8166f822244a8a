/*
 * Stand-in for the reel widget library's adapter type, written for this project: a WheelView
 * shows getItemsCount() positions and draws the Drawable that getItem returns for each.
 */
package kankan.wheel.widget;

public abstract class WheelAdapter {

    public abstract int getItemsCount();

    public abstract Object getItem(int index);
}
