/*
 * Inserts a Product as one row of the product table through INSERT OR IGNORE. bind fills all 21
 * placeholders of createQuery's statement by position: nullable strings become SQL NULL, numbers
 * are bound as longs, and booleans as 1 or 0. A row that conflicts with an existing unique key is
 * skipped without an error, so the stored row stays as it was.
 */
package app.shop.dao;

import database.Database;
import database.InsertionAdapter;
import app.catalog.Product;
import sqlite.SqlStatement;

public final class ProductInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        Product entity = (Product) o;
        // nullif(?, 0) in the query turns a row id of 0 into NULL; any other row id is stored as
        // the id itself.
        statement.bindLong(1, entity.getRowId());
        if (entity.getProductId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getProductId());
        }
        if (entity.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getDescription());
        }
        // Placeholders map to columns only by position, not by name: getBrand fills badge_id and
        // getUnit fills badge, followed by type_id, type_name, type_cost, type_cost_discount and
        // type_description from barcode through offerLabel. Reordering either this sequence or the
        // column list shifts every value after the change.
        if (entity.getBrand() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getBrand());
        }
        if (entity.getUnit() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getUnit());
        }
        if (entity.getBarcode() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getBarcode());
        }
        if (entity.getSku() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getSku());
        }
        if (entity.getCode() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getCode());
        }
        if (entity.getLabel() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getLabel());
        }
        if (entity.getOfferLabel() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getOfferLabel());
        }
        if (entity.getPhoto() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getPhoto());
        }
        // Weight and volume go into the options and price columns, respectively.
        if (entity.getWeight() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getWeight());
        }
        if (entity.getVolume() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getVolume());
        }
        // stock, minOrder and maxOrder are primitives bound straight into count, count_min and
        // count_max, with no null handling.
        statement.bindLong(15, entity.getStock());
        statement.bindLong(16, entity.getMinOrder());
        statement.bindLong(17, entity.getMaxOrder());
        if (entity.getSectionId() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.getSectionId());
        }
        // available is stored as 1 or 0 in should_open_product.
        statement.bindLong(19, entity.getAvailable() ? 1 : 0);
        // The comment fills provider_id, and the last placeholder, promo, is stored as 1 or 0 in
        // is_fake.
        if (entity.getComment() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, entity.getComment());
        }
        statement.bindLong(21, entity.getPromo() ? 1 : 0);
    }

    public ProductInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `product` (`id`,`product_id`,`name`,`description`,`badge_id`,`badge`,`type_id`,`type_name`,`type_cost`,`type_cost_discount`,`type_description`,`photo`,`options`,`price`,`count`,`count_min`,`count_max`,`section_id`,`should_open_product`,`provider_id`,`is_fake`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
