/*
 * Outer response whose result carries the order info, alongside BaseResponse.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class OrderInfoResponse(val result: OrderInfoResult?) : BaseResponse()
