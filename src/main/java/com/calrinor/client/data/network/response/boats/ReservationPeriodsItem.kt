/*
 * Holds one reservation period as three nullable strings, each defaulting to null.
 */
package com.calrinor.client.data.network.response.boats

data class ReservationPeriodsItem (
    val date: String? = null,
    val interval: String? = null,
    val status: String? = null
)
