/*
 * Carries a ProviderNewsListResult, a news list with meta, inside the BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

class ProviderNewsListResponse (
    val result: ProviderNewsListResult
    ) : BaseResponse()
