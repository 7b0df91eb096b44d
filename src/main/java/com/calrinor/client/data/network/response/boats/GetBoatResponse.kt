/*
 * Response body: BaseResponse plus a required BoatResult under result.
 */
package com.calrinor.client.data.network.response.boats

import com.calrinor.client.data.network.response.base.BaseResponse

data class GetBoatResponse(
    val result: BoatResult
) : BaseResponse()
