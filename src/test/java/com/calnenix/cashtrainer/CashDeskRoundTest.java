/*
 * Plays cash-desk rounds (gamemode_list 0). The customer's notes arrive as PAID pieces, and the
 * player drags change from a stock of IsFixed pieces onto textTable before btConfirm. stockPiece
 * finds a stock piece by value, and giveChange follows the game's own getMoneySpecListByValue
 * split so the intended amount is reached exactly. Dragging a stock piece frees it and leaves a
 * fixed copy in its place, so repeated values still find a stock piece. The notes-only test calls
 * getMoneySpecErrorListForPaid across many prices without playing a round.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Cash desk mode: the customer pays with notes and the player gives the change from the stock. */
@RunWith(RobolectricTestRunner.class)
public class CashDeskRoundTest extends GameTestBase {

    static final clsCurrency.enumStatus PAID = clsCurrency.enumStatus.STATUS_PAID;
    static final clsCurrency.enumStatus CHANGE = clsCurrency.enumStatus.STATUS_CHANGE;

    /**
     * Returns the first fixed piece of that value, or null when the stock has none.
     */
    clsCurrency stockPiece(int value) {
        for (clsCurrency c : game.Purse.ListPurse) if (c.IsFixed && c.MoneySpec.Value == value) return c;
        return null;
    }

    /** Drags stock pieces onto the table in the game's own greedy split of the amount. */
    void giveChange(int amount) {
        // A value repeated in the split still finds a piece, because each drag leaves a fixed copy
        // behind.
        for (clsMoneySpec ms : game.getMoneySpecListByValue(amount)) dragOnto(stockPiece(ms.Value), game.textTable);
        assertEquals(amount, game.changevalue);
    }

    @Test
    public void twoRoundsOneRightOneWrong() {
        start("gamemode_list", "0", "currency_list", "0", "maxprice_list", "100", "roundprice_list", "2");
        for (int round = 1; round <= 2; round++) {
            int stock = Globals.AllMoneyDef.MoneyList.size();
            List<clsCurrency> customer = pieces(PAID);
            assertEquals(String.format("%.2f €", sum(customer) / 100f), game.textPricePaidValue.getText().toString());
            int due = sum(customer) - game.price;
            // Round 1 gives exact change, and round 2 gives one smallest unit too much. For
            // example, customer 2000 and price 1370 give a due of 630, so round 2 gives 630 plus
            // the smallest value.
            int given = round == 1 ? due : due + Globals.AllMoneyDef.getSmallestNoteOrCoin().Value;
            giveChange(given);
            // An extra piece is dragged on and off again to show that changevalue follows the
            // pieces on the table.
            clsCurrency extra = stockPiece(Globals.AllMoneyDef.getSmallestNoteOrCoin().Value);
            dragOnto(extra, game.textTable);
            assertEquals(given + extra.MoneySpec.Value, game.changevalue);
            dragBy(extra, 0, 600);
            assertEquals(clsCurrency.enumStatus.STATUS_CASH, extra.GetStatus());
            assertEquals(given, game.changevalue);
            game.btConfirm.performClick();
            idle(1000);
            // Only round 1 scores.
            assertEquals(1, Globals.score);
            assertEquals(game.getString(round == 1 ? R.string.okay : R.string.not_okay), game.InfoResponse.textInfo.getText().toString());
            // The answer3 text gets xx replaced by the given change and yy by the due change.
            if (round == 2) assertEquals(game.getString(R.string.answer3)
                    .replace("xx", String.format("%.2f €", given / 100f)).replace("yy", String.format("%.2f €", due / 100f)),
                    game.InfoResponse.textInfoSmall.getText().toString());

            List<clsCurrency> change = pieces(CHANGE);
            touch(game.InfoResponse.Layout, MotionEvent.ACTION_DOWN, 5, 5);
            // After dismissal, the customer notes and change pieces leave the layout and new PAID
            // notes arrive for the next round.
            idle(5000);
            for (clsCurrency c : customer) assertNull(c.getParent());
            for (clsCurrency c : change) assertNull(c.getParent());
            assertTrue(pieces(CHANGE).isEmpty());
            assertFalse(pieces(PAID).isEmpty());
            assertFalse(customer.contains(pieces(PAID).get(0)));
            int fixed = 0;
            for (clsCurrency c : game.Purse.ListPurse) if (c.IsFixed) fixed++;
            assertEquals(stock, fixed);
        }
    }

