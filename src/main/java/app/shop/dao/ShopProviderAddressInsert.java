/*
 * Inserts a ProviderAddress into shop_provider_address with all 21 columns bound by position. The
 * first nine values come through getters and the rest from public fields. Null strings become SQL
 * NULL and booleans become 1 or 0. The column list has no id column, and INSERT OR IGNORE leaves
 * an existing row untouched when the new one would break a uniqueness constraint.
 */
package app.shop.dao;

import app.model2.ProviderAddress;
import database.Database;
import database.InsertionAdapter;
import sqlite.SqlStatement;

public final class ShopProviderAddressInsert extends InsertionAdapter {

    @Override
    public final void bind(SqlStatement statement, Object o) {
        ProviderAddress entity = (ProviderAddress) o;
        // The address id is bound as given, without nullif, so a null address id is stored as NULL
        // rather than being generated.
        if (entity.getAddressId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getAddressId());
        }
        if (entity.getProviderId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getProviderId());
        }
        // is_address_enabled and is_working_now receive 1 for true and 0 for false.
        statement.bindLong(3, entity.getAddressEnabled() ? 1 : 0);
        statement.bindLong(4, entity.getWorkingNow() ? 1 : 0);
        if (entity.getPeriod() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getPeriod());
        }
        // The extra info goes into text_period; the disabled-address message follows in
        // disabled_message.
        if (entity.getExtraInfo() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getExtraInfo());
        }
        if (entity.getDeliveryType() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getDeliveryType());
        }
        if (entity.getDisabledAddressMessage() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getDisabledAddressMessage());
        }
        // sort is a primitive read through its getter and bound directly.
        statement.bindLong(9, entity.getSort());
        // From city_id to comment, fields are read directly, and each fills the column of the same
        // position, through city, street, house, housing and porch.
        if (entity.cityId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.cityId);
        }
        if (entity.label == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.label);
        }
        if (entity.city == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.city);
        }
        if (entity.street == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.street);
        }
        if (entity.house == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.house);
        }
        if (entity.housing == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.housing);
        }
        if (entity.porch == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.porch);
        }
        if (entity.comment == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.comment);
        }
        // flagged is stored as 1 or 0 in is_checked.
        statement.bindLong(18, entity.flagged ? 1 : 0);
        if (entity.useType == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, entity.useType);
        }
        // Latitude and longitude are bound as strings, not numbers, and become NULL when absent.
        if (entity.lat == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, entity.lat);
        }
        if (entity.lon == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, entity.lon);
        }
    }

    public ShopProviderAddressInsert(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `shop_provider_address` (`address_id`,`provider_id`,`is_address_enabled`,`is_working_now`,`period`,`text_period`,`delivery_type`,`disabled_message`,`sort`,`city_id`,`label`,`city`,`street`,`house`,`housing`,`porch`,`comment`,`is_checked`,`use_type`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
