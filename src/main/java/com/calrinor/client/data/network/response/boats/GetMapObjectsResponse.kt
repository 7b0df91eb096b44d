/*
 * Response body: BaseResponse plus an optional GetMapObjects under result.
 */
package com.calrinor.client.data.network.response.boats

import com.calrinor.client.data.network.response.base.BaseResponse

class GetMapObjectsResponse(
    val result: GetMapObjects? = null
) : BaseResponse()
