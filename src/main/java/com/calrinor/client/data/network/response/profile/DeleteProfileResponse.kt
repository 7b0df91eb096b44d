/*
 * Profile deletion response with a Boolean result that cannot be null, extending BaseResponse.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class DeleteProfileResponse(
    val result: Boolean
) : BaseResponse()
