/*
 * Card deletion response whose Boolean result can be true, false or null.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class DeleteCardResponse(
    val result: Boolean?
) : BaseResponse()
