/*
 * Supplies the SharedStatement base with SQL that has no WHERE clause, so it deletes every
 * product_type row.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteAllProductTypes extends SharedStatement {

    public DeleteAllProductTypes(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_type";
    }

}
