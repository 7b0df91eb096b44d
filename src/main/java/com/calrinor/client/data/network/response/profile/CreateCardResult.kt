/*
 * Card creation result holding an order id and a URL, either of which may be null.
 */
package com.calrinor.client.data.network.response.profile

data class CreateCardResult(
    val orderId: String?,
    val url: String?
)
