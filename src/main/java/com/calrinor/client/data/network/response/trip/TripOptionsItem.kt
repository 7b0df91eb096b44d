/*
 * Holds one trip option, with its cost and id kept as text.
 */
package com.calrinor.client.data.network.response.trip

data class TripOptionsItem(
    val description: String? = null,
    val cost: String? = null,
    val id: String? = null,
    val name: String? = null,
)
