/*
 * Holds a fixed SQL statement that deletes every row of the product_additive table, with no
 * parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ProductAdditiveDeleteAll extends i0_2 {
    public ProductAdditiveDeleteAll(a0_2 database) {
        super(database);
    }

    @Override // t1.i0_2
    public final String c() {
        return "DELETE FROM product_additive";
    }
}
