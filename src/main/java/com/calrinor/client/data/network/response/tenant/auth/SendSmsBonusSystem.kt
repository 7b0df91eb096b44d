/*
 * Nullable name, active and id values describing one bonus system.
 */
package com.calrinor.client.data.network.response.tenant.auth

data class SendSmsBonusSystem(
    val name: String? = null,
    val active: Int? = null,
    val id: Int? = null
)
