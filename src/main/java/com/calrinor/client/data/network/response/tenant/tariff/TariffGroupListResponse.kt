/*
 * Wraps a non-null list of tariff groups in the shared BaseResponse fields.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.calrinor.client.data.network.response.base.BaseResponse

class TariffGroupListResponse (
    val result: List<TariffGroupListResult>
) : BaseResponse()
