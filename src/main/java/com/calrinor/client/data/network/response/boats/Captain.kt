/*
 * Captain details nested in BoatResult; rate_quant maps to rateCount, and photo has no default.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

data class Captain(
    val name: String? = null,
    val rating: String? = null,
    val photo: List<String>?,
    @b_2("rate_quant")
    val rateCount: String? = null
)
