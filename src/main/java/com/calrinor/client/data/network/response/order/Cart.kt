/*
 * Holds a cart response that Gson fills from JSON, where annotated fields read snake_case keys and
 * the others read keys matching their property names.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName as b_2

data class Cart(
    @field:b_2("delivery_cost") val deliveryCost: Double? = null,
    @field:b_2("delivery_type") val deliveryType: String? = null,
    val cost: Double? = null,
    val items: List<CartResponseItem> = emptyList(),
    val timeToOrder: TimeToOrder? = null,
)
