/*
 * Binds a ProductPhoto to the same five positions as the insert-or-ignore adapter for
 * product_images, with the same null handling, but its statement replaces conflicting rows instead
 * of skipping them.
 */
package app.shop.dao;

import app.catalog.ProductPhoto;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ProductImageReplaceAdapter extends m_2 {
    public ProductImageReplaceAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        ProductPhoto productPhoto = (ProductPhoto) entity;
        String productId = productPhoto.productId;
        if (productId == null) {
            statement.b0(1);
        } else {
            statement.o(1, productId);
        }
        String sectionId = productPhoto.sectionId;
        if (sectionId == null) {
            statement.b0(2);
        } else {
            statement.o(2, sectionId);
        }
        String url = productPhoto.url;
        if (url == null) {
            statement.b0(3);
        } else {
            statement.o(3, url);
        }
        statement.F(4, productPhoto.position);
        statement.F(5, productPhoto.id);
    }

    @Override // t1.i0_2
    public final String c() {
        // With OR REPLACE, SQLite deletes any existing row that clashes on a unique key and then
        // inserts this one. An id of 0 becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `product_images` (`product_id`,`section_id`,`url`,`sort`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
