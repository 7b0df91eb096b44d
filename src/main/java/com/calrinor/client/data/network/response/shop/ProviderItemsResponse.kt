/*
 * Wraps a single ProviderItems payload in the shared BaseResponse envelope.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseResponse

data class ProviderItemsResponse (

    val result: ProviderItems

    ) : BaseResponse()
