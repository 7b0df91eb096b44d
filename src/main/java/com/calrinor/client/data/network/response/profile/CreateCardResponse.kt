/*
 * Card creation response whose result may be null, so callers must check it.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class CreateCardResponse(
    val result: CreateCardResult?
) : BaseResponse()
