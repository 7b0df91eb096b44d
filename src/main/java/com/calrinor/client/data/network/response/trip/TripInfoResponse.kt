package com.calrinor.client.data.network.response.trip

import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

/**
 * Answer of get_trip_info: one trip, null when the server sends no result.
 */
class TripInfoResponse : BaseResponse() {
    @b_2("result")
    val result: TripInfoResult? = null
}
