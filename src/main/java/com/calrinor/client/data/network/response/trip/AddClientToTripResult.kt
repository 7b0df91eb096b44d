/*
 * Carries the "trip_client" object from that reply, which is null when the key is missing.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

data class AddClientToTripResult (
    @b_2("trip_client")
    val tripClient: TripClient? = null
)
