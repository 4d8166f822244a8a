/*
 * One-method callback interface whose implementers supply spinEnableButton.
 */
package com.jalrinor.moneywheelslotstwo.utils;

public interface InterstitialAdDone {

	public void spinEnableButton();
	
}
