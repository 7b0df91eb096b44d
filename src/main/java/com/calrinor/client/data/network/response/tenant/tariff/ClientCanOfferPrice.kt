/*
 * Maps two snake_case JSON keys to non-null strings; the min_price_reduction_percent key becomes
 * minPriceReduction without the percent suffix.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

data class ClientCanOfferPrice(
    @SerializedName("bid_step") val bidStep: String,
    @SerializedName("min_price_reduction_percent") val minPriceReduction: String
)
