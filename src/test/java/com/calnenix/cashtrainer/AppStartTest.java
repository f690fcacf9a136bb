/*
 * Runs the app's launch path under Robolectric. MainStart is built and idled until its loading
 * text hides, and a click on New Game yields the intent it started. That intent then builds
 * GameActivity, whose first round must show a euro price and place every purse piece in
 * layoutContainer. The activity goes into the game field that GameTestBase's helpers read.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, as the README's start command runs it: MainStart loads, New Game opens GameActivity, which lays out a round. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameTestBase {

    @Test
    public void mainStartLaunchesARound() {
        MainStart main = Robolectric.buildActivity(MainStart.class).setup().get();
        idle(100);
        assertEquals(View.INVISIBLE, main.textLoading.getVisibility());

        main.btNewGame.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent, not a fresh one, starts the game exactly as MainStart
        // requested it.
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(500);
        assertTrue(game.textPriceValue.getText().toString().endsWith("€"));
        assertFalse(game.Purse.ListPurse.isEmpty());
        for (clsCurrency c : game.Purse.ListPurse) assertSame(game.layoutContainer, c.getParent());
        System.out.println("Cash Trainer started: price " + game.textPriceValue.getText() + ", "
                + game.Purse.ListPurse.size() + " pieces of money on the screen");
    }
}
