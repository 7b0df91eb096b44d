/*
 * A trip rejection reply, made of the BaseResponse fields, the "current_time" value and the nested
 * result, each null when missing.
 */
package com.calrinor.client.data.network.response.trip

import com.calrinor.client.data.network.response.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

class RejectTripResponse : BaseResponse() {
    @b_2("current_time")
    val currentTime: Int? = null

    @b_2("result")
    val result: RejectTripResult? = null
}
