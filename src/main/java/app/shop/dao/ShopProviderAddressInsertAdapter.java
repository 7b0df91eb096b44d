/*
 * Stores one ProviderAddress into shop_provider_address with INSERT OR REPLACE, so a row that
 * clashes with an existing unique key takes that row's place. e() binds all twenty-one
 * placeholders of c() in column order. Nullable strings go through b0 when null and o otherwise,
 * and the sort number goes through F. Three booleans are bound as 1 or 0 through F. The first nine
 * values come from getters and the rest come from public fields.
 */
package app.shop.dao;

import app.model2.ProviderAddress;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class ShopProviderAddressInsertAdapter extends m_2 {
    public ShopProviderAddressInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(h_2 statement, Object entity) {
        ProviderAddress providerAddress = (ProviderAddress) entity;
        // The address id and provider id may be null; a null one goes through b0 instead of o, as
        // does each string below.
        String addressId = providerAddress.getAddressId();
        if (addressId == null) {
            statement.b0(1);
        } else {
            statement.o(1, addressId);
        }
        String providerId = providerAddress.getProviderId();
        if (providerId == null) {
            statement.b0(2);
        } else {
            statement.o(2, providerId);
        }
        // Each boolean is turned into a long before binding, 1 for true and 0 for false. An
        // address that is enabled but not working now therefore gives 1 at position 3 and 0 at
        // position 4.
        statement.F(3, (long) (providerAddress.getAddressEnabled() ? 1 : 0));
        statement.F(4, (long) (providerAddress.getWorkingNow() ? 1 : 0));
        String period = providerAddress.getPeriod();
        if (period == null) {
            statement.b0(5);
        } else {
            statement.o(5, period);
        }
        // getExtraInfo fills text_period at position 6, and getDisabledAddressMessage fills
        // disabled_message at position 8.
        String textPeriod = providerAddress.getExtraInfo();
        if (textPeriod == null) {
            statement.b0(6);
        } else {
            statement.o(6, textPeriod);
        }
        String deliveryType = providerAddress.getDeliveryType();
        if (deliveryType == null) {
            statement.b0(7);
        } else {
            statement.o(7, deliveryType);
        }
        String disabledMessage = providerAddress.getDisabledAddressMessage();
        if (disabledMessage == null) {
            statement.b0(8);
        } else {
            statement.o(8, disabledMessage);
        }
        statement.F(9, providerAddress.getSort());
        // From here the values come from public fields instead of getters, still in the order of
        // c()'s column list.
        String cityId = providerAddress.cityId;
        if (cityId == null) {
            statement.b0(10);
        } else {
            statement.o(10, cityId);
        }
        String label = providerAddress.label;
        if (label == null) {
            statement.b0(11);
        } else {
            statement.o(11, label);
        }
        String city = providerAddress.city;
        if (city == null) {
            statement.b0(12);
        } else {
            statement.o(12, city);
        }
        String street = providerAddress.street;
        if (street == null) {
            statement.b0(13);
        } else {
            statement.o(13, street);
        }
        String house = providerAddress.house;
        if (house == null) {
            statement.b0(14);
        } else {
            statement.o(14, house);
        }
        String housing = providerAddress.housing;
        if (housing == null) {
            statement.b0(15);
        } else {
            statement.o(15, housing);
        }
        String porch = providerAddress.porch;
        if (porch == null) {
            statement.b0(16);
        } else {
            statement.o(16, porch);
        }
        String comment = providerAddress.comment;
        if (comment == null) {
            statement.b0(17);
        } else {
            statement.o(17, comment);
        }
        // flagged is bound as 1 or 0 into is_checked at position 18.
        statement.F(18, (long) (providerAddress.flagged ? 1 : 0));
        String useType = providerAddress.useType;
        if (useType == null) {
            statement.b0(19);
        } else {
            statement.o(19, useType);
        }
        // lat and lon are bound as text through o, not as numbers, and they take the last two
        // placeholders, 20 and 21.
        String lat = providerAddress.lat;
        if (lat == null) {
            statement.b0(20);
        } else {
            statement.o(20, lat);
        }
        String lon = providerAddress.lon;
        if (lon == null) {
            statement.b0(21);
        } else {
            statement.o(21, lon);
        }
    }

    @Override // t1.i0_2
    public final String c() {
        // Unlike the other inserts here, this column list has no id column and no value passes
        // through nullif.
        return "INSERT OR REPLACE INTO `shop_provider_address` (`address_id`,`provider_id`,`is_address_enabled`,`is_working_now`,`period`,`text_period`,`delivery_type`,`disabled_message`,`sort`,`city_id`,`label`,`city`,`street`,`house`,`housing`,`porch`,`comment`,`is_checked`,`use_type`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
