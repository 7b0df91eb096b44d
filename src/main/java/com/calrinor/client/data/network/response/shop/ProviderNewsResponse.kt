/*
 * Wraps one provider news result, which may be null, in BaseResponse.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

class ProviderNewsResponse (
    val result: ProviderNewsResult?= null
    ) : BaseResponse()
