/*
 * Refill response whose result, which carries a URL, may be null.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class GetRefillPersonalResponse(
    val result: GetRefillPersonalResult?
)  : BaseResponse()
