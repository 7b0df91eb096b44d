/*
 * Binds a Trip onto an UPDATE OR REPLACE of the trip table that rewrites all 14 columns of the row
 * selected by id. Placeholders 1 to 14 follow the SET list, and 15 is the WHERE key.
 */
package app.shop.dao;

import app.model.trip.Trip;

import t1.a0_2;

public final class TripUpdateAdapter extends t1.l_2 {
    @Override // t1.l_2
    public final String c() {
        // OR REPLACE makes SQLite delete another row whose unique key would clash instead of
        // failing the update. id is written back as its own value.
        return "UPDATE OR REPLACE `trip` SET `id` = ?,`trip_id` = ?,`trip_number` = ?,`departure_time` = ?,`total_count_of_seats` = ?,`status_id` = ?,`car_id` = ?,`car_name` = ?,`car_gos_number` = ?,`car_color` = ?,`car_photo` = ?,`comment` = ?,`currency` = ?,`occupied_seats` = ? WHERE `id` = ?";
    }

    public TripUpdateAdapter(a0_2 database) {
        super(database);
    }

    @Override // t1.l_2
    public final void e(x1.h_2 statement, Object entity) {
        Trip trip = (Trip) entity;
        statement.F(1, trip.id);
        if (trip.tripId == null) {
            statement.b0(2);
        } else {
            statement.o(2, trip.tripId);
        }
        if (trip.tripNumber == null) {
            statement.b0(3);
        } else {
            statement.o(3, trip.tripNumber);
        }
        statement.F(4, trip.departureTime);
        statement.F(5, trip.seatsCount);
        if (trip.statusId == null) {
            statement.b0(6);
        } else {
            statement.o(6, trip.statusId);
        }
        if (trip.carId == null) {
            statement.b0(7);
        } else {
            statement.o(7, trip.carId);
        }
        if (trip.carName == null) {
            statement.b0(8);
        } else {
            statement.o(8, trip.carName);
        }
        if (trip.gosNumber == null) {
            statement.b0(9);
        } else {
            statement.o(9, trip.gosNumber);
        }
        if (trip.color == null) {
            statement.b0(10);
        } else {
            statement.o(10, trip.color);
        }
        if (trip.carPhoto == null) {
            statement.b0(11);
        } else {
            statement.o(11, trip.carPhoto);
        }
        if (trip.comment == null) {
            statement.b0(12);
        } else {
            statement.o(12, trip.comment);
        }
        if (trip.currency == null) {
            statement.b0(13);
        } else {
            statement.o(13, trip.currency);
        }
        statement.F(14, trip.occupiedSeats);
        // Placeholder 15 repeats trip.id from placeholder 1. An id of 3 gives SET id = 3 ... WHERE
        // id = 3, and an id with no row updates nothing.
        statement.F(15, trip.id);
    }
}
