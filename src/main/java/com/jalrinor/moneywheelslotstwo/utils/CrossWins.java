/*
 * Creating an instance initialises Session with the given activity before any goldWin method can
 * be called.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;

public class CrossWins {

	public CrossWins(Activity context) {
		Session.init(context);
	}

	public void goldWin1() {

	}

	public void goldWin2() {

	}

	public void goldWin3() {

	}

	public void goldWin4() {

	}

	public void goldWin5() {

	}

}
