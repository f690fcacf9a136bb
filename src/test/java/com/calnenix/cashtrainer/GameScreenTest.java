/*
 * Checks GameActivity across an orientation change and on the back key. rotate switches the
 * resource qualifiers and replays the change on the same controller. The assertSame shows the
 * activity is kept and lays out the screen and money again itself. lefts snapshots each purse
 * piece's left edge, for comparing before and after.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** GameActivity on screen rotation and on the back key. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameTestBase {

    Map<clsCurrency, Integer> lefts() {
        Map<clsCurrency, Integer> lefts = new HashMap<clsCurrency, Integer>();
        for (clsCurrency c : game.Purse.ListPurse) lefts.put(c, c.getLeft());
        return lefts;
    }

    void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        idle(1000);
    }

    @Test
    public void rotationRelaysTheScreenAndTheMoney() {
        start("gamemode_list", "1", "moneysize_list", "2");
        // One paid piece is on the table so its mirrored placement and sellervalue can be checked
        // after rotation.
        dragOnto(pieces(clsCurrency.enumStatus.STATUS_CASH).get(0), game.textTable);
        int seller = game.sellervalue;
        Map<clsCurrency, Integer> portrait = lefts();
        int bottomNotes = Globals.BOTTOM_MARGIN_NOTES;

        rotate("+land");
        assertSame(game, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, Globals.ORIENTATION);
        assertTrue(Globals.SCREENWIDTH > Globals.SCREENHEIGHT);
        assertNotEquals(bottomNotes, Globals.BOTTOM_MARGIN_NOTES);
        assertEquals(portrait.keySet(), lefts().keySet());
        for (clsCurrency c : game.Purse.ListPurse) {
            // Each piece keeps at least 50 px inside the new screen on every side.
            assertTrue(c.RealPosition.Left + 50 <= Globals.SCREENWIDTH && c.RealPosition.Right >= 50);
            assertTrue(c.RealPosition.Top + 50 <= Globals.SCREENHEIGHT && c.RealPosition.Bottom >= 50);
            if (c.GetStatus() == clsCurrency.enumStatus.STATUS_PAID)
                assertEquals(Globals.SCREENWIDTH_PREV - portrait.get(c), Globals.SCREENWIDTH - c.getLeft());
        }
        assertEquals(seller, game.sellervalue);

        rotate("+port");
        // Rotating back restores every left edge and the note margin, and a round can still be
        // paid to the change question.
        assertEquals(portrait, lefts());
        assertEquals(bottomNotes, Globals.BOTTOM_MARGIN_NOTES);
        payMoreThanThePrice();
        assertEquals(clsProcessState.enumState.BUYER_QUESTIONCHANGE, Globals.ProcessState.State);
    }

    @Test
    public void backKeyFreesTheMoneyAndFinishes() {
        start("gamemode_list", "0");
        // Back is consumed and finishes the activity, after emptying the purse and animation lists
        // and removing every money view.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.isFinishing());
        assertTrue(game.Purse.ListPurse.isEmpty());
        assertTrue(game.Purse.ListAnimation.isEmpty());
        for (int i = 0; i < game.layoutContainer.getChildCount(); i++)
            assertFalse(game.layoutContainer.getChildAt(i) instanceof clsCurrency);

        // A game started after that gets a full purse and a price again.
        controller.pause().stop().destroy();
        start("gamemode_list", "0");
        assertFalse(game.Purse.ListPurse.isEmpty());
        assertTrue(game.price > 0);
    }
}
