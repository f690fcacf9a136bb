package com.calnenix.cashtrainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts GameActivity with given settings and plays it through touches, as a player would. */
abstract class GameTestBase {
    ActivityController<GameActivity> controller;
    GameActivity game;

    @Before
    public void resetGlobals() {
        // Globals are static and survive between tests in one run, so each test resets them.
        Globals.mInterstitialAd = null;
        Globals.GameEnabled = false;
        Globals.score = 0;
        MyTools.toast = null;
        MobileAds.loadsFail = false;
        // lets MediaPlayer.create succeed on the silent sounds, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the list settings as key/value pairs, starts the game and waits until its first round is laid out. */
    void start(String... settings) {
        SharedPreferences.Editor editor = prefs().edit();
        // Arguments are key/value pairs. An odd count throws on the missing value.
        for (int i = 0; i < settings.length; i += 2) editor.putString(settings[i], settings[i + 1]);
        // commit writes synchronously, so GameActivity reads the new values in onCreate.
        editor.commit();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // 500 ms covers laying out the first round.
        idle(500);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock, so delayed posts and animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view. Meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the piece by the given distance and lets go there. */
    static void dragBy(View piece, float dx, float dy) {
        // A half-way move and then the full move, with time passing between, make a drag. Down and
        // up alone count as a tap, which rotates the piece.
        touch(piece, MotionEvent.ACTION_DOWN, 0, 0);
        idle(50);
        touch(piece, MotionEvent.ACTION_MOVE, dx / 2, dy / 2);
        idle(100);
        touch(piece, MotionEvent.ACTION_MOVE, dx, dy);
        idle(150);
        touch(piece, MotionEvent.ACTION_UP, dx, dy);
        idle(50);
    }

    /** Drags the piece so that its top left corner lands inside the target view. */
    static void dragOnto(View piece, View target) {
        // The 20 px inset lands inside the target. Offsets are relative to the piece's current
        // position.
        dragBy(piece, target.getLeft() + 20 - piece.getLeft(), target.getTop() + 20 - piece.getTop());
    }

    List<clsCurrency> pieces(clsCurrency.enumStatus status) {
        List<clsCurrency> list = new ArrayList<clsCurrency>();
        for (clsCurrency c : game.Purse.ListPurse) if (c.GetStatus() == status) list.add(c);
        return list;
    }

    /** Collects the sound players the app creates from now on. */
    static List<ShadowMediaPlayer> soundsPlayed() {
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Replaces any earlier listener, so only the latest list collects new players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Plays a buyer round up to the change question: the biggest pieces pay until some change is due, then Pay. */
    void payMoreThanThePrice() {
        List<clsCurrency> cash = pieces(clsCurrency.enumStatus.STATUS_CASH);
        // Biggest value first.
        cash.sort((a, b) -> b.MoneySpec.Value - a.MoneySpec.Value);
        // Stops as soon as the table holds more than the price. The purse must exceed the price,
        // or the index runs off the list.
        for (int i = 0; game.sellervalue <= game.price; i++) dragOnto(cash.get(i), game.textTable);
        assertEquals(View.VISIBLE, game.btPay.getVisibility());
        game.btPay.performClick();
        // Gives the change time to be laid out.
        idle(3000);
    }

    static int sum(List<clsCurrency> list) {
        int total = 0;
        for (clsCurrency c : list) total += c.MoneySpec.Value;
        return total;
    }
}
