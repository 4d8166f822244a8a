/*
 * One-method callback interface that receives a result string through onChech.
 */
package com.jalrinor.moneywheelslotstwo.utils;

public interface OnCheckListener {

	public void onChech(String result);

}
