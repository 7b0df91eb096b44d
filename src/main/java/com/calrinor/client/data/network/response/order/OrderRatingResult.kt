/*
 * Reads response_result from the rating payload as a nullable Int, null when absent.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class OrderRatingResult(
        @SerializedName("response_result")
        val responseResult: Int?
)
