/*
 * Holds SQL that deletes the shop_cart rows whose tariff_id equals the single bound parameter.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopCartByTariffDelete extends i0_2 {
    public ShopCartByTariffDelete(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_cart WHERE tariff_id = ?";
    }
}
