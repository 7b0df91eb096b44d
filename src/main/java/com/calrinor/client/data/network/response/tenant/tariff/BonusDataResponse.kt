/*
 * Maps three snake_case bonus JSON keys to nullable strings, so the payment limit stays text and
 * any numeric use needs parsing.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

data class BonusDataResponse(
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("max_payment_type") val maxPaymentType: String?,
    @SerializedName("max_payment") val maxPayment: String?
)
