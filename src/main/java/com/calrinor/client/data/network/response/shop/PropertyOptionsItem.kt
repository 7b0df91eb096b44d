/*
 * Holds one option as an identifier paired with its name.
 */
package com.calrinor.client.data.network.response.shop

data class PropertyOptionsItem(
    val id: String,
    val name: String
)
