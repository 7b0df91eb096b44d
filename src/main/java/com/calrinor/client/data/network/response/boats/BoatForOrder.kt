/*
 * Describes a boat offered for an order, with a required id and nullable photos, rent terms,
 * captain and availability.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

data class BoatForOrder(
    val id: Int,
    val name: String? = null,
    @b_2("in_favorites")
    val inFavorites: Boolean? = null,
    val photo: List<String>? = null,
    val capacity: Int? = null,
    val rent: BoatRent? = null,
    val captain: CaptainForOrder? = null,
    @b_2("available_from") val availableFrom: String? = null
)
