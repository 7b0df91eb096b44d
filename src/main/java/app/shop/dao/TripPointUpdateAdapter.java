/*
 * Binds a TripPoint onto an UPDATE OR REPLACE of trip_point that rewrites all 17 columns of the
 * row selected by id. Placeholders 1 to 17 follow the SET list, and placeholder 18 is the WHERE
 * key.
 */
package app.shop.dao;

import app.model.trip.TripPoint;

import t1.a0_2;

public final class TripPointUpdateAdapter extends t1.l_2 {
    @Override // t1.l_2
    public final String c() {
        // OR REPLACE means that if the new values clash with another row's unique key, SQLite
        // deletes that other row instead of failing. There is no nullif here, so an id of 0
        // matches only a stored id of 0.
        return "UPDATE OR REPLACE `trip_point` SET `id` = ?,`point_id` = ?,`trip` = ?,`position_id` = ?,`label` = ?,`city` = ?,`city_id` = ?,`street` = ?,`house` = ?,`housing` = ?,`porch` = ?,`apt` = ?,`lat` = ?,`lon` = ?,`comment` = ?,`arrival` = ?,`departure` = ? WHERE `id` = ?";
    }

    public TripPointUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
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
        statement.F(16, tripPoint.arrival);
        statement.F(17, tripPoint.departure);
        // The WHERE key reuses tripPoint.id, bound at 1 as well. An id of 7 gives SET id = 7 ...
        // WHERE id = 7, and an id that matches no row changes nothing.
        statement.F(18, tripPoint.id);
    }
}
