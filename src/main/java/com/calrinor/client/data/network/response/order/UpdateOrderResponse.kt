/*
 * Adds a nullable string result to the fields inherited from BaseResponse.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class UpdateOrderResponse(
    val result: String?
) : BaseResponse()
