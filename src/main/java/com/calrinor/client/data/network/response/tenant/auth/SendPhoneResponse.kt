/*
 * Extends BaseResponse with a mutable, nullable SendPhone result.
 */
package com.calrinor.client.data.network.response.tenant.auth

import com.calrinor.client.data.network.response.base.BaseResponse

class SendPhoneResponse(
    var result: SendPhone? = null,
) : BaseResponse()
