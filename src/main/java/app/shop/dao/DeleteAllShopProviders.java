/*
 * Supplies the SharedStatement base with SQL that has no WHERE clause, so it deletes every
 * shop_provider row.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteAllShopProviders extends SharedStatement {

    public DeleteAllShopProviders(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shop_provider";
    }

}
