/*
 * Extends BaseResponse, adding a nullable PrepareOrderResult as the result payload.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class PrepareOrderResponse(
    val result: PrepareOrderResult?
): BaseResponse()
