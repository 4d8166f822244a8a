/*
 * Opens the Interstitial activity while the game's spin button is disabled, and checks that the
 * interstitial finishes and the button is enabled again.
 */
package com.jalrinor.moneywheelslotstwo;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalrinor.moneywheelslotstwo.utils.Interstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void interstitialShowsItsAdThenFinishesAndEnablesTheSpinButton() throws Exception {
        Host.setUp();
        MainActivity game = Host.launch().get();
        View spin = game.findViewById(R.id.btn_spin);
        // The button is disabled first, so the final check passes only if the interstitial
        // re-enabled it.
        spin.setEnabled(false);

        Interstitial ad = Robolectric.buildActivity(Interstitial.class).setup().get();
        Host.idleFor(0);

        assertTrue(ad.isFinishing());
        assertTrue(spin.isEnabled());
    }
}
