/*
 * Models an offer-update reply whose result is an optional string.
 */
package com.calrinor.client.data.network.response.order.price_offering

import com.calrinor.client.data.network.response.base.BaseResponse

data class UpdateWorkerOfferResponse(
    val result: String?
) : BaseResponse()
