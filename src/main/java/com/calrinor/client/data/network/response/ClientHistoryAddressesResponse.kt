/*
 * Envelope over BaseResponse whose result is a non-null list of AddressItem entries.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.order.AddressItem

class ClientHistoryAddressesResponse(
    val result: List<AddressItem>
): BaseResponse()
