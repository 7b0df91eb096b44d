/*
 * Binds the fields of a TripPoint onto the 17 placeholders of an INSERT OR REPLACE into
 * trip_point. e() must bind in the order of the column list returned by c().
 */
package app.shop.dao;

import app.model.trip.TripPoint;

import t1.a0_2;

public final class TripPointInsertAdapter extends t1.m_2 {
    @Override // t1.m_2
    public final String c() {
        // nullif(?, 0) stores an id of 0 as NULL and leaves other ids as they are, so 0 becomes
        // NULL while 15 stays 15. OR REPLACE turns a unique-key clash into replacing the old row
        // instead of an error.
        return "INSERT OR REPLACE INTO `trip_point` (`id`,`point_id`,`trip`,`position_id`,`label`,`city`,`city_id`,`street`,`house`,`housing`,`porch`,`apt`,`lat`,`lon`,`comment`,`arrival`,`departure`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public TripPointInsertAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.m_2
    public final void e(x1.h_2 statement, Object entity) {
        TripPoint tripPoint = (TripPoint) entity;
        statement.F(1, tripPoint.id);
        if (tripPoint.pointId == null) {
            statement.b0(2);
        } else {
            statement.o(2, tripPoint.pointId);
        }
        if (tripPoint.trip == null) {
            statement.b0(3);
        } else {
            statement.o(3, tripPoint.trip);
        }
        // position_id is numeric and always bound from the int field, with no null branch.
        statement.F(4, tripPoint.positionId);
        if (tripPoint.label == null) {
            statement.b0(5);
        } else {
            statement.o(5, tripPoint.label);
        }
        if (tripPoint.city == null) {
            statement.b0(6);
        } else {
            statement.o(6, tripPoint.city);
        }
        if (tripPoint.cityId == null) {
            statement.b0(7);
        } else {
            statement.o(7, tripPoint.cityId);
        }
        if (tripPoint.street == null) {
            statement.b0(8);
        } else {
            statement.o(8, tripPoint.street);
        }
        if (tripPoint.house == null) {
            statement.b0(9);
        } else {
            statement.o(9, tripPoint.house);
        }
        if (tripPoint.housing == null) {
            statement.b0(10);
        } else {
            statement.o(10, tripPoint.housing);
        }
        if (tripPoint.porch == null) {
            statement.b0(11);
        } else {
            statement.o(11, tripPoint.porch);
        }
        if (tripPoint.apt == null) {
            statement.b0(12);
        } else {
            statement.o(12, tripPoint.apt);
        }
        // lat and lon are held as strings, so they are bound as text at 13 and 14 like the address
        // fields.
        if (tripPoint.lat == null) {
            statement.b0(13);
        } else {
            statement.o(13, tripPoint.lat);
        }
        if (tripPoint.lon == null) {
            statement.b0(14);
        } else {
            statement.o(14, tripPoint.lon);
        }
        if (tripPoint.comment == null) {
            statement.b0(15);
        } else {
            statement.o(15, tripPoint.comment);
        }
        // arrival and departure fill the last two placeholders, 16 and 17, as numbers with no null
        // branch.
        statement.F(16, tripPoint.arrival);
        statement.F(17, tripPoint.departure);
    }
}
