/*
 * Stand-in for the reel widget library, written for this project: a reel that shows three rows,
 * item-1 above the current item and item+1 below it, and scrolls a given number of items over a
 * given time, slowing down towards the end, wrapping around when cyclic.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /**
     * This stub always shows three rows, while the library's WheelView shows five visible items by
     * default and lets setVisibleItems change that.
     */
    private static final int ROWS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    private long scrollStart;
    private int scrollTime;
    private int scrollFrom;
    private int scrollItems;
    /** Fraction of an item the reel has moved past currentItem while scrolling. */
    private float offset;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - scrollStart) / (float) scrollTime);
            float position = scrollItems * (1 - (1 - t) * (1 - t));
            int whole = (int) position;
            offset = position - whole;
            setCurrentItem(scrollFrom + whole);
            invalidate();
            if (t < 1f) {
                handler.postDelayed(this, 16);
            } else {
                offset = 0;
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        adapter = viewAdapter;
        invalidate();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * This stub fails when no adapter is set and clamps an out-of-range index on a non-cyclic reel
     * to the first or last item, while the library's WheelView returns without change in both
     * cases.
     */
    public void setCurrentItem(int index) {
        int count = adapter.getItemsCount();
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Scrolls by itemsToScroll items (negative: the items move down) over time ms. */
    public void scroll(int itemsToScroll, int time) {
        handler.removeCallbacks(scrollStep);
        scrollStart = SystemClock.uptimeMillis();
        scrollTime = Math.max(1, time);
        scrollFrom = currentItem;
        scrollItems = itemsToScroll;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        handler.post(scrollStep);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int row = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(row * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int rowHeight = getHeight() / ROWS;
        int size = Math.min(getWidth(), rowHeight) * 9 / 10;
        int left = (getWidth() - size) / 2;
        for (int row = -1; row <= ROWS; row++) {
            Object item = adapter.getItem(wrap(currentItem + row - 1));
            if (item instanceof Drawable) {
                int top = (int) ((row - offset) * rowHeight) + (rowHeight - size) / 2;
                Drawable drawable = (Drawable) item;
                drawable.setBounds(left, top, left + size, top + size);
                drawable.draw(canvas);
            }
        }
    }

    private int wrap(int index) {
        int count = adapter.getItemsCount();
        return ((index % count) + count) % count;
    }
}
