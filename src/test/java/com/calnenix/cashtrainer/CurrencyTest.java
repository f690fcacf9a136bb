/*
 * Runs every Globals.enumCurrency value through the game and through clsAllMoneyDef. One test
 * starts a game for each currency and mode, checking the symbol, a positive price and that each
 * piece's image keeps its bitmap's aspect ratio. Another builds clsAllMoneyDef straight from
 * Globals fields for every max price and rounding in the resource arrays. The last checks that yen
 * rewrites the stored rounding and max price.
 */
package com.calnenix.cashtrainer;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nine currencies: each plays in both modes; max price and rounding filter the pieces; yen keeps its own. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest extends GameTestBase {

    @Test
    public void everyCurrencyPlaysInBothModes() {
        for (Globals.enumCurrency currency : Globals.enumCurrency.values()) {
            for (Globals.enumGameMode mode : Globals.enumGameMode.values()) {
                start("currency_list", "" + currency.ordinal(), "gamemode_list", "" + mode.ordinal(),
                        "maxprice_list", "100", "roundprice_list", "2");
                assertEquals(currency, Globals.CURRENCY);
                assertFalse(Globals.MoneyCharacter.isEmpty());
                assertTrue(game.textPriceValue.getText().toString().endsWith(Globals.MoneyCharacter));
                assertTrue(game.price > 0);
                for (clsCurrency c : game.Purse.ListPurse) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(game.getResources(), c.MoneySpec.ResID, bounds);
                    // Expects height = bitmap height × width / bitmap width, within 1 px. For
                    // example, a 200×100 bitmap shown 150 wide gives 75.
                    assertEquals(bounds.outHeight * c.ImgWidth / bounds.outWidth, c.ImgHeight, 1);
                    assertNotNull(c.getDrawable());
                }
                // Each game is torn down before the next start.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void maxPriceAndRoundingFilterThePiecesOfferedInTheSettings() {
        // No activity is started here, so Globals gets the preferences directly.
        Globals.pref = prefs();
        String[] maxPrices = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.maxprice_values);
        String[] roundings = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.roundprice_values);
        // Indexed by rounding position: for the r-th rounding, no piece below smallestKept[r] is
        // kept, except for yen.
        int[] smallestKept = {100, 10, 5, 1};
        for (Globals.enumCurrency currency : Globals.enumCurrency.values()) {
            for (String maxPrice : maxPrices) {
                for (int r = 0; r < roundings.length; r++) {
                    Globals.CURRENCY = currency;
                    Globals.MAXPRICE = Integer.parseInt(maxPrice);
                    Globals.ROUNDPRICE = Integer.parseInt(roundings[r]);
                    clsAllMoneyDef money = new clsAllMoneyDef();
                    money.createAll();
                    assertNotNull(currency + " " + maxPrice, money.getBiggestNote());
                    for (int i = 0; i < money.MoneyList.size(); i++) {
                        clsMoneySpec ms = money.MoneyList.get(i);
                        // ValueType numbers the pieces 1, 2, 3 and so on in list order.
                        assertEquals(i + 1, ms.ValueType);
                        assertTrue(ms.Value <= Globals.MAXPRICE * 100);
                        if (currency != Globals.enumCurrency.YEN) assertTrue(ms.Value >= smallestKept[r]);
                    }
                }
            }
        }
        // rounding step 1 leaves one dollar coin, first in the list
        Globals.CURRENCY = Globals.enumCurrency.DOLLAR;
        Globals.ROUNDPRICE = 1;
        clsAllMoneyDef dollars = new clsAllMoneyDef();
        dollars.createAll();
        // With rounding step 1, getRandomCoin returns a coin on each of 50 draws.
        for (int i = 0; i < 50; i++) assertTrue(dollars.getRandomCoin().IsCoin);
    }

    @Test
    public void yenStoresItsOwnRoundingAndMaxPrice() {
        start("currency_list", "8", "maxprice_list", "20", "roundprice_list", "2");
        // Starting with yen replaced the stored rounding with "1" and the max price with "1000".
        assertEquals("1", prefs().getString("roundprice_list", null));
        assertEquals("1000", prefs().getString("maxprice_list", null));
        assertEquals(0, game.price % 100);

        // A max price stored afterwards survives createAll.
        prefs().edit().putString("maxprice_list", "5000").commit();
        Globals.MAXPRICE = 5000;
        Globals.AllMoneyDef.createAll();
        assertEquals("5000", prefs().getString("maxprice_list", null));
    }
}
