/*
 * Response whose result is a plain list of strings, extending BaseResponse.
 */
package com.calrinor.client.data.network.response.profile

import com.calrinor.client.data.network.response.base.BaseResponse

data class CardListResponse(
    val result: List<String>
) : BaseResponse()
