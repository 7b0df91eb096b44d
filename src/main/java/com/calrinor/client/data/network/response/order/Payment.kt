/*
 * Gson-mapped payment entry pairing the "payment_id" JSON key with a type string.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("payment_id")
    val paymentId: String? = null,
    val type: String?
)
