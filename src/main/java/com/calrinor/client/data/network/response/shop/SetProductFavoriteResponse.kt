/*
 * Carries the Boolean outcome of setting a product favorite inside BaseResponse.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseResponse

@Keep
data class SetProductFavoriteResponse(
    val result: Boolean
) : BaseResponse()
