/*
 * Reads and writes trip and trip_point rows in an SQLite database reached through the shared a0_2
 * handle. Each insert method passes one entity to its insert adapter inside a try/finally bracket
 * of calls on that handle. deleteAll uses the same bracket around a statement it takes from
 * DeleteTripsStatement and hands back afterward. The two query methods take a pooled
 * RoomSQLiteQuery and copy each Cursor row into a new model object. They always close the cursor
 * and release the query. Every adapter and statement built in the constructor gets the same
 * database instance.
 */
package app.shop.dao;

import format.PriceFormatter;

import android.database.Cursor;

import app.model.trip.Trip;
import app.model.trip.TripPoint;

import java.util.ArrayList;
import java.util.List;

import t1.a0_2;
import androidx.room.RoomSQLiteQuery;

public final class TripDaoImpl extends ConfigDao {
    /**
     * Shared handle that every adapter and statement in this DAO was constructed with, so all of
     * them work against one database.
     */
    public final a0_2 database;
    public final TripInsertAdapter tripInsertAdapter;
    public final TripPointInsertAdapter tripPointInsertAdapter;
    /**
     * Kept so deleteAll can call a() on it before its bracket and pass the result back through d()
     * afterward.
     */
    public final DeleteTripsStatement deleteTripsStatement;


    public TripDaoImpl(a0_2 __db) {
        this.database = __db;
        this.tripInsertAdapter = new TripInsertAdapter(__db);
        this.tripPointInsertAdapter = new TripPointInsertAdapter(__db);
        new TripUpdateAdapter(__db);
        new TripPointUpdateAdapter(__db);
        this.deleteTripsStatement = new DeleteTripsStatement(__db);
        new DeletePointsByPointIdStatement(__db);
        new DeletePointsByTripStatement(__db);
        new DeleteAllPointsStatement(__db);
    }

