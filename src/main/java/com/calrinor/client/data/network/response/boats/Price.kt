/*
 * Price with currency, type and value, all as nullable strings.
 */
package com.calrinor.client.data.network.response.boats

data class Price(
    val currency: String? = null,
    val type: String? = null,
    val value: String? = null
)
