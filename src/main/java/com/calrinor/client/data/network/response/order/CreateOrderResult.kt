/*
 * Holds a created order's id and number, its required type and payment type, and an optional
 * prepayment flag and payment link.
 */
package com.calrinor.client.data.network.response.order

import com.google.gson.annotations.SerializedName

data class CreateOrderResult(
    val type: String,
    @SerializedName("order_id")
    val orderId: Int = 0,
    @SerializedName("order_number")
    val orderNumber: String? = null,
    @SerializedName("waiting_for_prepayment")
    val waitingForPrepayment: Int? = 0,
    @SerializedName("payment_type")
    val paymentType: String,
    @SerializedName("payment_link")
    val paymentLink: String? = null
)
