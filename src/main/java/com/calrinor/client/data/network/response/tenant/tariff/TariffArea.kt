/*
 * Maps five snake_case price keys for a tariff area to strings, so prices and rates stay text
 * until parsed.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an area with no prices at all is valid.
 */
data class TariffArea(
    @SerializedName("second_min_price") val secondMinPrice: String? = null,
    @SerializedName("min_price") val minPrice: String? = null,
    @SerializedName("further_rates") val furtherRates: String? = null,
    @SerializedName("further_rates_unit") val furtherRatesUnit: String? = null,
    @SerializedName("further_rates_additional") val furtherRatesAdditional: String? = null
)
