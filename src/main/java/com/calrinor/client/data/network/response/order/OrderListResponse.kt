/*
 * Pairs an OrderListResult payload, read from result, with whatever BaseResponse declares.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class OrderListResponse(
        val result: OrderListResult
): BaseResponse()
