/*
 * Wraps the boats-for-order result in the shared BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.boats

import com.calrinor.client.data.network.response.base.BaseResponse

data class BoatsForOrderResponse(
    val result: BoatsForOrderResult? = null
) : BaseResponse()
