/*
 * Supplies the SharedStatement base with SQL that has no WHERE clause, so it deletes every row of
 * product_property.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteAllProductProperties extends SharedStatement {

    public DeleteAllProductProperties(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_property";
    }

}
