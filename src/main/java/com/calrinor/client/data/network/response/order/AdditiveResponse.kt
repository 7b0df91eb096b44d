/*
 * An additive with id, name and a Double cost.
 */
package com.calrinor.client.data.network.response.order

data class AdditiveResponse(
    val id: String,
    val name: String,
    val cost: Double
)
