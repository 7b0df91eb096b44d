/*
 * Holds one autocomplete suggestion: an AddressItem, a distance and a type string, all nullable
 * and defaulting to null.
 */
package com.calrinor.client.data.network.response.geo

import com.calrinor.client.data.network.response.order.AddressItem

data class AutocompleteItem (
    val address: AddressItem? = null,
    val distance: Double? = null,
    val type: String? = null
)
