/*
 * Lowers the balance stored in Session by a bet.
 */
package com.jalrinor.moneywheelslotstwo.gold;

import android.app.Activity;

import com.jalrinor.moneywheelslotstwo.utils.Session;

public class Credits {

    public Credits(Activity activity) {

        Session.init(activity);

    }

    public String reduceCredits(int againsyBet) {
        long credits = Session.getlongCredits();

        // With 1000 stored and a bet of 50, 950 is written; the returned text comes from a fresh
        // read of Session.
        Session.setlongCredits(credits - againsyBet);

        return Session.getlongCredits() + "";
    }

}
