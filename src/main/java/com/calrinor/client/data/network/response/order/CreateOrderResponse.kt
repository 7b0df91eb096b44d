/*
 * Pairs a non-null CreateOrderResult with the fields inherited from BaseResponse.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class CreateOrderResponse(
    val result: CreateOrderResult
): BaseResponse()
