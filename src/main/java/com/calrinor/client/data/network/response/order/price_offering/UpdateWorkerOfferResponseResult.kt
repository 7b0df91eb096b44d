/*
 * Models an offer-update reply whose result is a required integer.
 */
package com.calrinor.client.data.network.response.order.price_offering

import com.calrinor.client.data.network.response.base.BaseResponse

data class UpdateWorkerOfferResponseResult(
    val result: Int
) : BaseResponse()
