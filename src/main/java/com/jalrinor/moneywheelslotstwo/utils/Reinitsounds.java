/*
 * Callback that Dialog's video offer calls on every close to reinitialise sounds.
 */
package com.jalrinor.moneywheelslotstwo.utils;

public interface Reinitsounds {

	public void reinintialisesound();
	
}
