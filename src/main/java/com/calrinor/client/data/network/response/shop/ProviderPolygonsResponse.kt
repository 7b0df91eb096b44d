/*
 * Describes one provider area as nested lists of doubles; deliveryTime is the only required field,
 * and the others are nullable.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class ProviderPolygonsResponse(
    val id: Int? = null,
    val area: List<List<Double>>? = null,
    @SerializedName("delivery_time") val deliveryTime: Int,
    @SerializedName("min_delivery_sum") val minDeliverySum: String? = null
)
