/*
 * Refill result holding a single URL that is declared non-nullable.
 */
package com.calrinor.client.data.network.response.profile

data class GetRefillPersonalResult(
    val url: String
)
