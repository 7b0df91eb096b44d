/*
 * Has the same fields as AutocompleteItem, but they are mutable, non-null and have no defaults, so
 * every value must be given at construction.
 */
package com.calrinor.client.data.network.response.geo

import com.calrinor.client.data.network.response.order.AddressItem

data class ReverseItem (
    var address: AddressItem,
    var distance: Double,
    var type: String
)
