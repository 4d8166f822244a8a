/*
 * Callback that Dialog's countdown calls on close, passing its exitActivity flag.
 */
package com.jalrinor.moneywheelslotstwo.utils;

public interface OnDialogDismiss {
	
	public void onDissmiss(boolean isDismiss);

}
