package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

/**
 * One trip of a trips list. Like TripInfoResult, the seat total is a String and occupied seats an
 * Int.
 */
data class TripInfoItem(
    @b_2("trip_id") val tripId: String = "",
    @b_2("trip_number") val tripNumber: String = "",
    @b_2("departure_time") val departureTime: Long = 0,
    @b_2("total_count_of_seats") val totalCountOfSeats: String = "0",
    @b_2("status_id") val statusId: String = "",
    @b_2("occupied_seats") val occupiedSeats: Int = 0,
    val car: TripCarResponse? = null,
    val points: List<TripPointItem> = listOf(),
)
