/*
 * Holds SQL that deletes the shop_provider rows whose provider_id equals the one bound parameter.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ShopProviderDeleteQuery extends i0_2 {
    public ShopProviderDeleteQuery(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM shop_provider WHERE provider_id = ?";
    }
}
