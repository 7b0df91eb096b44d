/*
 * Deletes every image of one product within one section; placeholder 1 is the product id and
 * placeholder 2 the section id.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteProductImagesBySection extends SharedStatement {

    public DeleteProductImagesBySection(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_images WHERE product_id = ? AND section_id =?";
    }

}
