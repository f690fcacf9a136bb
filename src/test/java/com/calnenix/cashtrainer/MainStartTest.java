/*
 * Exercises MainStart's buttons. New Game waits for the interstitial and needs a network; failed
 * ad loads are retried. Settings writes preferences that GameActivity reads, Pro Version opens a
 * store intent or shows a toast, and the money size is stored once. GameTestBase resets the
 * interstitial, GameEnabled and the toast before each test. MobileAds.loadsFail switches the ad
 * loads to failure.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen's jobs: New Game, Settings reaching the game, Pro Version, money size, banner. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends GameTestBase {

    /**
     * The 100 ms idle lets startup work on the main looper finish before checks.
     */
    MainStart launch() {
        MainStart main = Robolectric.buildActivity(MainStart.class).setup().get();
        idle(100);
        return main;
    }

    @Test
    public void newGameWaitsForTheInterstitialAndNeedsANetwork() {
        MainStart main = launch();
        assertNotNull(main.adViewBanner);
        assertTrue(main.btNewGame.getBackground() instanceof GradientDrawable);

        // a new interstitial is loading: the text shows and taps do nothing
        MyTools.AdMobInterstitialLoad(main);
        assertEquals(View.VISIBLE, main.textLoading.getVisibility());
        main.btNewGame.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // After a short idle the load completes and the text hides.
        idle(10);
        assertEquals(View.INVISIBLE, main.textLoading.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, New Game starts nothing and shows an alert with the connected
        // message and an OK button.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.btNewGame.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.connected), shadowOf(alert).getMessage().toString());
        assertEquals(main.getString(R.string.ok), alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void failedAdLoadsAreTriedAgainAndTheGameStillStarts() {
        MobileAds.loadsFail = true;
        MainStart main = launch();
        // While loads fail, the loading text stays up. Once failure is switched off, the 10000 ms
        // idle lets a retry succeed.
        assertEquals(View.VISIBLE, main.textLoading.getVisibility());
        MobileAds.loadsFail = false;
        idle(10000);
        assertEquals(View.INVISIBLE, main.textLoading.getVisibility());
        main.btNewGame.performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A game still lays out its round while ad loads fail.
        MobileAds.loadsFail = true;
        start("gamemode_list", "1");
        assertTrue(game.price > 0);
        assertEquals(View.VISIBLE, game.textTable.getVisibility());
    }

    @Test
    public void settingsChosenThereAreReadByTheNextGame() {
        MainStart main = launch();
        main.btSettings.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        String[][] choices = {{"currency_list", "4"}, {"gamemode_list", "1"}, {"maxprice_list", "20"},
                {"roundprice_list", "1"}, {"moneysize_list", "1"}, {"animation_list", "2"}};
        for (String[] choice : choices) {
            ListPreference list = (ListPreference) settings.findPreference(choice[0]);
            // Each chosen value must exist in its list before it is set.
            assertNotEquals(-1, list.findIndexOfValue(choice[1]));
            list.setValue(choice[1]);
        }
        // One click on the checkbox stores audio as off, where the default read here is on.
        settings.findPreference("audio_checkbox").performClick(settings.getPreferenceScreen());
        assertFalse(prefs().getBoolean("audio_checkbox", true));

        // With no arguments, start keeps the settings just stored.
        start();
        assertEquals(Globals.enumCurrency.POUND, Globals.CURRENCY);
        assertTrue(game.textPriceValue.getText().toString().endsWith("£"));
        assertEquals(clsProcessState.enumState.BUYER, Globals.ProcessState.State);
        // The price is a whole multiple of 100, below 2000.
        assertEquals(0, game.price % 100);
        assertTrue(game.price < 2000);
        for (clsCurrency c : game.Purse.ListPurse) {
            assertTrue(c.MoneySpec.Value >= 100 && c.MoneySpec.Value <= 2000);
            // Expected width is WidthBase × 5 for coins and that divided by 1.8 for notes.
            assertEquals((int) (c.MoneySpec.WidthBase * 5 / (c.MoneySpec.IsCoin ? 1 : 1.8f)), c.ImgWidth);
        }
        assertEquals(1500, game.animationSpeed);
        List<ShadowMediaPlayer> sounds = soundsPlayed();
        dragOnto(game.Purse.ListPurse.get(0), game.textTable);
        assertEquals(clsCurrency.enumStatus.STATUS_PAID, game.Purse.ListPurse.get(0).GetStatus());
        // Audio is off, so paying a piece creates no player.
        assertEquals(0, sounds.size());
    }

    @Test
    public void proVersionOpensTheStorePageOrSaysThereIsNoStore() {
        MainStart main = launch();
        assertEquals(View.VISIBLE, main.btProVersion.getVisibility());
        main.btProVersion.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getData().toString().contains("com.calnenix.cashtrainerpro"));

        // From here on, intents with no matching activity fail, so the second click shows the
        // no-store toast.
        shadowOf(main.getApplication()).checkActivities(true);
        main.btProVersion.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneySizeIsStoredOnceAndTenLogoTapsShowIt() {
        // With cleared preferences, the launch stores a money size between 1 and 5.
        prefs().edit().clear().commit();
        MainStart main = launch();
        String stored = prefs().getString("moneysize_list", null);
        assertNotNull(stored);
        int size = Integer.parseInt(stored);
        assertTrue(size >= 1 && size <= 5);

        // Ten taps on the logo show a toast ending with the stored decision.
        for (int i = 0; i < 10; i++) touch(main.textLogo, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Decision = " + stored));
        touch(main.btSettings, MotionEvent.ACTION_DOWN, 1, 1);
        assertNotNull(main.btSettings.getAnimation());

        // A stored size of 5 is kept on the next launch.
        prefs().edit().putString("moneysize_list", "5").commit();
        launch();
        assertEquals("5", prefs().getString("moneysize_list", null));
        assertNotNull(Globals.typeFaceSegment7);
    }
}
