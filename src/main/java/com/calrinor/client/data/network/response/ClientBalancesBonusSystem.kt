package com.calrinor.client.data.network.response

/**
 * The bonus system in the balance answer: its id, and whether it is active (1) or not (0).
 */
data class ClientBalancesBonusSystem(
    val id: Int?,
    val active: Int
)
