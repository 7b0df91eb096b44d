/*
 * Extends BaseResponse with a nullable RejectOrderResult carried under "result".
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class RejectOrderResponse(
    val result: RejectOrderResult?
) : BaseResponse()
