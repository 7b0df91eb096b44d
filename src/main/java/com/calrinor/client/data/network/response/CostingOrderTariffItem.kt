/*
 * Maps one tariff's price breakdown from snake_case JSON keys through @SerializedName; discount
 * has no annotation, so Gson matches the key "discount" as written.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

data class CostingOrderTariffItem(
        @SerializedName("tariff_id")
         val tariffId: Int,
        @SerializedName("summary_cost")
         val summaryCost: Double,
        @SerializedName("summary_cost_no_discount")
         val summaryCostNoDiscount: Double,
        @SerializedName("is_fix")
         val isFix: Boolean?,
        @SerializedName("city_cost")
         val cityCost: Double,
        @SerializedName("out_city_cost")
         val outCityCost: Double,
        @SerializedName("additional_cost")
         val additionalCost: Double,
         val discount: Double
)
