/*
 * Response envelope that adds a required result field to BaseResponse.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

data class GetProductOffersResponse (
    val result : GetProductOffersResult
): BaseResponse()
