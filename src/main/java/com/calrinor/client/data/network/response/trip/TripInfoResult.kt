/*
 * Describes one trip as read from JSON: seats, route, points, segments, car, worker and cost
 * options. Each snake_case key is bound to its camelCase property through the aliased Gson
 * annotation.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson to fill.
 * Seat total and city id stay text while occupied seats is an Int, and predvTime, typed Any, takes
 * whatever JSON shape arrives.
 */
data class TripInfoResult(
    @JsonField("predv_distance") val predvDistance: String? = null,
    val options: List<TripOptionsItem> = listOf(),
    @JsonField("trip_id") val tripId: String = "",
    val type: String? = null,
    @JsonField("total_count_of_seats") val totalCountOfSeats: String = "0",
    @JsonField("occupied_seats") val occupiedSeats: Int = 0,
    @JsonField("client_info") val clientInfo: ClientInfo? = null,
    @JsonField("route_line") val routeLine: List<List<Double>>? = listOf(),
    val points: List<TripPointItem> = listOf(),
    val segments: List<SegmentsItem> = listOf(),
    @JsonField("trip_number") val tripNumber: String = "",
    @JsonField("status_id") val statusId: String = "",
    val car: TripCarResponse? = null,
    val comment: String? = null,
    val currency: String? = null,
    @JsonField("predv_time") val predvTime: Any? = null,
    val worker: Worker? = null,
    @JsonField("departure_time") val departureTime: Long = 0,
    @JsonField("city_id") val cityId: String = "0",
)
