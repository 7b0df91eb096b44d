/*
 * Wraps one ProviderItemResult as the result payload of a BaseResponse.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

class ProviderItemResponse(
    val result: ProviderItemResult
) : BaseResponse()
