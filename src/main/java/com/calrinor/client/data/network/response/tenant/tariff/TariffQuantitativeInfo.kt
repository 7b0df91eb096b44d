/*
 * Holds a tariff's unit name, title and unit price text, all parsed by Gson; each may be null.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName as b_2

data class TariffQuantitativeInfo(
    @b_2("unit_name") val unitName: String? = null,
    val title: String? = null,
    @b_2("unit_price") val unitPrice: String? = null
)
