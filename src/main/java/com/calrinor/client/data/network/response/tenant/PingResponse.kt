/*
 * Extends BaseResponse with a mutable, nullable result that holds a Time payload.
 */
package com.calrinor.client.data.network.response.tenant

import com.calrinor.client.data.network.response.base.BaseResponse

class PingResponse(
        var result: Time? = null
): BaseResponse()
