/*
 * Wraps the single response_result integer, null when the key is absent.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class AddReviewResult(

    @SerializedName("response_result")
    val responseResult: Int? = null
)
