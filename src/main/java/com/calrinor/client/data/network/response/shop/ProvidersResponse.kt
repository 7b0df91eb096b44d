/*
 * Wraps a ProvidersResult, the list of provider items, in the BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseResponse

@Keep
class ProvidersResponse (

    val result: ProvidersResult

) : BaseResponse()
