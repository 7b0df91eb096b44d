/*
 * Extends BaseResponse with a non-nullable TenantCityResponse result.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class TenantCityResult(
    val result: TenantCityResponse
) : BaseResponse()
