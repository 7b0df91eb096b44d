package com.calrinor.client.data.network.response.trip

import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

/**
 * Answer of get_trips_list and get_own_trips_list: the trips, empty when none.
 */
class TripsListResponse : BaseResponse() {
    @b_2("result")
    val result: List<TripInfoItem> = listOf()
}