    @Override
    public final void insertTrip(Trip trip) {
        this.database.b();
        this.database.c();
        try {
            // The adapter's SQL is INSERT OR REPLACE, so a trip whose key already exists
            // overwrites that row instead of failing.
            this.tripInsertAdapter.g(trip);
            this.database.s();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void insertPoint(TripPoint contact) {
        this.database.b();
        this.database.c();
        try {
            this.tripPointInsertAdapter.g(contact);
            this.database.s();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void deleteAll() {
        this.database.b();
        // The statement is taken before c() and passed to d() in the finally, after f(). It is
        // therefore handed back even when executing it throws.
        x1.h_2 statement = this.deleteTripsStatement.a();
        this.database.c();
        try {
            // DELETE FROM trip has no WHERE clause, so every trip row matches; this SQL does not
            // name trip_point.
            statement.s();
            this.database.s();
        } finally {
            this.database.f();
            this.deleteTripsStatement.d(statement);
        }
    }

    @Override
    public final List<Trip> getTrips() {
        // The bind count is zero because the SQL has no placeholder. The query object comes from
        // Room's pool and is released in the finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip", 0);
        this.database.b();
        Cursor cursor = PriceFormatter.query(this.database, query, false);
        try {
            // Column positions are looked up once by name before the loop, and each row is then
            // read by those indexes.
            int indexOfId = PriceFormatter.getColumnIndex(cursor, "id");
            int indexOfTripId = PriceFormatter.getColumnIndex(cursor, "trip_id");
            int indexOfTripNumber = PriceFormatter.getColumnIndex(cursor, "trip_number");
            int indexOfDepartureTime = PriceFormatter.getColumnIndex(cursor, "departure_time");
            int indexOfTotalCountOfSeats = PriceFormatter.getColumnIndex(cursor, "total_count_of_seats");
            int indexOfStatusId = PriceFormatter.getColumnIndex(cursor, "status_id");
            int indexOfCarId = PriceFormatter.getColumnIndex(cursor, "car_id");
            int indexOfCarName = PriceFormatter.getColumnIndex(cursor, "car_name");
            int indexOfCarGosNumber = PriceFormatter.getColumnIndex(cursor, "car_gos_number");
            int indexOfCarColor = PriceFormatter.getColumnIndex(cursor, "car_color");
            int indexOfCarPhoto = PriceFormatter.getColumnIndex(cursor, "car_photo");
            int indexOfComment = PriceFormatter.getColumnIndex(cursor, "comment");
            int indexOfCurrency = PriceFormatter.getColumnIndex(cursor, "currency");
            int indexOfOccupiedSeats = PriceFormatter.getColumnIndex(cursor, "occupied_seats");
            // The capacity is set to the row count up front. An empty table yields an empty list,
            // never null.
            ArrayList<Trip> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Trip trip = new Trip();
                trip.id = cursor.getLong(indexOfId);
                // Text columns are checked with isNull so SQL NULL becomes Java null. id,
                // departure_time, total_count_of_seats and occupied_seats are read as numbers with
                // no such check.
                trip.setTripId(cursor.isNull(indexOfTripId) ? null : cursor.getString(indexOfTripId));
                trip.setTripNumber(cursor.isNull(indexOfTripNumber) ? null : cursor.getString(indexOfTripNumber));
                trip.departureTime = cursor.getLong(indexOfDepartureTime);
                trip.seatsCount = cursor.getInt(indexOfTotalCountOfSeats);
                trip.setStatusId(cursor.isNull(indexOfStatusId) ? null : cursor.getString(indexOfStatusId));
                trip.carId = cursor.isNull(indexOfCarId) ? null : cursor.getString(indexOfCarId);
                trip.setCarName(cursor.isNull(indexOfCarName) ? null : cursor.getString(indexOfCarName));
                trip.setCarGosNumber(cursor.isNull(indexOfCarGosNumber) ? null : cursor.getString(indexOfCarGosNumber));
                trip.setCarColor(cursor.isNull(indexOfCarColor) ? null : cursor.getString(indexOfCarColor));
                trip.setCarPhoto(cursor.isNull(indexOfCarPhoto) ? null : cursor.getString(indexOfCarPhoto));
                trip.comment = cursor.isNull(indexOfComment) ? null : cursor.getString(indexOfComment);
                trip.currency = cursor.isNull(indexOfCurrency) ? null : cursor.getString(indexOfCurrency);
                trip.occupiedSeats = cursor.getInt(indexOfOccupiedSeats);
                arrayList.add(trip);
            }
            return arrayList;
        } finally {
            // Runs on both the normal return and any exception thrown while reading, so the cursor
            // is closed and the pooled query released either way.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List<TripPoint> getPoints(String tripId) {
        ArrayList<TripPoint> arrayList;
        // The one placeholder is bound from tripId, so only rows whose trip column equals it are
        // returned. For example, "A" returns the points stored with trip = "A", and an id with no
        // points gives an empty list. With no ORDER BY, the SQL does not fix the order of rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trip_point WHERE trip = ?", 1);
        query.bindString(1, tripId);
        this.database.b();
        Cursor cursor = PriceFormatter.query(this.database, query, false);
        try {
            int indexOfId = PriceFormatter.getColumnIndex(cursor, "id");
            int indexOfPointId = PriceFormatter.getColumnIndex(cursor, "point_id");
            int indexOfTrip = PriceFormatter.getColumnIndex(cursor, "trip");
            int indexOfPositionId = PriceFormatter.getColumnIndex(cursor, "position_id");
            int indexOfLabel = PriceFormatter.getColumnIndex(cursor, "label");
            int indexOfCity = PriceFormatter.getColumnIndex(cursor, "city");
            int indexOfCityId = PriceFormatter.getColumnIndex(cursor, "city_id");
            int indexOfStreet = PriceFormatter.getColumnIndex(cursor, "street");
            int indexOfHouse = PriceFormatter.getColumnIndex(cursor, "house");
            int indexOfHousing = PriceFormatter.getColumnIndex(cursor, "housing");
            int indexOfPorch = PriceFormatter.getColumnIndex(cursor, "porch");
            int indexOfApt = PriceFormatter.getColumnIndex(cursor, "apt");
            int indexOfLat = PriceFormatter.getColumnIndex(cursor, "lat");
            int indexOfLon = PriceFormatter.getColumnIndex(cursor, "lon");
            int indexOfComment = PriceFormatter.getColumnIndex(cursor, "comment");
            int indexOfArrival = PriceFormatter.getColumnIndex(cursor, "arrival");
            int indexOfDeparture = PriceFormatter.getColumnIndex(cursor, "departure");
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TripPoint tripPoint = new TripPoint();
                tripPoint.id = cursor.getLong(indexOfId);
                // Text columns map NULL to null, while position_id, arrival and departure are
                // numeric and read directly.
                tripPoint.pointId = cursor.isNull(indexOfPointId) ? null : cursor.getString(indexOfPointId);
                tripPoint.trip = cursor.isNull(indexOfTrip) ? null : cursor.getString(indexOfTrip);
                tripPoint.positionId = cursor.getInt(indexOfPositionId);
                tripPoint.label = cursor.isNull(indexOfLabel) ? null : cursor.getString(indexOfLabel);
                tripPoint.city = cursor.isNull(indexOfCity) ? null : cursor.getString(indexOfCity);
                tripPoint.cityId = cursor.isNull(indexOfCityId) ? null : cursor.getString(indexOfCityId);
                tripPoint.street = cursor.isNull(indexOfStreet) ? null : cursor.getString(indexOfStreet);
                tripPoint.house = cursor.isNull(indexOfHouse) ? null : cursor.getString(indexOfHouse);
                tripPoint.housing = cursor.isNull(indexOfHousing) ? null : cursor.getString(indexOfHousing);
                tripPoint.porch = cursor.isNull(indexOfPorch) ? null : cursor.getString(indexOfPorch);
                tripPoint.apt = cursor.isNull(indexOfApt) ? null : cursor.getString(indexOfApt);
                tripPoint.lat = cursor.isNull(indexOfLat) ? null : cursor.getString(indexOfLat);
                tripPoint.lon = cursor.isNull(indexOfLon) ? null : cursor.getString(indexOfLon);
                tripPoint.comment = cursor.isNull(indexOfComment) ? null : cursor.getString(indexOfComment);
                tripPoint.arrival = cursor.getLong(indexOfArrival);
                tripPoint.departure = cursor.getLong(indexOfDeparture);
                arrayList.add(tripPoint);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
