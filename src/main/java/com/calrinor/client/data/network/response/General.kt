/*
 * Route summary with a line of coordinate lists plus total distance and time; the defaults are
 * null and 0.0.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

data class General(
        val routeLine: List<List<Double>>? = null,
        @SerializedName("summary_distance")
        val summaryDistance: Double = 0.0,
        @SerializedName("summary_time")
        val summaryTime: Double = 0.0
)
