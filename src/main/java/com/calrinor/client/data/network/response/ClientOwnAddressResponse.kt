/*
 * Envelope over BaseResponse whose result lists ClientOwnAddressItem entries.
 */
package com.calrinor.client.data.network.response

import com.calrinor.client.data.network.response.base.BaseResponse

class ClientOwnAddressResponse(
        val result: List<ClientOwnAddressItem>
): BaseResponse()
