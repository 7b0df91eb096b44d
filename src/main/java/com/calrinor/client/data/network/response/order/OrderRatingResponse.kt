/*
 * Carries the rating call's payload; result is nullable, so the body may omit it.
 */
package com.calrinor.client.data.network.response.order

import com.calrinor.client.data.network.response.base.BaseResponse

data class OrderRatingResponse(
        val result: OrderRatingResult?
): BaseResponse()
