/*
 * The outcome of rejecting a trip, made of the client and segment ids plus the resulting payment
 * and payment status strings.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

data class RejectTripResult(
    @b_2("payment_status")
    val paymentStatus: String? = null,

    @b_2("payment")
    val payment: String? = null,

    @b_2("segment_id")
    val segmentId: Int? = null,

    @b_2("client_id")
    val clientId: Int? = null
)
