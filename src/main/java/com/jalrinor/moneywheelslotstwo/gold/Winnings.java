/*
 * Judges a spin's three symbols and animates the payout on screen. getGold maps the symbols, given
 * either as positions in Constants.items or as drawables, to a GoldType, or to null when nothing
 * wins. playSound and updateCredits each start a background thread that counts a TextView up in
 * steps every 100 ms. Each value is posted through a Handler built on the calling thread. The win
 * count reads and saves jackpot progress in Session, and the credit count starts from oldCredits,
 * which callers set before the call.
 */
package com.jalrinor.moneywheelslotstwo.gold;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalrinor.moneywheelslotstwo.MainActivity;
import com.jalrinor.moneywheelslotstwo.R;
import com.jalrinor.moneywheelslotstwo.utils.Constants;
import com.jalrinor.moneywheelslotstwo.utils.Session;

public class Winnings {

    /**
     * The balance before the spin, used as the starting point of the credit count; if it is never
     * set it is 0.
     */
    public long oldCredits;

    private Thread mWinThread, mCreditThread;

    private Resources mRes;

    private Handler mWinHandler, mCreditHandler;
    private Runnable mWinRunnable, mCreditRunnable;

    public Winnings(Activity activity) {

        Session.init(activity);

        mRes = activity.getResources();

    }

    public GoldType getGold(int slotOne, int slotTwo, int slotThree) {

        // Slot indexes pick drawable ids from Constants.items, so the matches below compare ids.
        int slotOneItem = Constants.items[slotOne];
        int slotTwoItem = Constants.items[slotTwo];
        int slotThreeItem = Constants.items[slotThree];

        if (slotOneItem == slotTwoItem && slotOneItem == slotThreeItem) {

            // Three equal symbols of a drawable not listed here fall out of the switch to null
            // without reaching the double cherry test. Three cherries give CHERRY, not
            // DOUBLE_CHERRY.
            switch (slotOneItem) {

                case R.drawable.moneybag:
                    return GoldType.MONEY_BAG;

                case R.drawable.cherry:
                    return GoldType.CHERRY;

                case R.drawable.sevenred:
                    return GoldType.SEVEN_RED;

                case R.drawable.bell:
                    return GoldType.BELL;

                case R.drawable.wheelspin:
                    return GoldType.SPIN;

                case R.drawable.barblacknew:
                    return GoldType.BAR_BLACK;

                case R.drawable.threebar:
                    return GoldType.THREE_BAR;

            }

        } else if (doubleCherry(slotOneItem, slotTwoItem, slotThreeItem)) {
            return GoldType.DOUBLE_CHERRY;

        }

        return null;

    }

