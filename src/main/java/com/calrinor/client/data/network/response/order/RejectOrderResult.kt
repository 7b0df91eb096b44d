/*
 * Holds an integer read from "reject_result", with 0 as the Kotlin default.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class RejectOrderResult(
    @SerializedName("reject_result")
    val rejectResult: Int = 0
)
