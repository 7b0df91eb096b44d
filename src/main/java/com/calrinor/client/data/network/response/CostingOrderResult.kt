/*
 * Gson-mapped result holding an optional route summary and the per-tariff prices read from the
 * "tariffs" key.
 */
package com.calrinor.client.data.network.response

import com.google.gson.annotations.SerializedName

data class CostingOrderResult(
        val general: General? = null,
        @SerializedName("tariffs")
        val tariffList: List<CostingOrderTariffItem>
)
