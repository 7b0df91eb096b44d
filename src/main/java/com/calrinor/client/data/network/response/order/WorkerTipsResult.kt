/*
 * Reads the tip_for_worker key into a nullable Int, so a missing key gives null.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class WorkerTipsResult(
    @SerializedName("tip_for_worker") val tipForWorker: Int? = null
)
