/*
 * Has the same fields as Captain, but photo defaults to null, so every field has a default.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

data class CaptainForOrder(
    val name: String? = null,
    val rating: String? = null,
    val photo: List<String>? = null,
    @b_2("rate_quant")
    val rateCount: String? = null
)
