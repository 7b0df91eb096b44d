/*
 * Bonus system block of AcceptResult, bound by property names, with every field nullable.
 */
package com.calrinor.client.data.network.response

data class BonusSystemResponse(
    val id: Int?,
    val active: Int?,
    val name: String?
)
