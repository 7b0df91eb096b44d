/*
 * A fixed CostInfo entry whose price text is always "Favorites" and whose price type is 0.
 */
package app.product.card;

import app.address.CostInfo;

public final class FavoritesCategory implements CostInfo {
     @Override
     public final String getPrice() {
        return "Favorites";
    }

     @Override
     public final int getPriceType() {
        return 0;
    }
}
