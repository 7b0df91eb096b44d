/*
 * Wraps a single phone number that may be null.
 */
package com.calrinor.client.data.network.response.order

data class ClientPhonesItem(
    val phone: String?,
)
