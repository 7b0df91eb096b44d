/*
 * Carries a client's id and phone, either of which may be null.
 */
package com.calrinor.client.data.network.response.order

data class ClientItem(
    val id: Int?,
    val phone: String?,
)
