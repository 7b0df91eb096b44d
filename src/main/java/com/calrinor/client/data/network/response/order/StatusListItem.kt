/*
 * Holds one status list entry with a name, an integer active value and a type, all nullable.
 */
package com.calrinor.client.data.network.response.order

data class StatusListItem(
    val name: String? = null,
    val active: Int? = null,
    val type: String? = null
)