    public GoldType getGold(Drawable slotOne, Drawable slotTwo,
                            Drawable slotThree) {

        // Drawables loaded from the same resource share a ConstantState, so equal states mean the
        // same symbol.
        if (slotOne.getConstantState().equals(slotTwo.getConstantState())
                && slotOne.getConstantState().equals(
                slotThree.getConstantState())) {

            if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.bell).getConstantState())) {
                return GoldType.BELL;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.moneybag).getConstantState())) {
                return GoldType.MONEY_BAG;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.barblacknew).getConstantState())) {
                return GoldType.BAR_BLACK;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.cherry).getConstantState())) {
                return GoldType.CHERRY;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.wheelspin).getConstantState())) {
                return GoldType.SPIN;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.sevenred).getConstantState())) {
                return GoldType.SEVEN_RED;
            } else if (slotOne.getConstantState().equals(
                    mRes.getDrawable(R.drawable.threebar).getConstantState())) {
                return GoldType.THREE_BAR;
            }
        } else if (doubleCherry(slotOne, slotTwo, slotThree)) {
            return GoldType.DOUBLE_CHERRY;
        }

        return null;
    }

    /**
     * Only the first two slots count, so the third can be anything; three cherries are caught
     * earlier and never reach this check.
     */
    private boolean doubleCherry(int slotOne, int slotTwo, int slotThree) {

        if (slotOne == R.drawable.cherry && slotTwo == R.drawable.cherry) {
            return true;
        }

        return false;
    }

    private boolean doubleCherry(Drawable slotOne, Drawable slotTwo,
                                 Drawable slotThree) {

        if (slotOne.getConstantState().equals(
                mRes.getDrawable(R.drawable.cherry).getConstantState())
                && slotTwo.getConstantState().equals(
                mRes.getDrawable(R.drawable.cherry)
                        .getConstantState())) {
            return true;
        }

        return false;
    }

    @SuppressLint("HandlerLeak")
    public void playSound(final MediaPlayer player, final TextView textView) {
        // The total winnings read now are the end point of this call's count.
        final long win = Session.getlongWinnings();
        if (MainActivity.mPlaySound) {

            player.start();

        }

        // Stops the previous count. On the first call mWinThread is null, and the exception is
        // only printed.
        try {

            mWinThread.interrupt();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built without a Looper argument, this Handler must be created on a thread that has one,
        // such as the UI thread, where handleMessage then sets textView.
        mWinHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {

                    long i = msg.getData().getLong("i");
                    textView.setText("" + i);

                    // The count's last value is win itself, so the sound pauses at its end.
                    if (win == Long.parseLong(textView.getText().toString())) {


                        player.pause();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mWinRunnable = new Runnable() {

            @Override
            public void run() {

                // Step sizes are 5 below 500, 10 from 500 to 1000 and 100 above. Counting to a win
                // of 1230 from 0 shows 0, 100, ..., 1200 and then 1230, over 14 ticks of 100 ms.
                int incr = 5;

                try {

                    if (win >= 500 && win <= 1000) {

                        incr = 10;

                    } else if (win > 1000) {

                        incr = 100;

                    }

                    // Starts from the saved jackpot progress, so an interrupted jackpot count
                    // resumes instead of restarting from 0; a step past win shows win.
                    for (int i = Session.getIntJackpotWin(); i < win + incr; i += incr) {


                        // During a jackpot, each value is saved before the pause.
                        if (MainActivity.mJackpot)
                            Session.setIntJackpotWin(i);


                        Thread.sleep(100);
                        Bundle data = new Bundle();
                        data.putLong("i", Math.min(i, win));

                        Message message = mWinHandler.obtainMessage();
                        message.setData(data);
                        mWinHandler.sendMessage(message);

                    }

                    // Outside a jackpot, the saved progress is cleared after a full count. An
                    // interrupt during sleep jumps to the catch and skips this reset.
                    if (!MainActivity.mJackpot)
                        Session.setIntJackpotWin(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mWinThread = new Thread(mWinRunnable);

        mWinThread.start();

    }

    @SuppressLint("HandlerLeak")
    public void updateCredits(final TextView textView) {

        // Runs on the calling thread's Looper, like mWinHandler.
        mCreditHandler = new Handler() {

            @Override
            public synchronized void handleMessage(Message msg) {
                try {
                    long i = msg.getData().getLong("i");
                    textView.setText("" + i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mCreditRunnable = new Runnable() {

            @Override
            public synchronized void run() {

                try {

                    // The upper bound is reread on every pass; a step past the balance, or a
                    // balance below oldCredits, shows the balance itself.
                    for (long i = Math.min(oldCredits, Session.getlongCredits()); i < Session
                            .getlongCredits() + 100; i += 100) {

                        // With oldCredits at 950 and a balance of 1230, the count shows 950, 1050,
                        // 1150 and then 1230, and it stops once i reaches 1350.
                        Thread.sleep(100);
                        Bundle data = new Bundle();
                        data.putLong("i", Math.min(i, Session.getlongCredits()));

                        Message message = mCreditHandler.obtainMessage();
                        message.setData(data);
                        mCreditHandler.sendMessage(message);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mCreditThread = new Thread(mCreditRunnable);

        mCreditThread.start();

    }

    /**
     * The most recently started win count thread, or null before playSound first runs.
     */
    public Thread getWinThread() {
        return mWinThread;
    }

    /**
     * The most recently started credit count thread, or null before updateCredits first runs.
     */
    public Thread getCreditThread() {
        return mCreditThread;
    }

}
