/*
 * Supplies the SharedStatement base with SQL that deletes the product_additive row whose id equals
 * its single placeholder.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteProductAdditive extends SharedStatement {

    public DeleteProductAdditive(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_additive WHERE id = ?";
    }

}
