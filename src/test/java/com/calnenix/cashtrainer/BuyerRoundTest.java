/*
 * Plays buyer-mode rounds (gamemode_list 1, which the settings test shows leads to state BUYER)
 * through GameTestBase's helpers. Pieces are dragged from the purse onto textTable, btPay is
 * clicked, the game lays out change, and the player judges it with btYes or btNo. Globals.score,
 * Globals.ProcessState and the purse list are read only after idling the main looper, so queued
 * animations have finished. Prices and offered change vary from game to game, so several tests
 * loop over rounds or restarts with a cap and fail only when the cap runs out.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Buyer mode: the player pays the price from the purse and judges the change. */
@RunWith(RobolectricTestRunner.class)
public class BuyerRoundTest extends GameTestBase {

    /**
     * Short aliases for the two piece states the assertions compare most often.
     */
    static final clsCurrency.enumStatus CASH = clsCurrency.enumStatus.STATUS_CASH;
    static final clsCurrency.enumStatus CHANGE = clsCurrency.enumStatus.STATUS_CHANGE;

    @Test
    public void twoRoundsOneAnsweredRightOneWrong() {
        start("gamemode_list", "1", "currency_list", "0", "maxprice_list", "100", "roundprice_list", "2");
        // The listener is registered before any play, so every MediaPlayer created during both
        // rounds is collected for the final check.
        List<ShadowMediaPlayer> sounds = soundsPlayed();
        // Every cash piece sits at the bottom margin for its kind, which keeps coins and notes in
        // separate rows.
        for (clsCurrency c : pieces(CASH)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) c.getLayoutParams();
            assertEquals(c.MoneySpec.IsCoin ? Globals.BOTTOM_MARGIN_COINS : Globals.BOTTOM_MARGIN_NOTES, lp.bottomMargin);
        }
        for (int round = 1; round <= 2; round++) {
            assertTrue(game.textPriceValue.getText().toString().endsWith("€"));
            int purse = game.buyervalue;
            payMoreThanThePrice();
            // The purse value drops by exactly what was moved to the table, so the difference is
            // the amount paid in cents.
            int paid = purse - game.buyervalue;
            assertTrue(pieces(clsCurrency.enumStatus.STATUS_PAID).isEmpty());
            assertEquals(paid - game.price, game.changevaluecalculated);
            assertEquals(String.format("%.2f €", paid / 100f), game.textPricePaidValue.getText().toString());
            assertFalse(pieces(CHANGE).isEmpty());
            assertEquals(View.VISIBLE, game.btYes.getVisibility());

            // Makes round 1 right and round 2 wrong whatever change the game offered. With right
            // change, round 1 clicks Yes and round 2 clicks No. With wrong change, round 1 clicks
            // No and round 2 clicks Yes.
            boolean changeRight = game.changevalue == game.changevaluecalculated;
            boolean answerRight = round == 1;
            (changeRight == answerRight ? game.btYes : game.btNo).performClick();
            idle(1000);
            assertTrue(game.InfoResponse.IsVisible);
            // Only round 1 scores, so the score stays 1 in both rounds.
            assertEquals(1, Globals.score);
            assertEquals(game.getString(answerRight ? R.string.okay : R.string.not_okay), game.InfoResponse.textInfo.getText().toString());
            // Euro amounts appear in the small text only after a wrong answer.
            assertEquals(!answerRight, game.InfoResponse.textInfoSmall.getText().toString().contains("€"));

            // Captured before the tap, because once the response is dismissed no piece is in the
            // CHANGE state any more.
            List<clsCurrency> change = pieces(CHANGE);
            touch(game.InfoResponse.Layout, MotionEvent.ACTION_DOWN, 5, 5);
            // The 3000 ms idle lets the change pieces travel back into the purse, where they
            // become cash again.
            idle(3000);
            assertFalse(game.InfoResponse.IsVisible);
            assertTrue(pieces(CHANGE).isEmpty());
            for (clsCurrency c : change) assertTrue(game.Purse.ListPurse.contains(c) && c.GetStatus() == CASH);
            assertEquals(clsProcessState.enumState.BUYER, Globals.ProcessState.State);
        }
        assertTrue(sounds.size() > 0);
    }

    /** Starts rounds until the purse holds two or more pieces that pay the price exactly; returns them. */
    List<clsCurrency> startWithExactPayment() {
        // Restarts up to 40 games with a small max price, so that an exactly payable price turns
        // up.
        for (int attempt = 0; attempt < 40; attempt++) {
            start("gamemode_list", "1", "currency_list", "0", "maxprice_list", "20", "roundprice_list", "1");
            List<clsCurrency> cash = pieces(CASH);
            // Each mask value selects a subset: bit i picks cash.get(i). With three pieces, mask
            // runs from 1 to 7, and mask 5 (binary 101) picks pieces 0 and 2.
            for (int mask = 1; mask < (1 << cash.size()); mask++) {
                List<clsCurrency> subset = new ArrayList<clsCurrency>();
                for (int i = 0; i < cash.size(); i++) if ((mask & (1 << i)) != 0) subset.add(cash.get(i));
                // Single pieces are skipped, so the status text can be seen saying "missing"
                // before it says "exact".
                if (subset.size() > 1 && sum(subset) == game.price) return subset;
            }
            // The failed game is torn down before the next start, so only one activity is live.
            controller.pause().stop().destroy();
        }
        throw new AssertionError("no price could be paid exactly");
    }

    @Test
    public void statusTextTellsMissingExactAndSufficient() {
        List<clsCurrency> exact = startWithExactPayment();
        // The second status line stays hidden until the first piece is on the table.
        assertEquals(View.INVISIBLE, game.textPriceStatus2.getVisibility());
        for (clsCurrency c : exact) {
            // btPay is hidden while the table holds less than the price.
            assertEquals(View.INVISIBLE, game.btPay.getVisibility());
            dragOnto(c, game.textTable);
            assertEquals(View.VISIBLE, game.textPriceStatus2.getVisibility());
            assertEquals(clsCurrency.enumStatus.STATUS_PAID, c.GetStatus());
            // Every piece except the last leaves the total short of the price.
            if (c != exact.get(exact.size() - 1)) assertEquals(game.getString(R.string.missing), game.textPriceStatus2.getText().toString());
        }
        assertEquals(game.getString(R.string.exact), game.textPriceStatus2.getText().toString());
        assertEquals(View.VISIBLE, game.btPay.getVisibility());

        // The exact pieces are now PAID, so the first remaining cash piece is an extra one that
        // overpays.
        clsCurrency extra = pieces(CASH).get(0);
        dragOnto(extra, game.textTable);
        assertEquals(game.getString(R.string.sufficient), game.textPriceStatus2.getText().toString());
        // Dragging 600 px down takes the piece off the table, so it becomes cash again and the
        // status returns to exact.
        dragBy(extra, 0, 600);
        assertEquals(CASH, extra.GetStatus());
        assertEquals(game.getString(R.string.exact), game.textPriceStatus2.getText().toString());
    }

    @Test
    public void exactPaymentShowsTheNoChangeNotificationAndTheNextRound() {
        for (clsCurrency c : startWithExactPayment()) dragOnto(c, game.textTable);
        game.btPay.performClick();
        idle(1000);
        // No change is due, so no CHANGE pieces appear and btYes stays hidden. The game shows
        // InfoNotification instead of InfoResponse.
        assertTrue(pieces(CHANGE).isEmpty());
        assertEquals(game.getString(R.string.no_change), game.textPriceStatus.getText().toString());
        assertEquals(View.INVISIBLE, game.btYes.getVisibility());
        assertTrue(game.InfoNotification.IsVisible);
        assertEquals(game.getString(R.string.no_change_text), game.InfoNotification.textInfo.getText().toString());
        assertFalse(game.InfoResponse.IsVisible);

        // Dismissing the notification starts the next round: state BUYER, sellervalue back to 0
        // and btPay hidden.
        touch(game.InfoNotification.Layout, MotionEvent.ACTION_DOWN, 5, 5);
        idle(1000);
        assertFalse(game.InfoNotification.IsVisible);
        assertEquals(clsProcessState.enumState.BUYER, Globals.ProcessState.State);
        assertEquals(0, game.sellervalue);
        assertEquals(View.INVISIBLE, game.btPay.getVisibility());
    }

    @Test
    public void yesScoresRightChangeAndNoScoresWrongChange() {
        start("gamemode_list", "1", "currency_list", "0", "maxprice_list", "100", "roundprice_list", "2");
        // Indices 0 to 3 are: wrong change answered No, wrong change answered Yes, right change
        // answered No, right change answered Yes. The loop stops once all four are seen or after
        // 60 rounds.
        boolean[] seen = new boolean[4];
        for (int round = 0; round < 60 && !(seen[0] && seen[1] && seen[2] && seen[3]); round++) {
            payMoreThanThePrice();
            boolean changeRight = game.changevalue == game.changevaluecalculated;
            // Yes and No alternate by round parity, while whether the offered change is right
            // varies with the game.
            boolean yes = round % 2 == 0;
            seen[(changeRight ? 2 : 0) + (yes ? 1 : 0)] = true;
            int score = Globals.score;
            (yes ? game.btYes : game.btNo).performClick();
            idle(1000);
            String small = game.InfoResponse.textInfoSmall.getText().toString();
            // The answer is right when Yes meets right change or No meets wrong change. It scores
            // one point and leaves the small text empty.
            if (yes == changeRight) {
                assertEquals(score + 1, Globals.score);
                assertEquals("", small);
            } else {
                assertEquals(score, Globals.score);
                // A wrong answer names the offered change, and after a wrong Yes it also names the
                // calculated change.
                assertTrue(small.contains(String.format("%.2f €", game.changevalue / 100f)));
                if (yes) assertTrue(small.contains(String.format("%.2f €", game.changevaluecalculated / 100f)));
                // The xx and yy placeholders of the answer text must be replaced.
                assertFalse(small.contains("xx") || small.contains("yy"));
            }
            assertEquals(Integer.toString(Globals.score), game.InfoResponse.textScore.getText().toString());
            touch(game.InfoResponse.Layout, MotionEvent.ACTION_DOWN, 5, 5);
            idle(3000);
        }
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
    }

    @Test
    public void aPurseThatCannotPayGetsTheBiggestNotesSlidIn() {
        // Restarts with currency_list 4 and max price 1000 until the price exceeds the purse, for
        // up to 40 attempts. game is null on the first pass.
        for (int attempt = 0; attempt < 40 && (game == null || game.price <= sum(pieces(CASH))); attempt++)
            start("gamemode_list", "1", "currency_list", "4", "maxprice_list", "1000", "roundprice_list", "2");
        int purse = sum(pieces(CASH));
        assertTrue(game.price > purse);
        int biggest = Globals.AllMoneyDef.getBiggestNote().Value;
        int before = game.Purse.ListPurse.size();
        // Waits for the game to slide in the extra notes.
        idle(3000);
        List<clsCurrency> added = game.Purse.ListPurse.subList(before, game.Purse.ListPurse.size());
        // Expects the ceiling of shortfall divided by the biggest note. For example, shortfall
        // 98000 with biggest 50000 gives (98000 + 49999) / 50000 = 2.
        assertEquals((game.price - purse + biggest - 1) / biggest, added.size());
        for (clsCurrency c : added) {
            assertEquals(biggest, c.MoneySpec.Value);
            // Each added note lands at left margin 10.
            assertEquals(10, ((RelativeLayout.LayoutParams) c.getLayoutParams()).leftMargin);
        }
        assertTrue(game.buyervalue >= game.price);
    }

    @Test
    public void manyCoinsShowTheNotificationUntilMoneyIsDropped() {
        start("gamemode_list", "1", "currency_list", "0", "maxprice_list", "100", "roundprice_list", "9");
        // With the starting purse, the check shows no notification.
        game.CheckNumberOfCoins();
        assertFalse(game.InfoNotification.IsVisible);
        // Two calls add more pieces to the purse, so the next check raises the many_coins
        // notification.
        game.Action_MoveAddedCashIn(388);
        game.Action_MoveAddedCashIn(388);
        idle(3000);
        game.CheckNumberOfCoins();
        idle(1000);
        assertTrue(game.InfoNotification.IsVisible);
        assertEquals(game.getString(R.string.many_coins), game.InfoNotification.textInfo.getText().toString());
        // Dropping one piece on the table is enough to hide the notification again.
        dragOnto(pieces(CASH).get(0), game.textTable);
        idle(1000);
        assertFalse(game.InfoNotification.IsVisible);
    }

    @Test
    public void smileyStreakRunsThroughItsPicturesWithSounds() {
        start("gamemode_list", "1");
        List<ShadowMediaPlayer> sounds = soundsPlayed();
        // A run of positive answers cycles positiv1 to positiv4 and wraps to positiv1 on the
        // fifth. A run of negatives cycles negativ1 to negativ6 and wraps. A positive after
        // negatives restarts at positiv1.
        int[] expected = {R.drawable.positiv1, R.drawable.positiv2, R.drawable.positiv3, R.drawable.positiv4, R.drawable.positiv1,
                R.drawable.negativ1, R.drawable.negativ2, R.drawable.negativ3, R.drawable.negativ4, R.drawable.negativ5,
                R.drawable.negativ6, R.drawable.negativ1, R.drawable.positiv1};
        boolean[] ok = {true, true, true, true, true, false, false, false, false, false, false, false, true};
        for (int i = 0; i < ok.length; i++) {
            game.InfoResponse.SetOK(ok[i]);
            assertEquals("step " + i, expected[i], shadowOf(game.InfoResponse.imgSmiley.getDrawable()).getCreatedFromResId());
        }
        // One player is created per SetOK call, and every earlier player is in the END state by
        // the time the last one plays.
        assertEquals(ok.length, sounds.size());
        for (int i = 0; i < ok.length - 1; i++) assertEquals(ShadowMediaPlayer.State.END, sounds.get(i).getState());
        // With audio off, no player is created, so the count stays the same.
        Globals.AUDIO_ON = false;
        game.InfoResponse.SetOK(true);
        assertEquals(ok.length, sounds.size());
    }

    @Test
    public void aPieceRotatesOnATapShowsItsValueOverTheTableAndStaysOnScreen() {
        start("gamemode_list", "1", "currency_list", "0", "moneysize_list", "2");
        clsCurrency coin = pieces(CASH).get(pieces(CASH).size() - 1);
        // A tap (down then up with no move) sets the target Rotation to -90. After idling, the
        // view's own rotation has reached it.
        touch(coin, MotionEvent.ACTION_DOWN, 0, 0);
        touch(coin, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(-90f, coin.Rotation, 0);
        idle(1000);
        assertEquals(-90f, coin.getRotation(), 0);

        touch(coin, MotionEvent.ACTION_DOWN, 0, 0);
        // Holding the piece over the table for 600 ms shows a toast with its value.
        touch(coin, MotionEvent.ACTION_MOVE, game.textTable.getLeft() + 20 - coin.getLeft(), game.textTable.getTop() + 20 - coin.getTop());
        idle(600);
        assertEquals(String.format("%.2f €", coin.MoneySpec.Value / 100f), ShadowToast.getTextOfLatestToast());
        touch(coin, MotionEvent.ACTION_UP, 0, 0);

        // A drag far off the lower left leaves at least 50 px of the piece on screen.
        dragBy(coin, -5000, 5000);
        assertTrue(coin.RealPosition.Right >= 50);
        assertTrue(coin.RealPosition.Top <= game.layoutContainer.getHeight() - 50);
        int left = coin.RealPosition.Left, top = coin.RealPosition.Top;
        // KEEP for both margins leaves the real position unchanged.
        coin.SetPosition90DegreesByMargin(coin.KEEP, coin.KEEP);
        assertEquals(left, coin.RealPosition.Left);
        assertEquals(top, coin.RealPosition.Top);
    }
}
