/*
 * Deletes a single image row; the three placeholders must be bound in this order: product id,
 * section id, then image id.
 */
package app.shop.dao;

import database.Database;
import database.SharedStatement;

public final class DeleteProductImages extends SharedStatement {

    public DeleteProductImages(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM product_images WHERE product_id = ? AND section_id =? AND id = ?";
    }

}
