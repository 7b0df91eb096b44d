/*
 * Wraps a non-null list of TariffResponse entries in BaseResponse; as a data class, its equality
 * compares only result.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.calrinor.client.data.network.response.base.BaseResponse

data class TariffListResponse(
    val result: List<TariffResponse>
) : BaseResponse()
