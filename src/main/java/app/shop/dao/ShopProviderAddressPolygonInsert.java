/*
 * Saves one delivery polygon of a provider address into shop_provider_address_polygon. Its polygon
 * id, address id, provider id, delivery time, minimum delivery price and polygon text are bound to
 * the six placeholders in order, with NULL for null strings.
 */
package app.shop.dao;

import app.model2.ProviderAddressPolygon;
import database.Database;
import database.InsertionAdapter;
import sqlite.SqlStatement;

public final class ShopProviderAddressPolygonInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        ProviderAddressPolygon entity = (ProviderAddressPolygon) o;
        if (entity.polygonId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.polygonId);
        }
        if (entity.addressId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.addressId);
        }
        if (entity.providerId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.providerId);
        }
        // deliveryTime is a primitive bound as a long with no null check; minDeliveryPrice then
        // fills min_delivery_sum.
        statement.bindLong(4, entity.deliveryTime);
        if (entity.minDeliveryPrice == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.minDeliveryPrice);
        }
        if (entity.polygon == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.polygon);
        }
    }

    public ShopProviderAddressPolygonInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With INSERT OR REPLACE, a polygon that clashes with a stored row on a unique key deletes
        // that row and takes its place, so resending the same polygon overwrites it.
        return "INSERT OR REPLACE INTO `shop_provider_address_polygon` (`polygon_id`,`address_id`,`provider_id`,`delivery_time`,`min_delivery_sum`,`polygon`) VALUES (?,?,?,?,?,?)";
    }
}
