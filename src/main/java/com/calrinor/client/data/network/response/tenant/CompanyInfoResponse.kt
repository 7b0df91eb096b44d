/*
 * Wraps an optional, reassignable CompanyInfoResult in BaseResponse, and result is null when
 * missing.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class CompanyInfoResponse(
    var result: CompanyInfoResult? = null
) : BaseResponse()
