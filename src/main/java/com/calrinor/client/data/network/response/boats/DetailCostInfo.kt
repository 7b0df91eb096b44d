/*
 * Cost breakdown read from JSON by Gson, with optional rent and dock parts and summary strings.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName

data class DetailCostInfo(
    val rent: BoatRent? = null,
    val dock: DockPriceResult? = null,
    @SerializedName("summary_cost") val summaryCost: String? = null,
    @SerializedName("summary_time") val summaryTime: String? = null,
    val currency: String,
)
