/*
 * Response body: BaseResponse plus a required DockInfo under result.
 */
package com.calrinor.client.data.network.response.boats

import com.calrinor.client.data.network.response.base.BaseResponse

data class GetDockResponse(
    val result: DockInfo
) : BaseResponse()
