/*
 * Writes one ProductPhoto into product_images. e() fills the five placeholders of c()'s INSERT OR
 * IGNORE in order: product id, section id and url as text, or through b0 when null, then position
 * into sort, and id last.
 */
package app.shop.dao;

import app.catalog.ProductPhoto;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ProductImageInsertAdapter extends m_2 {
    public ProductImageInsertAdapter(a0_2 database) {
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
        // The id sits last, inside nullif, so an id of 0 is stored as NULL. A row that breaks a
        // constraint is skipped rather than raising an error.
        return "INSERT OR IGNORE INTO `product_images` (`product_id`,`section_id`,`url`,`sort`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }
}
