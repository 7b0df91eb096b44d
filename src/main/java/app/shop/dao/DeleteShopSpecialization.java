/*
 * Supplies the SharedStatement base with SQL that deletes every shop_specialization row whose
 * specialization_id equals the one bound placeholder.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteShopSpecialization extends SharedStatement {

    public DeleteShopSpecialization(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM shop_specialization WHERE specialization_id = ?";
    }

}
