package com.jalrinor.moneywheelslotstwo.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kankan.wheel.widget.WheelAdapter;

/**
 * Reel adapter: position i shows the image of items[i], loaded once from the resources so that
 * equal symbols share one ConstantState.
 */
public class SlotAdapter extends WheelAdapter {

	private Drawable[] mItems;

	public SlotAdapter(Context context, int[] items) {
		// One drawable per entry, in the given order, so a shuffled items array gives a reel whose
		// symbols are shuffled the same way.
		mItems = new Drawable[items.length];
		for (int i = 0; i < items.length; i++) {
			mItems[i] = context.getResources().getDrawable(items[i]);
		}
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public Drawable getItem(int index) {
		return mItems[index];
	}

}