    @Test
    public void customerPaysWithNotesOnlyAndNoNoteToSpare() {
        start("gamemode_list", "0", "currency_list", "0", "maxprice_list", "200", "roundprice_list", "9");
        // Sets the price directly, in steps of 99 from 1 up to 19999.
        for (int price = 1; price < 20000; price += 99) {
            game.price = price;
            List<clsMoneySpec> paid = game.getMoneySpecErrorListForPaid(game.getMoneySpecListByValue(price));
            int total = game.getTotalValueOfMoneySpecList(paid);
            int smallest = Integer.MAX_VALUE;
            for (clsMoneySpec ms : paid) {
                assertFalse(ms.IsCoin);
                smallest = Math.min(smallest, ms.Value);
            }
            assertTrue(total >= price);
            // The customer pays with notes only and at least the price, and no note is spare. For
            // example, price 1250 paid as 1000 + 500 gives 1500 - 500 = 1000, which is below 1250.
            assertTrue("price " + price + " paid " + total, total - smallest < price);
        }
    }

    @Test
    public void aDraggedStockPieceLeavesACopyInItsPlace() {
        start("gamemode_list", "0", "currency_list", "0", "maxprice_list", "100", "roundprice_list", "2");
        for (clsCurrency c : game.Purse.ListPurse) {
            // Customer notes are neither fixed nor movable. Stock coins lie at 0 degrees and stock
            // notes at -90.
            if (c.GetStatus() == PAID) assertFalse(c.IsFixed || c.IsMovable || c.MoneySpec.IsCoin);
            else assertEquals(c.MoneySpec.IsCoin ? 0f : -90f, c.Rotation, 0);
        }
        List<clsCurrency> dragged = new ArrayList<clsCurrency>();
        // 200 appears twice so the second pick must get the copy, not the piece already dragged.
        for (int value : new int[] {200, 1000, 200}) {
            clsCurrency piece = stockPiece(value);
            // The margins are copied before the drag, since the drag changes the piece's own
            // layout params.
            RelativeLayout.LayoutParams before = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) piece.getLayoutParams());
            dragBy(piece, 40, -300);
            assertFalse(piece.IsFixed);
            assertTrue(piece.IsMovable);
            clsCurrency copy = stockPiece(value);
            assertNotSame(piece, copy);
            assertFalse(dragged.contains(copy));
            assertEquals(piece.MoneySpec.ValueType, copy.MoneySpec.ValueType);
            assertEquals(piece.MoneySpec.IsCoin ? 0f : -90f, copy.Rotation, 0);
            RelativeLayout.LayoutParams after = (RelativeLayout.LayoutParams) copy.getLayoutParams();
            assertEquals(before.leftMargin, after.leftMargin);
            assertEquals(before.bottomMargin, after.bottomMargin);
            assertSame(game.layoutContainer, copy.getParent());
            dragged.add(piece);
        }

        // A customer note cannot be dragged: its margin stays the same and no copy is added.
        clsCurrency note = pieces(PAID).get(0);
        int left = ((RelativeLayout.LayoutParams) note.getLayoutParams()).leftMargin;
        int size = game.Purse.ListPurse.size();
        dragBy(note, 40, -300);
        assertEquals(left, ((RelativeLayout.LayoutParams) note.getLayoutParams()).leftMargin);
        assertEquals(size, game.Purse.ListPurse.size());
    }
}
