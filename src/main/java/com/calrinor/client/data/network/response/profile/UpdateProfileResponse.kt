/*
 * Profile update response whose result may be null, extending BaseResponse.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class UpdateProfileResponse(
    val result : UpdateProfileResult?
) : BaseResponse()
