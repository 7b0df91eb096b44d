/*
 * Immutable model of a chosen interval, with id read from the JSON key id and every field
 * nullable.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class TimeToOrder(
    @SerializedName("id")
    val intervalId: String? = null,
    val date: String? = null,
    val value: String? = null
)
