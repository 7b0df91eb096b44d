/*
 * Adds to BaseResponse an integer result that defaults to 0.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

class UpdateOrderResponseResult(val result: Int = 0) : BaseResponse()
