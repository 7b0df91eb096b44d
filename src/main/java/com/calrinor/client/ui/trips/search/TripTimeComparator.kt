/*
 * Orders trips ascending by departureTime, which filterTrips sets on each kept trip before
 * sorting.
 */
package com.calrinor.client.ui.trips.search

import app.model.trip.Trip
import java.util.Comparator

class TripTimeComparator : Comparator<Trip> {

    override fun compare(a: Trip, b: Trip): Int {
        return a.departureTime.compareTo(b.departureTime)
    }
}
