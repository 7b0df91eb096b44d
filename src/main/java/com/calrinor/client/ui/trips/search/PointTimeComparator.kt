/*
 * Orders trip points ascending by their order value; point time is not compared.
 */
package com.calrinor.client.ui.trips.search

import app.model.trip.TripPoint
import java.util.Comparator

class PointTimeComparator : Comparator<TripPoint> {

    override fun compare(a: TripPoint, b: TripPoint): Int {
        return a.order.compareTo(b.order)
    }
}
