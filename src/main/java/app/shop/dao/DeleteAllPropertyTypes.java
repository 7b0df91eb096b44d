/*
 * Supplies the SharedStatement base with SQL that has no WHERE clause, so it deletes every
 * property_type row.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteAllPropertyTypes extends SharedStatement {

    public DeleteAllPropertyTypes(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM property_type";
    }

}
