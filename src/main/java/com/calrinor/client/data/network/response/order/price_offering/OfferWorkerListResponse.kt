/*
 * Wraps a list of OfferWorkerListResult entries in result, extending BaseResponse.
 */
package com.calrinor.client.data.network.response.order.price_offering

import com.calrinor.client.data.network.response.base.BaseResponse

data class OfferWorkerListResponse(
    val result: List<OfferWorkerListResult>
) : BaseResponse()
