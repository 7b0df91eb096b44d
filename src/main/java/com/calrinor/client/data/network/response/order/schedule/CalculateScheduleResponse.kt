/*
 * Response for a schedule calculation that extends BaseResponse with a non-null result.
 */
package com.calrinor.client.data.network.response.order.schedule

import com.calrinor.client.data.network.response.base.BaseResponse

data class CalculateScheduleResponse(
    val result: CalculateScheduleResult
) : BaseResponse()
