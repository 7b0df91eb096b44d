/*
 * Pairs an AddressItem with an integer id and a type string.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.order.AddressItem

class ClientOwnAddressItem(
        val id: Int,
        val type: String,
        val address: AddressItem
)
