/*
 * Holds the cost result read from the "cost_result" JSON key.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class PrepareOrderResult(
    @SerializedName("cost_result")
    val costResult: CostResult? = null
)
