/*
 * Gives the SQL for writing an `address` row, and in e fills its placeholders, numbered 1 to 24,
 * from an Address in the column order of that SQL. The statement is INSERT OR REPLACE, so a row
 * that clashes on a unique key is replaced rather than rejected. e casts its object to Address, so
 * passing any other type throws ClassCastException before any value is sent.
 */
package app.shop.dao;

import t1.a0_2;
import t1.m_2;
import x1.h_2;

import app.model.Address;

public final class AddressInsertAdapter extends m_2 {
  public AddressInsertAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    // nullif(?, 0) turns a 0 in the first slot into NULL, so 0 is never stored as the id; for
    // example, 0 becomes NULL and 42 stays 42.
    return ("INSERT OR REPLACE INTO `address` (`id`,`position`,`order_id`,`type`,`hash`,`apt`,`gps_address`,`empty_address`,`intercom`,`floor`,`responsible_phone`,`refinement`,`city_id`,`label`,`city`,`street`,`house`,`housing`,`porch`,`comment`,`is_checked`,`use_type`,`lat`,`lon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        Address address = (Address) obj;
        // timeStamp is the id value, so an Address whose timeStamp is 0 reaches the table with a
        // NULL id.
        statement.F(1, address.timeStamp);
        statement.F(2, address.version);
        statement.F(3, address.createdAt);
        String type = address.type;
        // Each nullable String follows the same pattern: null goes to b0 with only the slot
        // number, and any other value, including an empty string, goes to o with the number and
        // the text.
        if (type == null) {
            statement.b0(4);
        } else {
            statement.o(4, type);
        }
        String hash = address.hash;
        if (hash == null) {
            statement.b0(5);
        } else {
            statement.o(5, hash);
        }
        String apt = address.apt;
        if (apt == null) {
            statement.b0(6);
        } else {
            statement.o(6, apt);
        }
        // Booleans are sent as 1L or 0L because SQLite has no boolean storage class; slots 8 and
        // 21 do the same.
        statement.F(7, address.isPrimary ? 1L : 0L);
        statement.F(8, address.isChecked ? 1L : 0L);
        String intercom = address.intercom;
        if (intercom == null) {
            statement.b0(9);
        } else {
            statement.o(9, intercom);
        }
        String floor = address.floor;
        if (floor == null) {
            statement.b0(10);
        } else {
            statement.o(10, floor);
        }
        String entrance = address.entrance;
        if (entrance == null) {
            statement.b0(11);
        } else {
            statement.o(11, entrance);
        }
        String notes = address.notes;
        if (notes == null) {
            statement.b0(12);
        } else {
            statement.o(12, notes);
        }
        String cityId = address.cityId;
        if (cityId == null) {
            statement.b0(13);
        } else {
            statement.o(13, cityId);
        }
        String label = address.label;
        if (label == null) {
            statement.b0(14);
        } else {
            statement.o(14, label);
        }
        String city = address.city;
        if (city == null) {
            statement.b0(15);
        } else {
            statement.o(15, city);
        }
        String street = address.street;
        if (street == null) {
            statement.b0(16);
        } else {
            statement.o(16, street);
        }
        String house = address.house;
        if (house == null) {
            statement.b0(17);
        } else {
            statement.o(17, house);
        }
        String housing = address.housing;
        if (housing == null) {
            statement.b0(18);
        } else {
            statement.o(18, housing);
        }
        String porch = address.porch;
        if (porch == null) {
            statement.b0(19);
        } else {
            statement.o(19, porch);
        }
        String comment = address.comment;
        if (comment == null) {
            statement.b0(20);
        } else {
            statement.o(20, comment);
        }
        statement.F(21, address.flagged ? 1L : 0L);
        String useType = address.useType;
        if (useType == null) {
            statement.b0(22);
        } else {
            statement.o(22, useType);
        }
        // lat and lon are Strings here, so they get the same null check as the text fields rather
        // than a numeric path.
        String lat = address.lat;
        if (lat == null) {
            statement.b0(23);
        } else {
            statement.o(23, lat);
        }
        String lon = address.lon;
        if (lon == null) {
            statement.b0(24);
        } else {
            statement.o(24, lon);
        }
    }
}
