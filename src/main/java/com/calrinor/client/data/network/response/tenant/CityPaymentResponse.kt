/*
 * Pairs a payment type string with an integer sort value for each CityListItem.paymentType entry.
 */
package com.calrinor.client.data.network.response.tenant

data class CityPaymentResponse(
    val type: String,
    val sort: Int,
)
