/*
 * Rent terms for a boat, held as nullable strings, with two separate cost fields.
 */
package com.calrinor.client.data.network.response.boats

import com.google.gson.annotations.SerializedName as b_2

data class BoatRent(
    @b_2("rent_cost")
    val rentCost: String? = null,
    val cost: String? = null,
    val type: String? = null
)
