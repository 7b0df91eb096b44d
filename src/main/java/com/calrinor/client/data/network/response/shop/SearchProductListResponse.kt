/*
 * Wraps the product search result, its items plus optional meta, in the BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseResponse

@Keep
class SearchProductListResponse(
    val result: SearchProductListResult
    ) : BaseResponse()
