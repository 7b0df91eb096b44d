/*
 * Wraps an optional GetStoryListResult in BaseResponse, and as a data class its equality compares
 * only result.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

data class GetStoryListResponse(
    val result: GetStoryListResult? = null
) : BaseResponse()
