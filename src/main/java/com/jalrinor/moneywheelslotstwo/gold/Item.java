/*
 * Pays out wins. Each set method loads the balance and the bet from Session, then
 * setWinningCredits adds bet times factor times multiPlayer to both the balance and the winnings
 * total. The method then stores the balance back. The factors run from 1 for a double cherry to 20
 * for seven red.
 */
package com.jalrinor.moneywheelslotstwo.gold;

import android.app.Activity;

import com.jalrinor.moneywheelslotstwo.utils.Session;

public class Item {


    /**
     * Scratch copies of Session values, refilled by each set method before setWinningCredits uses
     * them.
     */
    int bet;
    long credits;

    public Item(Activity activity) {

        Session.init(activity);

    }

    public void setDoubleCherry(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();


        setWinningCredits(bet, 1, multiPlayer);

        Session.setlongCredits(credits);

    }

    public void setCherry(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 2, multiPlayer);

        Session.setlongCredits(credits);

    }

    public void setBell(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 5, multiPlayer);

        Session.setlongCredits(credits);

    }

    public void setSingleBar(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 3, multiPlayer);

        Session.setlongCredits(credits);

    }

    public void setThreeBar(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 8, multiPlayer);

        Session.setlongCredits(credits);
    }

    public void setJackpot(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 15, multiPlayer);

        Session.setlongCredits(credits);
    }

    public void sevenRed(int multiPlayer) {

        credits = Session.getlongCredits();

        bet = Session.getPrefBet();

        setWinningCredits(bet, 20, multiPlayer);

        Session.setlongCredits(credits);
    }

    /**
     * credits must already hold the loaded balance, because this method adds to it without reading
     * Session. A bet of 10, a factor of 5 and a multiPlayer of 2 add 100 to both the balance and
     * the winnings. win is a long, so the product is computed in long arithmetic.
     */
    public void setWinningCredits(int bet, long win, int multiPlayer) {
        credits += bet * win * multiPlayer;
        long winning = Session.getlongWinnings();
        Session.setlongWinnings(winning + (bet * win * multiPlayer));
    }
}
