/*
 * Supplies the SharedStatement base with SQL that has no WHERE clause, so it deletes every
 * shop_specialization row.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteAllShopSpecializations extends SharedStatement {

    public DeleteAllShopSpecializations(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shop_specialization";
    }

}
