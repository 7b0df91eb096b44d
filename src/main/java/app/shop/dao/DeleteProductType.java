/*
 * Supplies the SharedStatement base with SQL that deletes the product_type row whose id equals the
 * one bound placeholder.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteProductType extends SharedStatement {

    public DeleteProductType(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_type WHERE id = ?";
    }

}
