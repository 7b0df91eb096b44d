/*
 * Mutable Gson model of one time interval, whose no-argument constructor keeps the empty-string
 * defaults when a key is missing.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

class TimeIntervalResponse {
    @SerializedName("id")
    var intervalId: String? = null
    var date: String = ""
    var value: String = ""

    @SerializedName("payment_id")
    var orderId: Long? = null

    @SerializedName("soon_time")
    var soonTime: String? = null
    var type: String = ""
}
