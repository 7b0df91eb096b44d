package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

/**
 * A stop of a trip. Coordinates and times are strings; the times are seconds and may be absent.
 */
data class TripPointItem(
    @b_2("point_id") val pointId: String = "",
    @b_2("trip_id") val tripId: String = "",
    val label: String? = null,
    val city: String? = null,
    @b_2("city_id") val cityId: String? = null,
    val street: String? = null,
    val house: String? = null,
    val housing: String? = null,
    val porch: String? = null,
    val apt: String? = null,
    val lat: String? = null,
    val lon: String? = null,
    val comment: String? = null,
    @b_2("arrival_time") val arrivalTime: String? = null,
    @b_2("departure_time") val departureTime: String? = null,
)
