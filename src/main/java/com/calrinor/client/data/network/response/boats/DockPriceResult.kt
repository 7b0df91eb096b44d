/*
 * A dock's id with optional name and cost, kept as text.
 */
package com.calrinor.client.data.network.response.boats

data class DockPriceResult(
    val id: String,
    val name: String? = null,
    val cost: String? = null
)
