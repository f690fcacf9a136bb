/*
 * Keeps the currency items in play in one list and the animated items in another, and looks up a
 * fixed item by denomination type.
 */
package com.calnenix.cashtrainer;

import java.util.ArrayList;
import java.util.List;

public class clsPurse {
    public List<clsCurrency> ListPurse = new ArrayList<clsCurrency>();
    public List<clsCurrency> ListAnimation = new ArrayList<clsCurrency>();

    /**
     * Returns the first fixed match in list order, or null.
     */
    public clsCurrency GetFixedCurrencyByValueType(int pType) {
        for (clsCurrency aCur : ListPurse) {
            if (aCur.IsFixed && (aCur.MoneySpec.ValueType == pType)) {
                return aCur;
            }
        }
        return null;
    }

    /**
     * Only drops the references, without releasing the items as ClearAll does.
     */
    public void ClearListPurse() {
        ListPurse.clear();
    }

    public void ClearListAnimation() {
        ListAnimation.clear();
    }

    public void ClearAll() {
        if (ListPurse != null) {
            for (clsCurrency aCur : ListPurse) {
                // An exception from one item is swallowed, so the remaining items are still
                // released.
                try {
                    aCur.clearAnimation();
                    aCur.setDrawingCacheEnabled(false);
                    aCur.Close();
                }
                catch (Exception ex) {
                }
            }
            ListPurse.clear();
        }
    }
}
