/*
 * Wraps the provider sections result in BaseResponse; @Keep stops code shrinkers from removing the
 * class.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseResponse

@Keep
class ProviderSectionResponse(
    val result: ProvidersSectionResult
    ) : BaseResponse()
