/*
 * Holds price-offer settings from snake_case keys. Bid step, initial price and minimum reduction
 * percent all arrive as nullable strings, not numbers.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

class TariffOfferPriceInfo(
    @SerializedName("bid_step") val bidStep : String? = null,
    @SerializedName("initial_price") val initialPrice : String? = null,
    @SerializedName("min_price_reduction_percent") val priceReduction : String? = null
)
