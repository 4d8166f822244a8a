package com.jalrinor.moneywheelslotstwo.gold;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gold coins falling over the screen after a bonus-wheel win; a coin that leaves the bottom comes
 * back at the top, so the shower goes on while the view is shown.
 */
public class CoinView extends View {

	/**
	 * The coins each showing starts with; addFlakes adds more on top of them.
	 */
	private static final int FIRST_COINS = 8;

	private final List<float[]> mCoins = new ArrayList<float[]>();
	private final Random mRandom = new Random();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long mLastFrame;

	public CoinView(Context context) {
		super(context);
		mPaint.setColor(Color.rgb(255, 193, 7));
	}

	public int getNumFlakes() {
		return mCoins.size();
	}

	/** Adds n coins at random places above and across the view. */
	public void addFlakes(int n) {
		for (int i = 0; i < n; i++) {
			// x and y as fractions of the view, then the fall speed in views per second
			mCoins.add(new float[] { mRandom.nextFloat(), -mRandom.nextFloat(),
					0.2f + mRandom.nextFloat() * 0.3f });
		}
		invalidate();
	}

	/** Each showing starts a new shower, so coins added for one win don't pile up over the next. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mCoins.clear();
		addFlakes(FIRST_COINS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// mLastFrame 0 means there was no earlier frame, so the first frame moves nothing. With 30
		// ms between frames, a coin of speed 0.5 falls 0.015 of the height.
		float seconds = mLastFrame == 0 ? 0 : (now - mLastFrame) / 1000f;
		mLastFrame = now;
		// The radius scales with the width: a 600 px wide view draws coins of 20 px.
		float radius = getWidth() / 30f;
		for (float[] coin : mCoins) {
			coin[1] += coin[2] * seconds;
			// A coin past the bottom restarts at the top edge, not above it, so after their first
			// fall all coins enter at y 0.
			if (coin[1] > 1) {
				coin[1] = 0;
			}
			canvas.drawCircle(coin[0] * getWidth(), coin[1] * getHeight(),
					radius, mPaint);
		}
		// Keeps redrawing about every 30 ms while the view draws; this is what moves the coins.
		postInvalidateDelayed(30);
	}

}
